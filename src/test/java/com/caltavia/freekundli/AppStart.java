package com.caltavia.freekundli;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): starts the stand-in server, runs the activity that the manifest marks
 * MAIN/LAUNCHER under Robolectric, follows where it goes, and prints the screen it lands on with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Stand-in server: " + TestApp.server());
        Activity screen = TestApp.launch();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        for (Activity next = TestApp.next(screen); next != null; next = TestApp.next(screen)) {
            screen = next;
        }
        System.out.println("Landed on: " + screen.getClass().getSimpleName());
        for (String text : TestApp.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
