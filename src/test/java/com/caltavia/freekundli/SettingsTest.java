/*
 * Drives the settings screen through Robolectric and checks what MyPreferenceManager stores. Each
 * test signs in, launches the app, and opens settings from the birth-details drawer. It then works
 * the preference list, either by tapping rows and dialog entries through tap and choose or by
 * calling the change listeners directly. The main looper is idled after every action, so click
 * handlers, dialogs and toasts have run before the assertions read them.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Activity.SettingActivity;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.App.MyPreferenceManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (birth-details drawer → SettingActivity): what is stored for the kundli requests. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Toast text expected when a language other than the free one is refused; two tests compare
     * against it.
     */
    private static final String NO_LANGUAGE = "This Language is currently Not Available in Free Version";

    /**
     * signedIn stores a user, so the launcher moves on to birth details; next then opens whatever
     * the drawer item started, and the instanceof check fails early if that is not the settings
     * activity.
     */
    private static Activity openSettings() {
        TestApp.signedIn("settings@example.com", "secret123");
        Activity birth = TestApp.next(TestApp.launch());
        ((NavigationView) birth.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Activity settings = TestApp.next(birth);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }

    private static PreferenceFragmentCompat screen(Activity settings) {
        // Looks the fragment up by its tag; if the tag differs this returns null and every helper
        // below fails with a NullPointerException.
        return (PreferenceFragmentCompat) ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentByTag("setting_preference");
    }

    /** Taps the row with this title, found at the top or the bottom of the list. */
    private static void tap(Activity settings, String title) {
        RecyclerView rows = screen(settings).getListView();
        // Only the first and last positions are tried, because a RecyclerView lays out only the
        // rows on screen; a row visible at neither end is never found.
        for (int end : new int[]{0, rows.getAdapter().getItemCount() - 1}) {
            rows.scrollToPosition(end);
            // Idling lets the RecyclerView lay out the scrolled rows before their children are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                // A row matches when any of its visible texts equals the title exactly, which can
                // include its summary.
                if (TestApp.texts(rows.getChildAt(i)).contains(title)) {
                    rows.getChildAt(i).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        // The failure lists the texts seen after the last scroll, which shows what rows were on
        // screen.
        fail("no row " + title + " in " + TestApp.texts(rows));
    }

    /** Taps the row, then the entry in the list that it opens. */
    private static void choose(Activity settings, String title, String entry) {
        tap(settings, title);
        // Assumes the last dialog shown is the list dialog the tapped row opened; any other dialog
        // makes the cast fail.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter entries = list.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Entries are matched by their shown label, for example "Krishnamurti", not by the
            // stored value "kp".
            if (entries.getItem(i).toString().equals(entry)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + entry);
    }

    @Test
    public void choicesAreStoredForTheKundliRequestsAndDefaultsRestored() {
        MyPreferenceManager prefs = MyApplication.getInstance().getPrefManager();
        Activity settings = openSettings();

        choose(settings, "Ayanamsha", "Krishnamurti");
        choose(settings, "Language", "English");
        choose(settings, "Rahu / Ketu", "Mean");
        choose(settings, "Chart Style", "North Indian");
        // What NetworkUtil posts as ayanansha, lang, rk and chartstyle.
        assertEquals("kp", prefs.getAyanamshaVaue());
        assertEquals("english", prefs.getLanguage());
        assertEquals("mean", prefs.getRahuKetu());
        assertEquals("n", prefs.getChartStyle());
        // The row summary shows the chosen label, not the stored value.
        assertTrue(TestApp.texts(screen(settings).getListView()).contains("Krishnamurti"));

        choose(settings, "Language", "Hindi");
        // A refused choice shows a toast and keeps the earlier stored value.
        assertEquals(NO_LANGUAGE, ShadowToast.getTextOfLatestToast());
        assertEquals("english", prefs.getLanguage());

        // Each tap flips the stored status: here the first tap gives "off" and the second gives
        // "on".
        tap(settings, "Notification Sound");
        assertEquals("off", prefs.getNotiSoundStatus());
        tap(settings, "Notification Sound");
        assertEquals("on", prefs.getNotiSoundStatus());

        tap(settings, "Default Values");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirmation", ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Opening the confirmation alone resets nothing; the value is still "kp" until Confirm is
        // pressed.
        assertEquals("kp", prefs.getAyanamshaVaue());
        // The Confirm text sits on the view with id btn_neg.
        TextView confirm = ask.findViewById(R.id.btn_neg);
        assertEquals("Confirm", confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("lahiri", prefs.getAyanamshaVaue());
        assertTrue(TestApp.texts(screen(settings).getListView()).contains("Lahiri"));
    }

    @Test
    public void theNotificationSoundSwitchLeavesTheChatSoundAsStored() {
        MyPreferenceManager prefs = MyApplication.getInstance().getPrefManager();
        prefs.storeChatSoundStatus("on");
        Activity settings = openSettings();
        tap(settings, "Notification Sound");
        assertEquals("off", prefs.getNotiSoundStatus());
        assertEquals("on", prefs.getChatSoundStatus());
        tap(settings, "Notification Sound");
        // Changing the chat sound after the taps does not change the notification sound reading.
        prefs.storeChatSoundStatus("off");
        assertEquals("on", prefs.getNotiSoundStatus());
    }

    @Test
    public void eachChoiceMapsToThePostedValueAndOnlyFreeOnesAreTaken() {
        MyPreferenceManager prefs = MyApplication.getInstance().getPrefManager();
        PreferenceFragmentCompat screen = screen(openSettings());

        ListPreference ayanamsha = screen.findPreference("ayanamsha");
        String[] keys = {"lahiri", "raman", "kp", "usha", "shriyukt", "bhasin", "deluce", "dk", "kpnew"};
        // The stored values must come in exactly this order.
        assertArrayEquals(keys, ayanamsha.getEntryValues());
        for (String key : keys) {
            // callChangeListener only runs the listener, so the getValue check proves that the
            // listener sets the value itself.
            ayanamsha.callChangeListener(key);
            assertEquals(key, prefs.getAyanamshaVaue());
            assertEquals(key, ayanamsha.getValue());
        }

        // language, rahu-ketu, chart style: the free choice is stored in the server's form, the others refused.
        String[][] choices = {
                {"language", "English", "english", "Hindi", NO_LANGUAGE},
                {"rahu_ketu", "Mean", "mean", "True", "This Option is currently Not Available in Free Version"},
                {"chart_style", "North Indian", "n", "South Indian", "This Chart Style is currently Not Available in Free Version"}};
        // "?" matches no real value, so the later assertions prove the listener wrote each one.
        prefs.setLanguage("?");
        prefs.setRahuKetu("?");
        prefs.setChartStyle("?");
        // Each row gives the key, the free label, its stored form, a refused label and that
        // label's toast; the refused label is tried first, then the free one.
        for (String[] c : choices) {
            ListPreference list = screen.findPreference(c[0]);
            list.callChangeListener(c[3]);
            // Checked straight after each refusal, because the next toast replaces the latest one.
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            list.callChangeListener(c[1]);
        }
        assertEquals("english", prefs.getLanguage());
        assertEquals("mean", prefs.getRahuKetu());
        assertEquals("n", prefs.getChartStyle());

        // The screen opened again shows the stored ayanamsha, wherever it was chosen.
        prefs.setAyanamshaValue("usha");
        // A fresh activity, built directly rather than through the drawer, reads the stored value
        // when its screen is created.
        ListPreference shown = screen(Robolectric.buildActivity(SettingActivity.class).setup().get()).findPreference("ayanamsha");
        assertEquals("usha", shown.getValue());
    }
}
