/*
 * Checks where the launcher goes. Without a stored user the splash starts LoginActivity and
 * finishes. Once a user is stored, a relaunch starts BirthDetailActivity.
 */
package com.caltavia.freekundli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltavia.freekundli.Activity.BirthDetailActivity;
import com.caltavia.freekundli.Activity.LoginActivity;
import com.caltavia.freekundli.Activity.SplashActivity;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherLandsOnLoginWithoutUserAndOnBirthDetailsWithOne() {
        Activity splash = TestApp.launch();
        assertTrue(splash instanceof SplashActivity);
        assertEquals(LoginActivity.class, TestApp.next(splash).getClass());
        assertTrue(splash.isFinishing());

        // Storing the user through the preference manager is enough, with no sign-up, to change
        // where the next launch lands.
        MyApplication.getInstance().getPrefManager().storeUser(new User("Asha", "asha@example.com", "secret123", "9876543210", ""));
        splash = TestApp.launch();
        assertEquals(BirthDetailActivity.class, TestApp.next(splash).getClass());
    }
}
