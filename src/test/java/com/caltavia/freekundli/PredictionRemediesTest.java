/*
 * Walks a signed-in new user from the birth-details form into the Kundli, Prediction and Remedies
 * screens, backed by TestApp's server, and checks what the tab pages render, what links and drawer
 * items start, and how refused requests recover. The static helpers build on one another:
 * birthDetails and kundli give the starting screen; section and drawer move to another screen and
 * assert the old one finishes; page taps a tab and waits for its fragment view; web, cards and
 * errors wait, through TestApp.until, for an asynchronous answer or a refresh dialog. The stored
 * user in the preference manager is shared state, and storePassword rewrites it so the server
 * refuses or accepts requests. Single astrologer cards are bound straight through
 * AstrologerAdapter by card and checked by assertMarks, with no screen at all.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltavia.freekundli.Activity.KundliActivity;
import com.caltavia.freekundli.Activity.PredictionActivity;
import com.caltavia.freekundli.Activity.RemediesActivity;
import com.caltavia.freekundli.Adapter.AstrologerAdapter;
import com.caltavia.freekundli.Adapter.Remedies.CommonRemediesAdap;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.Astrologer;
import com.caltavia.freekundli.Model.PredictTxt1;
import com.caltavia.freekundli.Model.TitleIcon;
import com.caltavia.freekundli.Model.User;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Predictions, remedies and the ways between the Kundli, Prediction and Remedies screens, tried as a new user. */
@RunWith(RobolectricTestRunner.class)
public class PredictionRemediesTest {

    @Test
    public void predictionTabsShowTheirReports() {
        // Prediction is reached from the Kundli screen's bottom link; shown has one pattern for
        // each of tabs 0 to 9.
        Activity prediction = section(kundli("pred@example.com"), R.id.ll_prediction, PredictionActivity.class);
        // f 57-63 are arrays of paragraphs; 64 and 66 {title, present, reason, note}; 65 {title, result, reason, percentage, note}
        String[] shown = {"<b>Ascendant", "<b>Moon sign", "<b>Early years", "<b>Youth", "<b>10th house", "<b>7th house",
                "<b>Constitution", "KaalSarp Report.*KaalSarp yoga.*Rahu is in.*(remed|axis)",
                "Manglik Report.*Result: <b>.*Mars is in.*dosha strength: \\d+ percent",
                "Sadesati Report.*Sadesati.*Your Moon sign is.*seven and a half years"};
        for (int tab = 0; tab < shown.length; tab++) {
            // "(?s)" lets "." match line breaks, so a pattern may span several lines of the HTML;
            // the pattern also serves as the failure message.
            assertTrue(shown[tab], web(page(prediction, tab)).matches("(?s).*" + shown[tab] + ".*"));
        }
        // Tab 10 shows a web page together with a text view, and tab 11 the astrologer list.
        Fragment misc = page(prediction, 10);
        assertTrue(web(misc).contains("Yogas in Your Chart"));
        assertTrue(TestApp.texts(misc.getView()).get(0).contains("of the common yogas found"));
        assertTrue(TestApp.texts(cards(page(prediction, 11))).contains("Pandit Ravi Shastri"));
    }

    @Test
    public void remediesOpenOnTheirThirdTabAndButtonsOpenTheirLinks() {
        Activity remedies = section(kundli("remedy@example.com"), R.id.ll_remedies, RemediesActivity.class);
        // The Remedies link opens the pager on index 2, not 0.
        assertEquals(2, tab(remedies));
        String[] titles = {"KaalSarp Remedies", "Manglik Remedies", "Sadesati Remedies", "Lucky Stones", "Stone for Health",
                "Stone for Education", "Stone to Avoid", "Planet Remedies", "Rudraksha Suggestion", "Yantra Suggestion"};
        for (int tab = 0; tab < titles.length; tab++) {
            Fragment page = page(remedies, tab);
            assertTrue(titles[tab], web(page).contains("<h3>" + titles[tab] + "</h3>"));
            // Until an answer arrives the link reads "Open Link", as the refused-request test
            // shows; here each link carries its topic.
            assertTrue(titles[tab], ((TextView) page.getView().findViewById(R.id.link)).getText().toString().startsWith("About "));
        }
        // Index 9 is Yantra Suggestion, and its link starts ACTION_VIEW on that topic's page.
        page(remedies, 9).getView().findViewById(R.id.link).performClick();
        Intent view = shadowOf(remedies).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://en.wikipedia.org/wiki/Yantra", view.getDataString());
        Fragment misc = page(remedies, 10);
        assertTrue(web(misc).contains("Favourable Things"));
        assertTrue(TestApp.texts(misc.getView()).get(0).startsWith("Chosen from your ascendant lord"));
        assertTrue(TestApp.texts(cards(page(remedies, 11))).contains("Pandit Ravi Shastri"));
    }

    @Test
    public void askQuestionShowsAstrologersAndOpensTheConsultation() {
        Activity kundli = kundli("ask@example.com");
        // On the Kundli screen, tab 10 holds the Ask Question list; getChildAt(0) is the first
        // card laid out.
        View first = ((RecyclerView) cards(page(kundli, 10))).getChildAt(0);
        assertEquals(List.of("Pandit Ravi Shastri", "12 Years", "Vedic Astrology", "Fee: 25 Rs.", "Ask Question"), TestApp.texts(first));
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals(View.VISIBLE, first.findViewById(R.id.verified).getVisibility());

        first.findViewById(R.id.ask_question).performClick();
        Intent consult = shadowOf(kundli).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, consult.getAction());
        assertEquals("https://consult.example/go?l=talk-to-astrologer", consult.getDataString());
        // Before the package is known, the button opens the web link; once install registers the
        // package, the same button launches that app instead.
        install("com.paradigitaltech.astrologerclick");
        first.findViewById(R.id.ask_question).performClick();
        assertEquals("com.paradigitaltech.astrologerclick", shadowOf(kundli).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void bottomLinksAndDrawerGroupsMoveBetweenSections() {
        // The Remedies group's Lucky Stones child opens Remedies on the page for that child, index
        // 3.
        Activity remedies = drawer(kundli("move@example.com"), "Remedies", "Lucky Stones", RemediesActivity.class);
        assertEquals(3, tab(remedies));
        Activity prediction = drawer(remedies, "Prediction", "Manglik Report", PredictionActivity.class);
        assertEquals(8, tab(prediction));
        // A child of the group that names the current screen only turns the pager: no screen
        // opens, so the helper returns null and the tab moves to 0.
        assertEquals(null, drawer(prediction, "Prediction", "Your Nature", null));
        assertEquals(0, tab(prediction));
        remedies = drawer(prediction, "Remedies", "Yantra Suggestion", RemediesActivity.class);
        assertEquals(9, tab(remedies));
        assertEquals(null, drawer(remedies, "Remedies", "MISC", null));
        assertEquals(10, tab(remedies));
        Activity kundli = drawer(remedies, "Kundli", "Drishti", KundliActivity.class);
        assertEquals(8, tab(kundli));

        // The bottom links always land on a fixed tab, 2 for Remedies and 0 for Prediction,
        // whatever tab the drawer chose before.
        remedies = section(kundli, R.id.ll_remedies, RemediesActivity.class);
        assertEquals(2, tab(remedies));
        prediction = section(remedies, R.id.ll_prediction, PredictionActivity.class);
        assertEquals(0, tab(prediction));
        kundli = section(prediction, R.id.ll_kundli, KundliActivity.class);
        remedies = section(kundli, R.id.ll_remedies, RemediesActivity.class);
        kundli = section(remedies, R.id.ll_kundli, KundliActivity.class);
        // The earlier Remedies and Prediction screens have already finished, so fresh ones are
        // opened from their intents to try the cross on each.
        for (Activity screen : new Activity[]{kundli, TestApp.open(remedies.getIntent()), TestApp.open(prediction.getIntent())}) {
            screen.findViewById(R.id.cross).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void shareThisPageSendsTheScreenshotToAShareChooser() throws Exception {
        Activity kundli = kundli("share@example.com");
        sharesScreenshot(kundli);
        Activity prediction = section(kundli, R.id.ll_prediction, PredictionActivity.class);
        sharesScreenshot(prediction);
        sharesScreenshot(section(prediction, R.id.ll_remedies, RemediesActivity.class));
    }

    /**
     * Share This Page: the bottom bar gives way to the share caption, then the JPEG goes to a share chooser as a
     * content Uri (a file Uri given to another app throws from Android 7 on).
     */
    static void sharesScreenshot(Activity screen) throws Exception {
        // Only the group is tapped, and null as the expected class means the screen must stay
        // open.
        drawer(screen, "Share This Page", null, null);
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.share_text).getVisibility());
        // Moves the main looper 200 ms ahead, so the delayed capture and share step run before the
        // chooser is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // read as the receiving app reads it; left open, since closing it needs java.io opened to Robolectric on JDK 17
        InputStream in = screen.getContentResolver().openInputStream(stream);
        // 0xFF then 0xD8 are the two bytes every JPEG file starts with.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        // Once sharing is done, the bottom bar returns and the caption is hidden again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_navigation).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.share_text).getVisibility());
    }

    @Test
    public void drawerItemsShareTheAppWriteToSupportAndOpenCompanionApps() {
        Activity birth = birthDetails("items@example.com");
        Menu menu = ((NavigationView) birth.findViewById(R.id.nav_view)).getMenu();
        // Registering a text/plain ACTION_SEND target gives the package manager something to
        // resolve, and the chooser wraps the real intent in EXTRA_INTENT.
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "com.example.chat";
        chat.activityInfo.name = "com.example.chat.Share";
        shadowOf(birth.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
        // performIdentifierAction triggers the item as a tap in the drawer would.
        menu.performIdentifierAction(R.id.nav_share_app, 0);
        Intent share = shadowOf(birth).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(birth.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
        menu.performIdentifierAction(R.id.nav_email_support, 0);
        Intent mail = shadowOf(birth).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@astro-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        menu.performIdentifierAction(R.id.nav_website, 0);
        assertEquals("https://astro-app.example", shadowOf(birth).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_panchang, 0);
        // Without the companion app, the item opens its store page, STORE followed by the package
        // name.
        assertEquals(STORE + "com.paradigitaltech.panchangam", shadowOf(birth).getNextStartedActivity().getDataString());

        // Show opens the Kundli screen, and from there Prediction, whose drawer lists the tarot
        // item.
        birth.findViewById(R.id.tbrow_show).performClick();
        Activity prediction = section(TestApp.next(birth), R.id.ll_prediction, PredictionActivity.class);
        drawer(prediction, "Install our Call Tarot Reader app", null, null);
        assertEquals(STORE + "click.tarotreader", shadowOf(prediction).getNextStartedActivity().getDataString());
        install("click.tarotreader");
        drawer(prediction, "Install our Call Tarot Reader app", null, null);
        assertEquals("click.tarotreader", shadowOf(prediction).getNextStartedActivity().getComponent().getPackageName());
        // After install, the same menu item launches the package rather than its store page.
        install("com.paradigitaltech.panchangam");
        menu.performIdentifierAction(R.id.nav_panchang, 0);
        assertEquals("com.paradigitaltech.panchangam", shadowOf(birth).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aRefusedRequestTakesTheParseErrorPathAndRefreshFetchesAgain() {
        // Registers this user with a different password from the "secret123" that kundli signs in
        // with; storePassword switches between the two, and the server refuses the request or
        // answers it.
        TestApp.post("/v0.4/freeuserregister", "email", "refused@example.com", "password", "known-password",
                "mobile", "9876543210", "name", "Test User", "fcmid", "");
        Activity prediction = section(kundli("refused@example.com"), R.id.ll_prediction, PredictionActivity.class);
        Fragment nature = page(prediction, 0);
        // One refresh dialog appears for each page whose request failed; the web view has received
        // no data.
        List<Dialog> refused = errors(prediction, "Unable To Parse Response");
        assertEquals(null, shadowOf((WebView) nature.getView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        storePassword("known-password");
        // With the stored password now matching, refresh on every dialog fetches again, and the
        // page fills.
        for (Dialog d : refused) d.findViewById(R.id.refresh).performClick();
        assertTrue(web(nature).contains("<b>Ascendant"));

        // The password goes back to the one the server refuses, so the Remedies pages fail the
        // same way.
        storePassword("secret123");
        Activity remedies = section(prediction, R.id.ll_remedies, RemediesActivity.class);
        Fragment sadesati = page(remedies, 2);
        refused = errors(remedies, "Unable To Parse Response");
        assertEquals("Open Link", ((TextView) sadesati.getView().findViewById(R.id.link)).getText().toString());
        sadesati.getView().findViewById(R.id.link).performClick(); // no link came yet: nothing to open
        assertEquals(null, shadowOf(remedies).getNextStartedActivity());
        storePassword("known-password");
        for (Dialog d : refused) d.findViewById(R.id.refresh).performClick();
        assertTrue(web(sadesati).contains("<h3>Sadesati Remedies</h3>"));
        // When the answer arrives, the link text changes from "Open Link" to the topic name.
        assertEquals("About Sade Sati", ((TextView) sadesati.getView().findViewById(R.id.link)).getText().toString());
    }

    @Test
    public void aScreenLeftBeforeItsAnswerArrivesShowsNoDialog() {
        Activity kundli = kundli("left@example.com");
        // A password the server refuses, so the Prediction screen built below gets a refresh
        // dialog.
        MyApplication.getInstance().getPrefManager().storeUser(new User("Test User", "left@example.com", "forgotten", "", ""));
        kundli.findViewById(R.id.ll_prediction).performClick();
        Intent intent = shadowOf(kundli).getNextStartedActivity();
        // Built through a controller so the test can pause, stop and destroy this screen itself.
        ActivityController<PredictionActivity> left = Robolectric.buildActivity(PredictionActivity.class, intent).setup();
        Dialog refused = errors(left.get(), "Unable To Parse Response").get(0);
        // The dialogs already shown before refresh is tapped; any later dialog must not belong to
        // the screen that was left.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        refused.findViewById(R.id.refresh).performClick(); // asks again...
        left.pause().stop().destroy(); // ...and leaves before the answer comes
        errors(TestApp.open(intent), "Unable To Parse Response"); // a screen that stays: its answers come after that one
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            assertTrue(before.contains(d) || c != left.get());
        }
    }

    @Test
    public void remedyRowsShowTheirHeadingAboveTheFirstRow() {
        // The adapter's rows are inflated under the app theme without any screen.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<PredictTxt1> rows = new ArrayList<>();
        for (String text : new String[]{"Wear a ruby in gold.", "Recite the Surya mantra."}) {
            PredictTxt1 row = new PredictTxt1();
            row.setPredictText(text);
            rows.add(row);
        }
        // "Lucky Stones" is the heading; the two empty strings are the remaining arguments.
        CommonRemediesAdap adapter = new CommonRemediesAdap(context, rows, "Lucky Stones", "", "");
        List<List<String>> shown = new ArrayList<>();
        for (int pos = 0; pos < rows.size(); pos++) {
            // The position is passed as the view type, and each position gets a new holder:
            // position 0 shows the heading above its row, and position 1 shows only its row.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), pos);
            adapter.onBindViewHolder(holder, pos);
            shown.add(TestApp.texts(holder.itemView));
        }
        assertEquals(List.of(List.of("Lucky Stones", "Wear a ruby in gold."), List.of("Recite the Surya mantra.")), shown);
    }

    @Test
    public void astrologerCardsMarkOnlineVerifiedAndMissingValues() {
        // Colours are full ARGB ints, compared below through SRC_ATOP colour filters.
        int green = 0xFF388E3C, greenLight = 0xFF8BC34A, gray = 0xFFBDBDBD;
        // Arguments follow card's order: name, fee, experience, category, online, ratings,
        // verified, plan. The name is title-cased, the fee is shown as "Fee: 25 Rs.", online "1"
        // with plan "1" gives a green online mark, and the verified mark is light green.
        View card = card("ravi shastri", "25", "12 Years", "Vedic", "1", "4.5", "1", "1");
        assertEquals(List.of("Ravi Shastri", "12 Years", "Vedic", "Fee: 25 Rs.", "Ask Question"), TestApp.texts(card));
        assertMarks(card, 4.5f, greenLight, green);
        // Every "null" string and the empty experience show "Not Available". Verified "1" with
        // plan "7" still hides the verified mark, and online "0" turns the online mark gray.
        card = card("meera", "null", "", "null", "0", "null", "1", "7");
        assertEquals(List.of("Meera", "Not Available", "Not Available", "Fee: Not Available", "Ask Question"), TestApp.texts(card));
        assertMarks(card, 0f, null, gray);
        // An empty fee also reads "Not Available", the rating "NULL" in capitals gives 0, verified
        // "0" hides the mark, and an empty online value still gives green.
        card = card("dev", "", "3 Years", "KP", "", "NULL", "0", "2");
        assertEquals("Fee: Not Available", TestApp.texts(card).get(3));
        assertMarks(card, 0f, null, green);
        // Plan "3" turns the verified mark gray, and online "0" turns the online mark gray.
        assertMarks(card("vikram", "18", "10 Years", "Prashna", "0", "4", "1", "3"), 4f, gray, gray);
        assertMarks(card("asha", "30", "5 Years", "Tarot", "1", "", "0", "1"), 0f, null, green); // rating missing: empty
    }

    // ---- helpers: the way a new user goes ----

    /** Signs in and fills the birth-details form. */
    static Activity birthDetails(String email) {
        // Starts TestApp's server before signing in and launching, so every later request has
        // somewhere to go.
        TestApp.server();
        TestApp.signedIn(email, "secret123");
        // Moves from the launched first screen to the one that follows it, the birth-details form
        // for a signed-in user.
        Activity birth = TestApp.next(TestApp.launch());
        // The values go in order: name, day, month, year, hour, minute, and a final "0".
        TestApp.fillBirthDetails(birth, "Ravi Kumar", "15", "8", "1990", "10", "30", "0");
        return birth;
    }

    /** Signs in, fills the birth-details form, taps Show and returns the Kundli screen it opens. */
    static Activity kundli(String email) {
        Activity birth = birthDetails(email);
        birth.findViewById(R.id.tbrow_show).performClick();
        Activity kundli = TestApp.next(birth);
        assertTrue(kundli instanceof KundliActivity);
        return kundli;
    }

    /** Stores the signed-in user again with another password, as a stale login leaves it. */
    static void storePassword(String password) {
        // Only the password changes; the name, email and mobile stay those of the refused-request
        // test's user.
        MyApplication.getInstance().getPrefManager().storeUser(new User("Test User", "refused@example.com", password, "9876543210", ""));
    }

    /** Taps a bottom link; the screen finishes and the section it names opens. */
    static Activity section(Activity from, int link, Class<?> expected) {
        from.findViewById(link).performClick();
        // Each bottom link finishes the current screen, so at most one section screen stays open
        // at a time.
        assertTrue(from.isFinishing());
        Activity next = TestApp.next(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** Taps the tab and returns its page once the page has its view. */
    static Fragment page(Activity screen, int tab) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(tab).view.performClick();
        FragmentManager fm = ((FragmentActivity) screen).getSupportFragmentManager();
        // FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>", so the
        // tapped tab's fragment is found by tag.
        String tag = "android:switcher:" + R.id.view_pager + ":" + tab;
        // The fragment and its view may come later than the tap; the assert fails if TestApp.until
        // gives up.
        assertTrue(TestApp.until(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null));
        return fm.findFragmentByTag(tag);
    }

    /** The HTML the page's web view was given, once the server's answer arrived. */
    static String web(Fragment page) {
        WebView web = page.getView().findViewById(R.id.webView);
        // The last loadDataWithBaseURL call stays null until the server's answer is shown, and
        // only that last call's data is returned.
        assertTrue(TestApp.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The astrologer list of an Ask Question page, once its cards are laid out. */
    static View cards(Fragment page) {
        View list = page.getView().findViewById(R.id.recycler_view);
        // Waits until the list shows at least one text, meaning at least one card is bound.
        assertTrue(TestApp.until(() -> TestApp.texts(list).size() > 0));
        return list;
    }

    /** The page the screen's pager shows. */
    static int tab(Activity screen) {
        return ((ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem();
    }

    /**
     * Taps a drawer group, then (if given) one of its children. Returns the screen that opens, or null when the
     * screen stays (expected null).
     */
    static Activity drawer(Activity screen, String group, String child, Class<?> expected) {
        // The title match in the loops below has no end bound, so the group and child titles must
        // exist in the list.
        ExpandableListView list = screen.findViewById(R.id.navList);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        int g = 0;
        while (!((TitleIcon) groups.getGroup(g)).getParentTitle().equals(group)) g++;
        // Clicks the group at its flat list position, passing the group index as the id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
        if (child != null) {
            int c = 0;
            while (!groups.getChild(g, c).equals(child)) c++;
            // The child is clicked at the flat position derived from its packed group and child
            // position.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
        }
        TestApp.until(() -> true);
        if (expected == null) {
            // Expected null means the tap must leave this screen open.
            assertTrue(!screen.isFinishing());
            return null;
        }
        assertTrue(screen.isFinishing());
        Activity next = TestApp.next(screen);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** Makes the package manager know the package and its launcher activity, as after installing the app. */
    static void install(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The launcher activity is named pkg + ".Main".
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter is what a launch-intent lookup for a package resolves, so from
        // here on the package counts as installed.
        pm.addIntentFilterForActivity(main, launcher);
    }

    /**
     * Store page prefix; the package name is appended to form the link opened for an app that is
     * not installed.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** The refresh dialogs that the screen shows with this message (one per page whose request failed). */
    static List<Dialog> errors(Activity screen, String message) {
        List<Dialog> found = new ArrayList<>();
        assertTrue(TestApp.until(() -> {
            // found is emptied before each poll, so it holds only the dialogs from the last pass.
            found.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context c = d.getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
                TextView error = d.findViewById(R.id.error);
                // A dialog counts only if it belongs to this screen, is still showing, and its
                // error text equals the message exactly.
                if (c == screen && d.isShowing() && error != null && error.getText().toString().equals(message)) found.add(d);
            }
            return !found.isEmpty();
        }));
        return found;
    }

    /** An astrologer card as the list binds it. */
    static View card(String name, String fee, String experience, String category, String online, String ratings,
                     String verified, String plan) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Only the name, experience, fee, verified, ratings, online, category and plan arguments
        // come from the parameters; the others hold fixed values.
        AstrologerAdapter adapter = new AstrologerAdapter(context, List.of(new Astrologer(name, experience, "", fee, "",
                "7", verified, ratings, online, "7", "7", category, "", "7", "", plan)), null);
        // One astrologer, so position 0 and view type 0 bind it.
        AstrologerAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    /** The rating, the verified mark (null = hidden) and the online mark's colours. */
    static void assertMarks(View card, float rating, Integer verified, int online) {
        assertEquals(rating, ((RatingBar) card.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        ImageView mark = card.findViewById(R.id.verified);
        // Hidden here means INVISIBLE, not GONE.
        assertEquals(verified == null ? View.INVISIBLE : View.VISIBLE, mark.getVisibility());
        // The verified colour is checked only when the mark is shown; the online mark's colour is
        // always checked.
        if (verified != null) assertEquals(new PorterDuffColorFilter(verified, PorterDuff.Mode.SRC_ATOP), mark.getColorFilter());
        assertEquals(new PorterDuffColorFilter(online, PorterDuff.Mode.SRC_ATOP), ((ImageView) card.findViewById(R.id.online)).getColorFilter());
    }
}
