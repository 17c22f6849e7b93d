/*
 * Drives the birth-details form and the screens it opens under Robolectric, as a user who has just
 * logged in. Each test signs in once and launches the app, which lands on the form; input goes
 * through EditTexts, spinners and clicks. Results are read in three places: the kundli database,
 * the birth data stored in preferences for the next kundli request, and the screens started. The
 * place search is its own activity, and its result is handed back to the form by hand with
 * receiveResult. The last two tests also call the database helpers directly.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Activity.BirthDetailActivity;
import com.caltavia.freekundli.Activity.KundliActivity;
import com.caltavia.freekundli.Activity.LoginActivity;
import com.caltavia.freekundli.Activity.SavedKundliActivity;
import com.caltavia.freekundli.Activity.SearchNameActivity;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.App.MyPreferenceManager;
import com.caltavia.freekundli.Database.ActivityDataBase;
import com.caltavia.freekundli.Database.KundliDbHelper;
import com.caltavia.freekundli.Model.ActivityVisit;
import com.caltavia.freekundli.Model.Kundli;
import com.caltavia.freekundli.Model.PlaceData;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The birth-details screen's jobs (issue 4), run as a new user after log-in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BirthDetailTest {

    /**
     * The one preference manager that the app itself reads and writes.
     */
    private static MyPreferenceManager prefs() {
        return MyApplication.getInstance().getPrefManager();
    }

    /**
     * Same helper instance the screens use, so rows they save are visible here.
     */
    private static KundliDbHelper db() {
        return KundliDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in (once per test) and starts the app, which lands on the birth-details form. */
    private static Activity form() {
        TestApp.server();
        // A nanoTime-based email makes each sign-in unique; skipped when a user is already stored,
        // so a second form() in one test reuses the account.
        if (prefs().getUser() == null) TestApp.signedIn("birth" + System.nanoTime() + "@example.com", "secret123");
        // With a stored user, the launch forwards to birth details; that forwarded screen is what
        // is returned.
        Activity a = TestApp.next(TestApp.launch());
        assertTrue(a instanceof BirthDetailActivity);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the form: name, gender (radio id), dd/mm/yyyy and hh:mm:ss. */
    private static void fill(Activity a, String name, int gender, String... dateTime) {
        type(a, R.id.et_name, name);
        // Clicked, not setChecked, so the radio behaves as if tapped.
        a.findViewById(gender).performClick();
        int[] ids = {R.id.et_dd, R.id.et_mm, R.id.et_yyyy, R.id.et_hh, R.id.et_min, R.id.et_ss};
        // dateTime needs six values in this order: day, month, year, hour, minute, second; fewer
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) type(a, ids[i], dateTime[i]);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> fields(Kundli k) {
        // Longitude comes before latitude here, so expected lists must put them in the same order.
        return Arrays.asList(k.getUserName(), k.getUserDOB(), k.getUserTOB(), k.getUserPOB(), k.getLongitude(), k.getLatitude(), k.getGmt());
    }

    /** The birth data that NetworkUtil posts with the next kundli request (name, d, t, place, lon, lat, tz). */
    private static List<String> post() {
        // Read back from preferences, so it reflects the last Show press even after the form has
        // moved on.
        return fields(prefs().getPostParams());
    }

    /** The screen's window as the system leaves it once shown: visible and focused (Robolectric does not). */
    private static void shown(Activity a) {
        // AutoCompleteTextView shows its suggestion popup only in a visible window that has focus,
        // so both are set before typing.
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(a.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        // Lets the posted visibility and focus callbacks run before typing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps the form's place and types into the place search that opens. */
    private static Activity search(Activity form, String typed) {
        form.findViewById(R.id.et_place).performClick();
        Activity places = TestApp.next(form);
        shown(places);
        AutoCompleteTextView place = places.findViewById(R.id.et_place);
        // Focus first, so the text set next starts filtering and can open the popup.
        place.requestFocus();
        place.setText(typed);
        return places;
    }

    private static ListView suggestions(Activity places) {
        AutoCompleteTextView place = places.findViewById(R.id.et_place);
        assertTrue(TestApp.until(place::isPopupShowing));
        // The popup is not in the activity's view tree, so its list is taken from Robolectric's
        // record of the latest ListPopupWindow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
    }

    /** Searches, picks the first suggestion, optionally ticks "Set as default", presses OK and hands the result back. */
    private static List<String> pick(Activity form, String typed, boolean asDefault) {
        Activity places = search(form, typed);
        ListView list = suggestions(places);
        // The suggestions come from the server, so rows appear only after the reply.
        TestApp.until(() -> list.getChildCount() > 0);
        // A row's texts are name, latitude, longitude, in that order.
        List<String> row = TestApp.texts(list.getChildAt(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Picking swaps the order: e.g. a row "Mumbai, India", "19.076", "72.877" fills longitude
        // 72.877 and latitude 19.076, and the timezone field shows 5.5.
        assertEquals(Arrays.asList(row.get(0), row.get(2), row.get(1), "5.5"),
                Arrays.asList(text(places, R.id.et_place), text(places, R.id.et_long_first), text(places, R.id.et_lat_first), text(places, R.id.et_gmt_first)));
        if (asDefault) places.findViewById(R.id.chk_default).performClick();
        // Pressing OK here only sets the result; it reaches the form through ok().
        ok(form, places);
        return row;
    }

    /** Presses OK on the place search and hands its result back to the form. */
    private static void ok(Activity form, Activity places) {
        places.findViewById(R.id.btn_ok).performClick();
        // Delivers the search screen's result code and intent to the form's onActivityResult, as
        // the system would on return.
        shadowOf(form).receiveResult(places.getIntent(), shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    /** Long-presses a card and taps "Delete" in the context menu that opens. */
    private static void delete(View card) {
        assertTrue(card.performLongClick());
        // The long-press opens the context menu as an AlertDialog list; its first entry must be
        // Delete.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Delete", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        TestApp.until(() -> true);
    }

    private static List<String> card(RecyclerView list, int i) {
        // RecyclerView lays out its children later, so this waits until card i exists.
        TestApp.until(() -> list.getChildCount() > i);
        return TestApp.texts(list.getChildAt(i));
    }

    @Test
    public void showSavesTheKundliStoresTheBirthDataAndOpensKundliWithThePerson() {
        Activity a = form();
        fill(a, "Asha Rao", R.id.rdbtn_female, "5", "11", "1990", "07", "45", "30");
        a.findViewById(R.id.btn_gotonext).performClick();

        // With no default place, the form uses Delhi; saved values are padded and signed, so the
        // day typed as 5 is stored as 05 and longitudes carry a plus sign.
        List<String> asha = Arrays.asList("Asha Rao", "05/11/1990", "07:45:30", "Delhi", "+77.2166", "+28.6166", "+5.5");
        Kundli saved = db().getKundliByName("Asha Rao").get(0);
        assertEquals(asha, fields(saved));
        assertEquals("Female", saved.getGender());
        // The same seven values are stored for the next kundli request as were saved.
        assertEquals(asha, post());
        Activity kundli = TestApp.next(a);
        assertTrue(kundli instanceof KundliActivity);
        View header = ((NavigationView) kundli.findViewById(R.id.nav_view)).getHeaderView(0);
        // The kundli screen's drawer header shows the person's name, date, time and place.
        assertTrue(TestApp.texts(header).containsAll(Arrays.asList("Asha Rao", "05/11/1990", "07:45:30", "Delhi")));

        // "save" unticked: shown, not stored
        a.findViewById(R.id.chk_save).performClick();
        type(a, R.id.et_name, "Unsaved Ravi");
        a.findViewById(R.id.btn_gotonext).performClick();
        // Show still stores the birth data for the request even when nothing is saved.
        assertEquals("Unsaved Ravi", post().get(0));
        assertTrue(db().getKundliByName("Unsaved Ravi").isEmpty());
    }

    /** Presses the Show row; the form must refuse (no screen opens) and returns the message shown. */
    private static String refused(Activity a) {
        // Cleared so that a toast left from an earlier click cannot pass for this one.
        ShadowToast.reset();
        a.findViewById(R.id.tbrow_show).performClick();
        // No screen opens when a check fails.
        assertNull(shadowOf(a).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formChecksRefuseBadGenderNameDateTimeAndPlaceWithTheirMessages() {
        Activity a = form();
        // On the empty form, gender is the first thing checked, so its message comes before any
        // other.
        assertEquals("Please Select Gender", refused(a));
        // A two-letter name fails the name check; 29 February 2023 is not a leap-year date and is
        // caught after the name.
        fill(a, "Al", R.id.rdbtn_male, "29", "02", "2023", "10", "30", "00");
        assertEquals("Please Enter valid Name", refused(a));
        type(a, R.id.et_name, "Alok");
        assertEquals("Please Enter valid Date For Feb Month", refused(a));
        type(a, R.id.et_dd, "32");
        // 32 is refused as a day before the month-length check is reached.
        assertEquals("Please Enter valid Day", refused(a));
        type(a, R.id.et_dd, "");
        type(a, R.id.et_yyyy, "2023");   // the year typed again with the day cleared, in February
        // An empty day gives the day message as well, even in February.
        assertEquals("Please Enter valid Day", refused(a));
        type(a, R.id.et_dd, "29");
        type(a, R.id.et_mm, "13");
        // 13 is out of range for a month.
        assertEquals("Please Enter valid Month", refused(a));
        type(a, R.id.et_mm, "02");
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 5;
        // maxYear is the current year plus five; 1929 is below, maxYear + 1 above, and the
        // three-digit 990 falls below too, so each gets the year message.
        for (String year : new String[]{"1929", String.valueOf(maxYear + 1), "990"}) {
            type(a, R.id.et_yyyy, year);
            assertEquals("Please Enter Year Between 1930 to " + maxYear, refused(a));
        }
        type(a, R.id.et_yyyy, "2024");
        type(a, R.id.et_dd, "30");
        // 2024 is a leap year but 30 February is still refused.
        assertEquals("Please Enter valid Date For Feb Month", refused(a));
        type(a, R.id.et_dd, "29");
        type(a, R.id.et_hh, "24");
        // Hours go 0 to 23, minutes and seconds 0 to 59 by these checks: 24, 60 and 60 are
        // refused.
        assertEquals("Please Enter valid Hour", refused(a));
        type(a, R.id.et_hh, "23");
        type(a, R.id.et_min, "60");
        assertEquals("Please Enter valid Minute", refused(a));
        type(a, R.id.et_min, "59");
        type(a, R.id.et_ss, "60");
        assertEquals("Please Enter valid Second", refused(a));
        type(a, R.id.et_ss, "59");
        type(a, R.id.et_place, "");
        // The place is checked last, once the date and time are valid.
        assertEquals("Please Enter Place", refused(a));

        type(a, R.id.et_place, "Delhi");
        a.findViewById(R.id.tbrow_show).performClick();   // leap-year 29 February passes
        assertTrue(TestApp.next(a) instanceof KundliActivity);
        // Name, date and time as posted; 29/02/2024 passes because 2024 is a leap year.
        assertEquals(Arrays.asList("Alok", "29/02/2024", "23:59:59"), post().subList(0, 3));
    }

    @Test
    public void advancedInputStoresDstAndAyanamshaForTheNextKundliRequest() {
        Activity a = form();
        View dstRow = a.findViewById(R.id.dst_manual_row), ayanamshaRow = a.findViewById(R.id.aynansh_row);
        // Both advanced rows stay hidden until the link is tapped; the stored defaults are +00:00
        // and lahiri before any choice.
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(dstRow.getVisibility(), ayanamshaRow.getVisibility()));
        a.findViewById(R.id.tv_advance_ip).performClick();
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE), Arrays.asList(dstRow.getVisibility(), ayanamshaRow.getVisibility()));
        assertEquals(Arrays.asList("+00:00", "lahiri"), Arrays.asList(prefs().getDstValue(), prefs().getAyanamshaVaue()));

        ((Spinner) a.findViewById(R.id.spinner_dst)).setSelection(1);   // "-"
        type(a, R.id.et_dst_hh, "1");
        type(a, R.id.et_dst_min, "30");
        ((Spinner) a.findViewById(R.id.spinner_ayanmansh)).setSelection(2);   // Krishnamurti
        // Lets the spinner's selection callback run so the ayanamsha choice is stored.
        TestApp.until(() -> true);
        a.findViewById(R.id.rdbtn_male).performClick();
        a.findViewById(R.id.btn_gotonext).performClick();
        assertTrue(TestApp.next(a) instanceof KundliActivity);
        // NetworkUtil posts these two as dst and ayanansha
        assertEquals(Arrays.asList("-1:30", "kp"), Arrays.asList(prefs().getDstValue(), prefs().getAyanamshaVaue()));

        a.findViewById(R.id.tv_advance_ip).performClick();
        // A second tap on the link hides the rows again.
        assertEquals(View.GONE, dstRow.getVisibility());
    }

    @Test
    public void placeSearchFillsThePlaceAndSetAsDefaultStartsNewFormsWithIt() {
        Activity a = form();
        // Ticking "Set as default" stores this place for later forms.
        assertEquals(Arrays.asList("Mumbai, India", "19.076", "72.877"), pick(a, "Mum", true));
        assertEquals("Mumbai, India", text(a, R.id.et_place));
        a.findViewById(R.id.rdbtn_male).performClick();
        a.findViewById(R.id.btn_gotonext).performClick();
        // In the request the place is followed by longitude, latitude and a timezone now signed as
        // +5.5.
        assertEquals(Arrays.asList("Mumbai, India", "72.877", "19.076", "+5.5"), post().subList(3, 7));

        // another place, not the default: shown, and the default stays
        assertEquals("Pune, India", pick(a, "Pun", false).get(0));
        a.findViewById(R.id.btn_gotonext).performClick();
        // The request uses Pune even though Mumbai stays the default.
        assertEquals(Arrays.asList("Pune, India", "73.856", "18.520", "+5.5"), post().subList(3, 7));

        // Already signed in, so this is only a new launch; the new form opens on the default
        // place.
        Activity b = form();
        assertEquals("Mumbai, India", text(b, R.id.et_place));
        b.findViewById(R.id.rdbtn_female).performClick();
        b.findViewById(R.id.btn_gotonext).performClick();
        assertEquals(Arrays.asList("Mumbai, India", "72.877", "19.076", "+5.5"), post().subList(3, 7));
    }

    @Test
    public void placeSearchOkWithoutPickingReturnsThePlaceShownAndTickedEditReturnsTheEdits() {
        Activity a = form();
        a.findViewById(R.id.rdbtn_male).performClick();
        a.findViewById(R.id.et_place).performClick();
        // OK without picking returns the place shown, which is Delhi while no default exists.
        ok(a, TestApp.next(a));   // no default place yet: Delhi
        a.findViewById(R.id.btn_gotonext).performClick();
        assertEquals(Arrays.asList("Delhi", "+77.2166", "+28.6166", "+5.5"), post().subList(3, 7));

        pick(a, "Mum", true);
        a.findViewById(R.id.et_place).performClick();
        Activity places = TestApp.next(a);
        // Ticking default with nothing picked stores the place the search screen shows, here
        // Mumbai.
        places.findViewById(R.id.chk_default).performClick();   // ticked again, nothing picked
        ok(a, places);
        PlaceData home = prefs().getDefaultPlace();
        assertEquals(Arrays.asList("Mumbai, India", "72.877", "19.076", "+5.5"),
                Arrays.asList(home.getPlaceName(), home.getLongitude(), home.getLatitude(), home.getTimezone()));
        a.findViewById(R.id.btn_gotonext).performClick();
        assertEquals(Arrays.asList("Mumbai, India", "72.877", "19.076", "+5.5"), post().subList(3, 7));

        a.findViewById(R.id.et_place).performClick();
        places = TestApp.next(a);
        // The edit tick lets the coordinates be changed; longitude becomes 72.9 and the latitude
        // hemisphere south.
        places.findViewById(R.id.chk_edit).performClick();
        type(places, R.id.et_long_first, "72.9");
        ((Spinner) places.findViewById(R.id.spinner_lat)).setSelection(1);   // S
        ok(a, places);
        a.findViewById(R.id.btn_gotonext).performClick();
        // Signs come from the hemisphere spinners: east gives +72.9 and south turns 19.076 into
        // -19.076.
        assertEquals(Arrays.asList("Mumbai, India", "+72.9", "-19.076", "+5.5"), post().subList(3, 7));
    }

    @Test
    public void placeSearchShowsTheMatchingPlacesAndNoneForAnUnknownName() {
        Activity places = search(form(), "New");
        ListView list = suggestions(places);
        // Waits for both matching rows to be laid out.
        TestApp.until(() -> list.getChildCount() > 1);
        // Texts of both rows flattened in order: name, latitude, longitude for each.
        assertEquals(Arrays.asList("New Delhi, India", "28.613", "77.209", "New York, United States", "40.712", "-74.00"),
                TestApp.texts(list));

        AutoCompleteTextView place = places.findViewById(R.id.et_place);
        place.setText("Xyz");
        // An unknown name empties the adapter and closes the popup.
        assertTrue(TestApp.until(() -> place.getAdapter().getCount() == 0 && !place.isPopupShowing()));
    }

    @Test
    public void savedKundlisListNewestFirstOpenInTheFormAndDelete() {
        Activity a = form();
        // Pune is picked but not made default, so both saved kundlis carry Pune's coordinates.
        pick(a, "Pun", false);
        fill(a, "Meera Saved", R.id.rdbtn_female, "01", "02", "1990", "06", "15", "00");
        a.findViewById(R.id.btn_gotonext).performClick();
        fill(a, "Kiran Saved", R.id.rdbtn_male, "03", "04", "1985", "18", "20", "10");
        a.findViewById(R.id.btn_gotonext).performClick();

        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_saved_kundli, 0);
        Activity saved = TestApp.next(a);
        assertTrue(saved instanceof SavedKundliActivity);
        RecyclerView list = saved.findViewById(R.id.rv_saved_kundli);
        // The person saved second comes first: the list is newest first, and a card shows name,
        // date, time, place, latitude, longitude.
        assertEquals(Arrays.asList("Kiran Saved", "03/04/1985", "18:20:10", "Pune, India", "18.520", "73.856"), card(list, 0));
        assertEquals("Meera Saved", card(list, 1).get(0));

        delete(list.getChildAt(0));
        assertEquals("Deleted Permanently", ShadowToast.getTextOfLatestToast());
        // After the delete the remaining card moves up to position 0.
        assertEquals("Meera Saved", card(list, 0).get(0));
        assertTrue(db().getKundliByName("Kiran Saved").isEmpty());

        // Tapping a card finishes the list and reopens the form filled with that kundli.
        list.getChildAt(0).performClick();
        assertTrue(saved.isFinishing());
        Activity reopened = TestApp.next(saved);
        assertTrue(reopened instanceof BirthDetailActivity);
        assertEquals(Arrays.asList("Meera Saved", "Pune, India"), Arrays.asList(text(reopened, R.id.et_name), text(reopened, R.id.et_place)));
        reopened.findViewById(R.id.btn_gotonext).performClick();   // the form holds its date, time and coordinates
        // Date, time and coordinates come from the saved kundli, not from the form's defaults.
        assertEquals(Arrays.asList("Meera Saved", "01/02/1990", "06:15:00", "Pune, India", "73.856", "18.520", "+5.5"), post());
    }

    @Test
    public void nameSearchListsTheKundlisOfThatNameToOpenAndDelete() {
        Activity a = form();
        fill(a, "Zoya", R.id.rdbtn_female, "10", "10", "2000", "10", "10", "10");
        a.findViewById(R.id.btn_gotonext).performClick();
        // Three saves: one name at 10:10:10 and 11:10:10, then a longer name; the name search must
        // match only the exact name.
        type(a, R.id.et_hh, "11");
        a.findViewById(R.id.btn_gotonext).performClick();
        type(a, R.id.et_name, "Zoyan");
        a.findViewById(R.id.btn_gotonext).performClick();

        type(a, R.id.et_name, "Zoya");
        a.findViewById(R.id.search_name).performClick();
        Activity search = TestApp.next(a);
        assertTrue(search instanceof SearchNameActivity);
        RecyclerView list = search.findViewById(R.id.rv_search_name);
        // Two cards: the longer name that starts with the searched one is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // The later save, hour 11, is listed first.
        assertEquals(Arrays.asList("Zoya", "10/10/2000", "11:10:10"), card(list, 0).subList(0, 3));
        assertEquals(Arrays.asList("Zoya", "10/10/2000", "10:10:10"), card(list, 1).subList(0, 3));

        // Deletes the newest card, leaving the 10:10:10 one.
        delete(list.getChildAt(0));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("10:10:10", card(list, 0).get(2));
        list.getChildAt(0).performClick();
        Activity reopened = TestApp.next(search);
        // The reopened form holds the remaining kundli's hour, 10.
        assertEquals(Arrays.asList("Zoya", "10"), Arrays.asList(text(reopened, R.id.et_name), text(reopened, R.id.et_hh)));
    }

    @Test
    public void bottomNavigationSavesShowsAndOpensLogin() {
        Activity a = form();
        fill(a, "Bottom Nav", R.id.rdbtn_male, "12", "12", "1999", "12", "12", "12");
        // The bottom save button saves without opening any screen.
        a.findViewById(R.id.bottom_nav_save).performClick();
        assertEquals(1, db().getKundliByName("Bottom Nav").size());
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.et_name, "Bottom Show");
        // The bottom Show saves too, stores the request data and opens the kundli screen.
        a.findViewById(R.id.bottom_nav_gotonext).performClick();
        assertEquals("Bottom Show", post().get(0));
        assertEquals(1, db().getKundliByName("Bottom Show").size());
        assertTrue(TestApp.next(a) instanceof KundliActivity);

        a.findViewById(R.id.bottom_nav_setting).performClick();
        // The settings item starts login; only the class name is compared.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void databaseAddsFindsByExactNameNewestFirstAndDeletes() {
        KundliDbHelper db = db();
        for (String[] k : new String[][]{{"Dbtest Dev", "01/01/1980"}, {"Dbtest Devika", "02/02/1981"}, {"Dbtest Dev", "03/03/1982"}}) {
            // Longitude comes before latitude among the arguments, matching the order that
            // fields() reads back.
            db.addKundli(new Kundli(0, k[0], k[1], "05:06:07", "Agra, India", "Male", "78.008", "27.176", "+5.5", 0));
        }
        List<Kundli> dev = db.getKundliByName("Dbtest Dev");
        assertEquals(2, dev.size());
        // Newest first: the 1982 row comes before the 1980 row.
        assertEquals(Arrays.asList("03/03/1982", "01/01/1980"), Arrays.asList(dev.get(0).getUserDOB(), dev.get(1).getUserDOB()));
        assertEquals(Arrays.asList("Dbtest Dev", "03/03/1982", "05:06:07", "Agra, India", "78.008", "27.176", "+5.5"), fields(dev.get(0)));
        assertEquals("Male", dev.get(0).getGender());
        assertEquals(fields(dev.get(0)), fields(db.getAllKundli().get(0)));
        // A prefix of a stored name finds nothing: lookup is by exact name.
        assertTrue(db.getKundliByName("Dbtest De").isEmpty());

        // Deletes only the row passed; the other row of that name and the longer name stay.
        db.deleteKundli(dev.get(0));
        dev = db.getKundliByName("Dbtest Dev");
        assertEquals(Arrays.asList(1, "01/01/1980"), Arrays.asList(dev.size(), dev.get(0).getUserDOB()));
        assertEquals(1, db.getKundliByName("Dbtest Devika").size());
    }

    @Test
    public void databaseUpdatesAKundliByNameAndDeletesOnlyDuplicates() {
        Activity a = form();
        fill(a, "Dbdup Asha", R.id.rdbtn_female, "01", "01", "1990", "05", "06", "07");
        a.findViewById(R.id.btn_gotonext).performClick();
        // Saving twice without changes stores two identical rows; the next save differs in hour.
        a.findViewById(R.id.btn_gotonext).performClick();   // the same kundli saved twice
        type(a, R.id.et_hh, "06");
        a.findViewById(R.id.btn_gotonext).performClick();
        KundliDbHelper db = db();
        db.deleteDuplicates();
        List<Kundli> asha = db.getKundliByName("Dbdup Asha");
        // deleteDuplicates left one of the identical pair and the different one, newest first.
        assertEquals(Arrays.asList("06:06:07", "05:06:07"), Arrays.asList(asha.get(0).getUserTOB(), asha.get(1).getUserTOB()));

        db.addKundli(new Kundli(0, "Dbupd Ravi", "02/02/1991", "05:06:07", "Agra, India", "Male", "78.008", "27.176", "+5.5", 0));
        Kundli ravi = db.getKundliByName("Dbupd Ravi").get(0);
        ravi.setSearchValue(3);
        // Writes the changed value, looked up by name.
        db.updateSearchValueByName(ravi);
        assertEquals(3, db.getKundliByName("Dbupd Ravi").get(0).getSearchValue());

        ActivityDataBase visits = ActivityDataBase.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"BirthDetailActivity", "KundliActivity"}) {
            ActivityVisit visit = new ActivityVisit();
            visit.setActivityName(name);
            visit.setVisitValue(1);
            visits.addActivity(visit);
        }
        visits.deleteDuplicates();
        // Two different names: deleteDuplicates keeps both, so the count is 2.
        assertEquals(2, visits.getVisitCount());
    }
}
