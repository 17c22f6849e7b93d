/*
 * Checks, under Robolectric, the birth-details drawer's three text pages, the other-apps screen
 * and the bottom links between the result sections, with an ad view on each screen. Each test
 * signs in first so that the app start lands on the birth-details form. Drawer items are fired
 * through the NavigationView's menu, and each new screen is taken from the activity that started
 * it. The other-apps test compares each button's intent with the intent the matching drawer item
 * starts. It then registers a launcher activity in the shadow package manager so the button opens
 * that app instead.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.widget.RadioButton;

import com.caltavia.freekundli.Activity.AboutAppActivity;
import com.caltavia.freekundli.Activity.AboutUsActivity;
import com.caltavia.freekundli.Activity.DisclaimerActivity;
import com.caltavia.freekundli.Activity.KundliActivity;
import com.caltavia.freekundli.Activity.OtherAppActivity;
import com.caltavia.freekundli.Activity.PredictionActivity;
import com.caltavia.freekundli.Activity.RemediesActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** The birth-details drawer's About app / About us / Disclaimer / Other apps, and the ads stand-in on every section. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndAdsTest {

    /**
     * A stored user makes the launcher screen forward to the birth-details form rather than to
     * login; the method returns the screen that the launch started, not the launcher itself.
     */
    private static Activity birthDetails() {
        TestApp.signedIn("about@example.com", "secret123");
        return TestApp.next(TestApp.launch());
    }

    private static Menu drawer(Activity birth) {
        return ((NavigationView) birth.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void aboutPagesShowTheirText() {
        Activity birth = birthDetails();
        int[][] pages = {
                {R.id.nav_about_app, R.string.about_app_title, R.string.about_app_text},
                {R.id.nav_about_us, R.string.about_us_title, R.string.about_us_text},
                {R.id.nav_disclaimer, R.string.disclaimer_title, R.string.disclaimer_text}};
        Class<?>[] screens = {AboutAppActivity.class, AboutUsActivity.class, DisclaimerActivity.class};
        for (int i = 0; i < pages.length; i++) {
            // performIdentifierAction runs the item's menu handling as if it had been picked,
            // without opening the drawer; the second argument is the flags, 0 here.
            drawer(birth).performIdentifierAction(pages[i][0], 0);
            // Each pass takes the new page from birth, because birth stays open and starts all
            // three pages in turn.
            Activity page = TestApp.next(birth);
            assertEquals(screens[i], page.getClass());
            assertEquals(birth.getString(pages[i][1]), page.getTitle().toString());
            // The body text only has to appear among all texts in the window, so the test does not
            // depend on which view holds it.
            assertTrue(TestApp.texts(page.getWindow().getDecorView()).contains(birth.getString(pages[i][2])));
        }
    }

    @Test
    public void otherAppsOpenTheInstalledAppElseTheStorePageAsTheDrawerDoes() {
        Activity birth = birthDetails();
        drawer(birth).performIdentifierAction(R.id.nav_otherapp, 0);
        Activity others = TestApp.next(birth);
        assertTrue(others instanceof OtherAppActivity);

        // Nothing installed: each button opens the store page that the drawer's item for that app opens.
        int[][] apps = {
                {R.id.btn_other_ask_astrologer, R.id.nav_ask_astrologer},
                {R.id.btn_other_call_astrologer, R.id.nav_ask_astrologer_call},
                {R.id.btn_other_tarot_reader, R.id.nav_call_tarotreader},
                {R.id.btn_other_daily_horoscope, R.id.nav_daily_horoscope},
                {R.id.btn_other_panchang, R.id.nav_panchang}};
        for (int[] app : apps) {
            others.findViewById(app[0]).performClick();
            // The button's intent is read before the drawer item fires; each is read from its own
            // activity's shadow, so the two cannot be swapped.
            Intent store = shadowOf(others).getNextStartedActivity();
            drawer(birth).performIdentifierAction(app[1], 0);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            // The two data strings are compared whole, so the button and the drawer item must
            // point at the same store page, package id included.
            assertEquals(shadowOf(birth).getNextStartedActivity().getDataString(), store.getDataString());
        }

        // Installed with a launcher activity: the button opens the app.
        ComponentName main = new ComponentName("click.astrologer", "click.astrologer.MainActivity");
        ShadowPackageManager packages = shadowOf(others.getPackageManager());
        // The activity is added first and the MAIN/LAUNCHER filter second; a launch-intent lookup
        // for the package finds the app only when both are there.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        others.findViewById(R.id.btn_other_call_astrologer).performClick();
        // Only the call-astrologer button is checked once installed; the started intent must name
        // that exact component, not a store page.
        assertEquals(main, shadowOf(others).getNextStartedActivity().getComponent());
    }

    @Test
    public void sectionsChangeWithoutAnAdReady() {
        Activity birth = birthDetails();
        assertNotNull(birth.findViewById(R.id.adView));
        ((RadioButton) birth.findViewById(R.id.rdbtn_female)).setChecked(true);
        birth.findViewById(R.id.btn_gotonext).performClick();
        Activity kundli = TestApp.next(birth);
        assertTrue(kundli instanceof KundliActivity);

        // Kundli → Prediction → Remedies → Kundli by the bottom links: each goes straight to the next section.
        int[] links = {R.id.ll_prediction, R.id.ll_remedies, R.id.ll_kundli};
        Class<?>[] sections = {PredictionActivity.class, RemediesActivity.class, KundliActivity.class};
        Activity from = kundli;
        for (int i = 0; i < links.length; i++) {
            assertNotNull(from.findViewById(R.id.adView));
            from.findViewById(links[i]).performClick();
            // Each link finishes its own screen, so the previous section does not stay on the back
            // stack.
            assertTrue(from.isFinishing());
            Activity to = TestApp.next(from);
            assertEquals(sections[i], to.getClass());
            // Exactly one activity started per link: nothing waits for an ad or opens an extra
            // screen between sections.
            assertNull(shadowOf(from).getNextStartedActivity());
            from = to;
        }
    }
}
