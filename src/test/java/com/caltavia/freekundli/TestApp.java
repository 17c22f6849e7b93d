package com.caltavia.freekundli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** Runs the app as a user would under Robolectric, against the stand-in server on 127.0.0.1. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the stand-in server once per JVM and points EndPoints at it; gives the app a keystore, as a device has. */
    public static String server() {
        KeystoreStandIn.install();
        if (System.getProperty("freekundli.server") == null) {
            System.setProperty("freekundli.server", "http://127.0.0.1:" + StandInServer.start(0).port());
        }
        return System.getProperty("freekundli.server");
    }

    /** Idles the main looper until the condition holds (answers from the server arrive on it), at most 15 s. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The launcher activity that the manifest names, started as the system starts it. */
    public static Activity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Opens the activity that the given one started last, with the intent it was given. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Fills the birth-details form as a user does: male, then name, day, month, year, hour, minute, second. */
    public static void fillBirthDetails(Activity form, String... values) {
        ((RadioButton) form.findViewById(R.id.rdbtn_male)).setChecked(true);
        int[] ids = {R.id.et_name, R.id.et_dd, R.id.et_mm, R.id.et_yyyy, R.id.et_hh, R.id.et_min, R.id.et_ss};
        for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(values[i]);
    }

    /** Registers an account on the stand-in and stores it as the logged-in user, as a finished sign-up leaves it. */
    public static User signedIn(String email, String password) {
        post("/v0.4/freeuserregister", "email", email, "password", password, "mobile", "9876543210", "name", "Test User", "fcmid", "");
        User user = new User("Test User", email, password, "9876543210", "");
        MyApplication.getInstance().getPrefManager().storeUser(user);
        return user;
    }

    /** Posts form fields to the stand-in and returns its reply. */
    public static String post(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes("UTF-8"));
            }
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
