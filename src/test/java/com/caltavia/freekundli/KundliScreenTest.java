/*
 * The tests fill the birth form, press Show, and walk KundliActivity's outer ViewPager tabs and
 * each tab's inner ViewPager pages. They read each page's texts, chart image and bar data only
 * once its reply is in. select finds a page by the pager's fragment tag, page waits for the reply
 * and lays the page out in full, and texts flattens it; all three use the activity held in kundli.
 * The error tests store a user the server won't accept, so the replies fail to parse and
 * CustomDialog opens. An @After hook cancels every request on the app's Volley queue.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.caltavia.freekundli.Activity.KundliActivity;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Model.User;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The Kundli screen's tabs, each page showing what the server computed from the birth data entered on the form. */
@RunWith(RobolectricTestRunner.class)
public class KundliScreenTest {

    /**
     * The nine lords in cyclic order; dashas rotates this list.
     */
    private static final List<String> DASHAS = Arrays.asList("Ketu", "Venus", "Sun", "Moon", "Mars", "Rahu", "Jupiter", "Saturn", "Mercury");
    /**
     * Set by open and by the parse-error test; select and page read it, so a test must open a
     * screen before calling them.
     */
    private KundliActivity kundli;

    /** Replies still on their way belong to this test's screens: cancelled, they reach no screen of the next test. */
    @After
    public void cancelTheRequestsInFlight() throws Exception {
        // The predicate accepts every request, so nothing queued during this test is left to
        // answer.
        queue().cancelAll(request -> true);
    }

    @Test
    public void basicDetailsShowTheChartsTheDegreesAndTheEnteredBirthData() {
        open("Ravi Kumar", "14", "6");
        assertChart(page(0, 0), "Lagna Chart");
        List<String> planets = texts(0, 1), bhavs = texts(0, 2);
        // One title, six column heads and ten rows of six cells make 67 texts; rows start at 1 + 6
        // = 7, so every sixth text from index 7 is a row's first cell.
        assertEquals(1 + 6 + 10 * 6, planets.size());
        assertEquals(Arrays.asList("Ascendant", "Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn", "Rahu", "Ketu"), column(planets, 7, 6));
        assertEquals(1 + 5 + 12 * 5, bhavs.size());
        // The Ascendant row's second and third cells (8, 9) equal the first bhav row's fourth and
        // fifth cells (1 + 5 + 3 = 9, 10).
        assertEquals(planets.subList(8, 10), bhavs.subList(9, 11)); // the first bhav's middle is the ascendant
        assertChart(page(0, 3), "D-9");
        assertTrue(texts(0, 4).containsAll(Arrays.asList("Ravi Kumar", "14/08/1990", "06:30:00")));
    }

    @Test
    public void vimshottariShowsTheMahadashasAndTheirAntardashas() {
        open("Ravi Kumar", "14", "6");
        List<String> maha = texts(1, 0), antar = texts(1, 1);
        // Four leading texts and nine rows of lord, start and end; row one starts at 4, and its
        // start (index 5) is the birth date in dashes.
        assertEquals(4 + 9 * 3, maha.size());
        assertEquals("14-08-1990", maha.get(5));
        assertEquals(dashas(maha.get(4)), column(maha, 4, 3));
        assertEquals(9, ((ListView) page(1, 1).findViewById(R.id.list_view)).getAdapter().getCount());
        // the second mahadasha, the first whole one, holds nine antardashas from its own lord and ends with the last
        int row = Collections.indexOfSubList(antar, maha.subList(7, 10));
        // Rows are three texts, so maha 7 to 9 is the second row. indexOfSubList finds it on the
        // antardasha page; nine rows of three follow from row + 3, ending at row + 29.
        assertEquals(dashas(maha.get(7)), column(antar.subList(row + 3, row + 30), 0, 3));
        assertEquals(maha.get(9), antar.get(row + 29));
    }

    @Test
    public void planetAndDivisionChartsEachShowTheirOwnChart() {
        open("Ravi Kumar", "14", "6");
        // Nine planet charts on tab 2, then fifteen division charts on tab 5 (indices j − 9).
        for (int j = 0; j < 24; j++) {
            View page = j < 9 ? page(2, j) : page(5, j - 9);
            String title = TestApp.texts(page).get(0); // "Sun Chart" ... "D-2 \n Hora Chart" ...
            // Planet pages must show their whole title. Division titles are cut after the first
            // space, so only the prefix, such as "D-2 ", is checked.
            assertChart(page, j < 9 ? title : title.substring(0, title.indexOf(' ') + 1));
        }
    }

    @Test
    public void chakrasShowAvakhadaAndGhaat() {
        open("Ravi Kumar", "14", "6");
        List<String> avakhada = texts(3, 0), ghaat = texts(3, 1);
        // One title and eighteen label-value rows; 1 + 17 × 2 = 35 is the last label. In Ghaat, 1
        // + 16 × 2 = 33 is likewise the last label.
        assertEquals(1 + 18 * 2, avakhada.size());
        assertEquals("Janm Naamakshar", avakhada.get(35));
        assertEquals(1 + 17 * 2, ghaat.size());
        assertEquals("Ghat Rahu", ghaat.get(33));
    }

    @Test
    public void maitriTablesShowPanchdhaAsNaisargikWithTatkalik() {
        open("Ravi Kumar", "14", "6");
        List<String> panchdha = texts(4, 0), naisargik = texts(4, 1), tatkalik = texts(4, 2);
        // Two leading texts and an 8 × 8 grid whose rows start at index 10; a row's first cell is
        // the planet name.
        assertEquals(2 + 8 * 8, panchdha.size());
        assertEquals(Arrays.asList("Sun", "-", "F", "F", "N", "F", "E", "E"), naisargik.subList(10, 18));
        List<String> codes = Arrays.asList("GE", "E", "N", "F", "GF");
        for (int i = 10; i < panchdha.size(); i++) {
            String n = naisargik.get(i);
            // Name cells and "-" cells are copied unchanged into panchdha.
            boolean cell = (i - 10) % 8 != 0 && !n.equals("-");
            // Each other cell's code sits at the sum of the two codes' positions, minus 2. For
            // example, F (3) with F (3) gives 4, GF; E (1) with F (3) gives 2, N.
            assertEquals(cell ? codes.get(codes.indexOf(n) + codes.indexOf(tatkalik.get(i)) - 2) : n, panchdha.get(i));
        }
    }

    @Test
    public void vargaTablesAddUpToTheSarvashtakAndFollowTheBirthData() {
        open("Ravi Kumar", "14", "6");
        List<String> sarva = texts(6, 0);
        // Two leading texts and eleven rows of fourteen, ending in the grand total.
        assertEquals(2 + 11 * 14, sarva.size());
        assertEquals("337", sarva.get(sarva.size() - 1));
        String[] owners = {"Lagn", "Sun", "Moon", "Mars", "Mercury", "Jupiter", "Venus", "Saturn"};
        for (int j = 1; j < 9; j++) {
            List<String> table = texts(6, j);
            // Each owner's table ends with the same thirteen values that follow the owner's name
            // in the sarvashtak row.
            int row = sarva.indexOf(owners[j - 1]);
            assertEquals(sarva.subList(row + 1, row + 14), table.subList(table.size() - 13, table.size()));
        }
        open("Asha Rao", "2", "18");
        List<String> other = texts(6, 0);
        assertEquals("337", other.get(other.size() - 1));
        // The second birth gives the same total, but different cells after index 16, which is 2 +
        // 14, past the first row.
        assertNotEquals(sarva.subList(16, sarva.size()), other.subList(16, other.size()));
    }

    @Test
    public void shadBalGraphsDrawTheValuesOfTheirTables() throws Exception {
        open("Ravi Kumar", "14", "6");
        // Even pages hold tables and each odd page holds the graph of the table before it, nine
        // pairs in all.
        for (int j = 0; j < 18; j += 2) {
            List<Float> values = new ArrayList<>();
            // pages 14/15: the extended graph draws the table's Roop, MinReq and Ratio rows
            for (String v : j == 14 ? texts(7, j).subList(17, 41) : column(texts(7, j), 4, 2)) {
                // Cells of letters only are labels and are skipped; every other cell must parse as
                // a float.
                if (!v.matches("[A-Za-z]+")) values.add(Float.valueOf(v));
            }
            // Expected bar counts: 7 for most graphs, 21 for the extended one after table 14, and
            // 12 after table 16.
            assertEquals(j == 16 ? 12 : j == 14 ? 21 : 7, values.size());
            assertEquals(values, bars(page(7, j + 1)));
        }
    }

    @Test
    public void drishtiShowsGrahAndBhavAspectsWithTheNote() {
        open("Ravi Kumar", "14", "6");
        List<String> grah = texts(8, 0);
        // Two leading texts and ten rows of ten; the bhav table has thirteen rows of ten.
        assertEquals(2 + 10 * 10, grah.size());
        assertEquals(2 + 13 * 10, texts(8, 1).size());
        // Index 1 is the note: several lines, with no commas.
        assertFalse(grah.get(1).contains(","));
        assertTrue(grah.get(1).split("\n").length > 3);
    }

    @Test
    public void miscFromTheDrawerShowsItsPage() {
        open("Ravi Kumar", "14", "6");
        kundli.expListView.expandGroup(0);
        // The flat position counts the group row, so child 9 of group 0 sits at 1 + 9.
        kundli.expListView.performItemClick(null, 1 + 9, 0); // Kundli > MISC
        assertEquals(9, ((ViewPager) kundli.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(kundli.isFinishing());
        // A sub of −1 returns the tab's own fragment, since this tab has no inner pager.
        View misc = page(9, -1);
        assertFalse(TestApp.texts(misc).isEmpty());
        // The web view must have been given content through loadDataWithBaseURL.
        assertFalse(shadowOf((WebView) misc.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.isEmpty());
    }

    @Test
    public void aFailedTabOffersRefreshThatRetriesAndExitThatLeaves() {
        TestApp.server();
        User late = new User("Test User", "kundli.late@example.com", "secret123", "9876543210", "");
        // With this user stored before the screen opens, the replies fail to parse and a dialog
        // opens, while the Lagna image stays empty.
        MyApplication.getInstance().getPrefManager().storeUser(late); // not yet known to the server
        open("Ravi Kumar", "14", "6");
        assertTrue(TestApp.until(() -> showing() > 0));
        assertEquals(Arrays.asList("Unable To Parse Response", "Exit"), TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ImageView lagn = page(0, 0).findViewById(R.id.image_second);
        assertNull(lagn.getDrawable());

        // After signing in, Refresh on every dialog still showing retries; the image then loads
        // and no dialog is left showing.
        TestApp.signedIn(late.getuEmail(), "secret123");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.findViewById(R.id.refresh).performClick();
        }
        assertTrue(TestApp.until(() -> lagn.getDrawable() != null));
        assertEquals(0, showing());

        // Storing a user with a different password makes the next page's request fail; Exit on its
        // dialog finishes the activity.
        MyApplication.getInstance().getPrefManager().storeUser(new User("Test User", late.getuEmail(), "forgotten", "", ""));
        page(3, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(kundli.isFinishing());
    }

    /** The user taps Refresh and closes the screen before the replies are in: they open no dialog on the closed screen. */
    @Test
    public void aReplyAfterTheScreenIsClosedOpensNoDialog() throws Exception {
        TestApp.server();
        MyApplication.getInstance().getPrefManager().storeUser(new User("Test User", "kundli.screen@example.com", "not-the-password", "", ""));
        // The listener is added before the form is filled, so the screen's first requests are
        // counted too.
        AtomicInteger unanswered = unanswered();
        Activity form = form("Ravi Kumar", "14", "6");
        ActivityController<KundliActivity> controller = Robolectric.buildActivity(KundliActivity.class, shadowOf(form).getNextStartedActivity()).setup();
        assertTrue(TestApp.until(() -> unanswered.get() == 0 && showing() > 0));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.findViewById(R.id.refresh).performClick();
        }
        // The number of dialogs ever shown, taken before closing, so any dialog opened later would
        // change it.
        int shown = ShadowDialog.getShownDialogs().size();
        controller.get().findViewById(R.id.cross).performClick();
        controller.pause().stop().destroy();
        // The retried requests are still pending when the screen is destroyed, so their replies
        // arrive afterwards.
        assertTrue(unanswered.get() > 0);
        assertTrue(TestApp.until(() -> unanswered.get() == 0));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theRefreshDialogShowsEachErrorOnTheScreenWhereItHappens() {
        List<String> retried = new ArrayList<>();
        for (String error : new String[]{"Internet Connection is Disconnected or Slow.", "Unable To Parse Response"}) {
            // A fresh activity for each error, so each dialog belongs to its own screen; it is
            // destroyed before the next round.
            ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
            CustomDialog.getInstance(screen.get(), error, () -> retried.add(error)).show();
            // Only a dialog still showing that has an error view is taken, which skips dialogs
            // from screens already destroyed.
            Dialog refresh = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.error) != null).findFirst().get();
            assertEquals(error, ((TextView) refresh.findViewById(R.id.error)).getText().toString());
            refresh.findViewById(R.id.refresh).performClick();
            screen.pause().stop().destroy();
        }
        // Each retry callback ran once, in the order the errors were shown.
        assertEquals(Arrays.asList("Internet Connection is Disconnected or Slow.", "Unable To Parse Response"), retried);
    }

    /**
     * Each page's parser takes its parse-error path on a reply that is not its shape (the server's refusal of a
     * hash made with a password it does not know): one "Unable To Parse Response" dialog per page view made. (Their
     * empty-list branches are not reachable here: the server never answers a valid request with an empty list.)
     */
    @Test
    public void everyPageShowsTheParseErrorWhenTheServerRefusesTheRequest() {
        TestApp.server();
        MyApplication.getInstance().getPrefManager().storeUser(new User("Test User", "kundli.screen@example.com", "not-the-password", "", ""));
        Activity form = form("Ravi Kumar", "14", "6");
        List<Fragment> pages = new ArrayList<>();
        ActivityController<KundliActivity> controller = Robolectric.buildActivity(KundliActivity.class, shadowOf(form).getNextStartedActivity());
        // Only create runs here, so the callbacks are registered before any page makes its view.
        // The true flag also reports child fragments on the inner pagers.
        kundli = controller.create().get();
        kundli.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                // Fragments holding an inner pager, and AskQuesFragment, are left out; only the
                // pages that show a reply are counted.
                if (v.findViewById(R.id.view_pager) == null && !(f instanceof AskQuesFragment)) pages.add(f);
            }
        }, true);
        controller.start().postCreate(null).resume().visible();
        // Inner page counts per tab; 0 marks the tab with no inner pager, visited once with sub
        // −1.
        int[] counts = {5, 2, 9, 2, 3, 15, 9, 18, 2, 0};
        for (int tab = 0; tab < counts.length; tab++) {
            for (int sub = counts[tab] == 0 ? -1 : 0; sub < counts[tab]; sub++) {
                select(tab, sub);
                // Each page view made must show exactly one dialog, including neighbouring pages
                // the pager creates unasked.
                assertTrue(tab + "/" + sub, TestApp.until(() -> ShadowDialog.getShownDialogs().size() == pages.size()));
            }
        }
        // The counts sum to 65, plus the tab without an inner pager makes 66 pages at least.
        assertTrue(pages.size() >= 66);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertEquals("Unable To Parse Response", ((TextView) d.findViewById(R.id.error)).getText().toString());
        }
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Fills the birth details form as a new user does (signed up, default place) and presses Show. */
    private static Activity form(String name, String day, String hour) {
        TestApp.server();
        // A user is signed in only when none is stored, so a test that stored a user of its own
        // keeps it.
        if (MyApplication.getInstance().getPrefManager().getUser() == null) TestApp.signedIn("kundli.screen@example.com", "secret123");
        Activity form = TestApp.next(TestApp.launch());
        // Month 8, year 1990, minute 30 and second 0 give the "14/08/1990" and "06:30:00" that the
        // first test checks.
        TestApp.fillBirthDetails(form, name, day, "8", "1990", hour, "30", "0");
        form.findViewById(R.id.btn_gotonext).performClick();
        return form;
    }

    private void open(String name, String day, String hour) {
        kundli = (KundliActivity) TestApp.next(form(name, day, hour));
    }

    /** Moves the tabs to page `sub` of tab `tab` (the tab itself when sub < 0) and returns that page. */
    private Fragment select(int tab, int sub) {
        ((ViewPager) kundli.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // TestApp.until runs with a condition already true before the pager's page is looked up;
        // its result is ignored.
        TestApp.until(() -> true);
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the container id and
        // position. Inner pages belong to the tab's child fragment manager.
        Fragment page = kundli.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        if (sub < 0) return page;
        ((ViewPager) page.getView().findViewById(R.id.view_pager)).setCurrentItem(sub);
        TestApp.until(() -> true);
        return page.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + sub);
    }

    /** The page once its reply is in (or a dialog is up), laid out in full so that all its rows are bound. */
    private View page(int tab, int sub) {
        View page = select(tab, sub).getView();
        // A dialog also ends the wait, so error tests can read pages that never get data.
        assertTrue(TestApp.until(() -> answered(page) || showing() > 0));
        // Measured 1080 wide and up to 20000 high, so the RecyclerView binds all its rows, not
        // only a screen's worth.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 1080, page.getMeasuredHeight());
        return page;
    }

    private List<String> texts(int tab, int sub) {
        return TestApp.texts(page(tab, sub));
    }

    private static boolean answered(View page) {
        View loading = page.findViewById(R.id.fragment_loading), misc = page.findViewById(R.id.dummy_data);
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        ListView list = page.findViewById(R.id.list_view);
        // Pages with a loading view count as answered once it is hidden; the misc page counts as
        // answered once its data view is shown; other pages count once a list has an adapter.
        if (loading != null) return loading.getVisibility() != View.VISIBLE;
        if (misc != null) return misc.getVisibility() == View.VISIBLE;
        return rows != null && rows.getAdapter() != null || list != null && list.getAdapter() != null;
    }

    /** Counts the app's server requests from now on that are not yet answered. */
    private static AtomicInteger unanswered() throws Exception {
        AtomicInteger open = new AtomicInteger();
        // Queued requests add one and finished ones subtract one, counting only requests queued
        // after this listener is added.
        queue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.decrementAndGet();
        });
        return open;
    }

    /** The app's Volley queue. */
    private static RequestQueue queue() throws Exception {
        // getRequestQueue is not public, so it is found and called by reflection.
        Method queue = MyApplication.class.getDeclaredMethod("getRequestQueue");
        queue.setAccessible(true);
        return (RequestQueue) queue.invoke(MyApplication.getInstance());
    }

    private static long showing() {
        // getShownDialogs keeps dismissed dialogs too, so only those still showing are counted.
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    private static void assertChart(View page, String detailsStart) {
        // A drawn chart sets the image's drawable, and the details text begins with the chart's
        // name.
        assertTrue(((ImageView) page.findViewById(R.id.image_second)).getDrawable() != null);
        String details = ((TextView) page.findViewById(R.id.details)).getText().toString();
        assertTrue(details, details.startsWith(detailsStart));
    }

    /** Every step-th text from `from` on. */
    private static List<String> column(List<String> texts, int from, int step) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < texts.size(); i += step) out.add(texts.get(i));
        return out;
    }

    /** The nine Vimshottari lords in their order, from `first`. */
    private static List<String> dashas(String first) {
        List<String> out = new ArrayList<>();
        // The modulo wraps the list: from Rahu (index 5) the order runs Rahu, Jupiter, Saturn,
        // Mercury, Ketu, and so on through Mars. An unknown name gives index −1 and get throws.
        for (int i = 0; i < 9; i++) out.add(DASHAS.get((DASHAS.indexOf(first) + i) % 9));
        return out;
    }

    /** The values the bar chart stand-in was given, data set after data set (it has no getter for them). */
    private static List<Float> bars(View page) throws Exception {
        // BarChart keeps its data in a private field, read here by reflection, data set by data
        // set, entry by entry.
        Field data = BarChart.class.getDeclaredField("data");
        data.setAccessible(true);
        List<Float> out = new ArrayList<>();
        for (IBarDataSet set : ((BarData) data.get(page.findViewById(R.id.bar_chart))).getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) out.add(set.getEntryForIndex(i).getVal());
        }
        return out;
    }
}
