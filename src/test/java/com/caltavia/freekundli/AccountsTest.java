/*
 * Exercises registration, login, password reset, profile and logout through the real screens under
 * Robolectric, with the server that TestApp.server starts before every test. Small helpers type
 * into fields by id, click, and take the screen a click starts. clickShows and clickAndWait poll
 * through TestApp.until because server replies reach the screen some time after the click.
 * Accounts a test needs beforehand are created by posting straight to the register endpoint.
 * Outcomes are checked on screen and in the preferences held by MyApplication's preference
 * manager.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.caltavia.freekundli.Activity.BirthDetailActivity;
import com.caltavia.freekundli.Activity.LoginActivity;
import com.caltavia.freekundli.Activity.ProfileAtivity;
import com.caltavia.freekundli.Activity.RegisterActivity;
import com.caltavia.freekundli.Activity.ResetPwdActivity;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.User;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Accounts: register, log in, reset password, profile, log out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Field ids in the order login values are typed: email, then password.
     */
    private static final int[] LOGIN = {R.id.login_et_email, R.id.login_et_password};
    /**
     * Typed values follow this order: full name, email, mobile, password, confirmation.
     */
    private static final int[] REGISTER = {R.id.register_et_full_name, R.id.register_et_email, R.id.register_et_mobno,
            R.id.register_et_password, R.id.register_et_confirm_pwd};

    @Before
    public void server() {
        // Runs before each test so that every request a screen sends gets an answer.
        TestApp.server();
    }

    private static Activity loginScreen() {
        // The assertion holds only while no user is stored, because a stored user makes the launch
        // skip login.
        Activity login = TestApp.next(TestApp.launch());
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    private static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return TestApp.next(a);
    }

    private static void type(Activity a, int[] ids, String... texts) {
        // Loops over ids only, so extra strings are ignored: a seven-entry register case types its
        // first five, and a three-entry login case types its first two.
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
    }

    private static Activity register(Activity reg, int state, String... fields) {
        type(reg, REGISTER, fields);
        ((Spinner) reg.findViewById(R.id.spinner_state)).setSelection(state);
        return reg;
    }

    /**
     * Clicks and waits until the screen (e.g. its Snackbar) shows the text. The clock moves on while waiting:
     * a Snackbar queued behind one still shown appears only after that one's exit animation.
     */
    private static void clickShows(Activity a, int id, String expected) {
        a.findViewById(id).performClick();
        TestApp.until(() -> {
            // Moves the main looper clock 100 ms on each poll so delayed work, such as Snackbar
            // animations, gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return TestApp.texts(a.getWindow().getDecorView()).contains(expected);
        });
        List<String> shown = TestApp.texts(a.getWindow().getDecorView());
        // On failure, the message lists every text that was on screen.
        assertTrue(expected + " not in " + shown, shown.contains(expected));
    }

    private static Activity clickAndWait(Activity a, int id) {
        a.findViewById(id).performClick();
        // Register and login start the next screen only after the reply arrives; peek leaves the
        // intent queued so TestApp.next can still take it.
        assertTrue(TestApp.until(() -> shadowOf(a).peekNextStartedActivity() != null));
        return TestApp.next(a);
    }

    private static Activity drawer(Activity birth, int item) {
        ((NavigationView) birth.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return TestApp.next(birth);
    }

    private static void account(String email, String password, String name) {
        // Creates the account directly over HTTP with a fixed mobile and an empty fcm id, so the
        // screens under test find it already registered.
        TestApp.post("/v0.4/freeuserregister", "email", email, "password", password, "mobile", "9123456780", "name", name, "fcmid", "");
    }

    @Test
    public void registerOpensBirthDetailsAndStoresTheAccount() {
        Activity reg = click(loginScreen(), R.id.login_page_btn_signup);
        register(reg, 3, "Ravi Kumar", "ravi@example.com", "9876543210", "secret123", "secret123");
        assertEquals(BirthDetailActivity.class, clickAndWait(reg, R.id.btn_register).getClass());
        User u = MyApplication.getInstance().getPrefManager().getUser();
        // Joined into one string so a single assertion reports all four stored fields; the order
        // is name, email, password, mobile.
        assertEquals("Ravi Kumar ravi@example.com secret123 9876543210", u.getuName() + " " + u.getuEmail() + " " + u.getuPassword() + " " + u.getuMob());
        String account = TestApp.post("/v0.4/freeuserlogin", "email", "ravi@example.com", "password", "secret123");
        assertTrue(account.contains("success"));
        // The server's login reply includes the stored state, which is how the spinner choice is
        // seen to have been posted.
        assertTrue(account, account.contains("\"state\":\"Arunachal Pradesh\""));   // the state picked in the form was posted
    }

    @Test
    public void logInShowsTheUserInTheDrawerAndALaterStartSkipsLogin() {
        account("meera@example.com", "pass12345", "Meera Shah");
        Activity login = loginScreen();
        type(login, LOGIN, "meera@example.com", "pass12345");
        Activity birth = clickAndWait(login, R.id.btn_login);
        assertEquals(BirthDetailActivity.class, birth.getClass());
        NavigationView nav = birth.findViewById(R.id.nav_view);
        assertTrue(TestApp.texts(nav.getHeaderView(0)).containsAll(Arrays.asList("Meera Shah", "meera@example.com", "9123456780")));
        // A second launch, with the user now stored, goes straight to birth details.
        assertEquals(BirthDetailActivity.class, TestApp.next(TestApp.launch()).getClass());
    }

    @Test
    public void logInKeepsThePasswordOutOfTheStoredPreferencesButReadsItBackForTheRequests() {
        account("nisha@example.com", "pass12345", "Nisha Roy");
        Activity login = loginScreen();
        type(login, LOGIN, "nisha@example.com", "pass12345");
        assertEquals(BirthDetailActivity.class, clickAndWait(login, R.id.btn_login).getClass());
        // Mode 0 is MODE_PRIVATE; getAll().toString() dumps every stored key and value so the
        // password can be searched for as plain text.
        String stored = login.getSharedPreferences("free_kundli", 0).getAll().toString();
        assertTrue(stored, stored.contains("nisha@example.com") && !stored.contains("pass12345"));
        // The password must still come back through getUser, so it is kept in some other form that
        // the preference manager turns back into the typed text.
        assertEquals("pass12345", MyApplication.getInstance().getPrefManager().getUser().getuPassword()); // what NetworkUtil hashes
    }

    @Test
    public void resetPasswordForARegisteredAndAnUnknownEmail() {
        account("lata@example.com", "pass12345", "Lata Rao");
        Activity reset = click(loginScreen(), R.id.tv_reset_password);
        assertEquals(ResetPwdActivity.class, reset.getClass());
        type(reset, new int[] {R.id.et_email}, "lata@example.com");
        clickShows(reset, R.id.btn_reset, "Password reset instructions have been sent to lata@example.com");
        type(reset, new int[] {R.id.et_email}, "nobody@example.com");
        // Same screen, second click: this message is queued behind the first Snackbar, which is
        // why clickShows moves the clock while it waits.
        clickShows(reset, R.id.btn_reset, "No Account For This Email");
    }

    @Test
    public void profileShowsTheStoredUser() {
        // The name and mobile checked below come from the user that TestApp.signedIn stores, not
        // from anything typed in this test.
        TestApp.signedIn("asha@example.com", "secret123");
        Activity profile = drawer(TestApp.next(TestApp.launch()), R.id.nav_profile);
        assertEquals(ProfileAtivity.class, profile.getClass());
        assertTrue(TestApp.texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("Test User", "asha@example.com", "9876543210")));
    }

    @Test
    public void logOutReturnsToLoginAndTheNextStartStaysThere() {
        TestApp.signedIn("dev@example.com", "secret123");
        Activity birth = TestApp.next(TestApp.launch());
        assertEquals(LoginActivity.class, drawer(birth, R.id.nav_logout).getClass());
        // Logging out finishes the birth-details screen, so Back cannot return to it.
        assertTrue(birth.isFinishing());
        // The cleared preferences hold no user, so getUser gives null.
        assertNull(MyApplication.getInstance().getPrefManager().getUser());
        // loginScreen itself asserts that the next launch now stops on login.
        loginScreen();
    }

    @Test
    public void formChecksShowTheirMessagesAndSendNothing() {
        // Opened directly by intent, skipping login, since every case here is refused before
        // anything is sent.
        Activity reg = TestApp.open(new Intent(MyApplication.getInstance(), RegisterActivity.class));
        String[][] cases = {
                {"Ram", "ram@example.com", "9876543210", "secret123", "secret123", "5", "Enter your full name (at least 4 characters)"},
                {"Ram Lal", "ram@example", "9876543210", "secret123", "secret123", "5", "Enter a valid email address"},
                {"Ram Lal", "ram@example.com", "98765", "secret123", "secret123", "5", "Enter a valid 10 digit mobile number"},
                {"Ram Lal", "ram@example.com", "9876543210", "secret", "secret", "5", "Enter the password (at least 8 characters)"},
                {"Ram Lal", "ram@example.com", "9876543210", "secret123", "secret124", "5", "Passwords do not match"},
                {"Ram Lal", "ram@example.com", "9876543210", "secret123", "secret123", "0", "Please Select State"}};
        for (String[] c : cases) {
            // Each case breaks one rule while its other values are valid; entries are five fields,
            // the spinner position and the expected message, e.g. "98765" is too short for a
            // mobile.
            clickShows(register(reg, Integer.parseInt(c[5]), c), R.id.btn_register, c[6]);
            // No progress dialog ever opened, which shows that no request was made.
            assertNull(ShadowDialog.getLatestDialog()); // the progress dialog of a request never opened
        }
        Activity login = loginScreen();
        // The first email has no domain; the second password is a single space, refused as too
        // short.
        String[][] logins = {{"meera@", "pass12345", "Enter a valid email address"}, {"meera@example.com", " ", "Enter the password (at least 8 characters)"}};
        for (String[] c : logins) {
            type(login, LOGIN, c);
            clickShows(login, R.id.btn_login, c[2]);
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void serverFailureRepliesReachTheScreen() {
        account("kiran@example.com", "pass12345", "Kiran Das");
        Activity reg = TestApp.open(new Intent(MyApplication.getInstance(), RegisterActivity.class));
        clickShows(register(reg, 2, "Kiran Das", "kiran@example.com", "9123456780", "other1234", "other1234"),
                R.id.btn_register, "This Email Is Already Registered");
        Activity login = loginScreen();
        type(login, LOGIN, "kiran@example.com", "pass99999");
        clickShows(login, R.id.btn_login, "Wrong Password");
        // A wrong password leaves the user on login with no screen started and no user stored.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(MyApplication.getInstance().getPrefManager().getUser());
    }
}
