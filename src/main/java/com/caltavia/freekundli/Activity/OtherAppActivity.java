/*
 * Wires five buttons to fixed package names. Each tap goes through openApp, which first asks
 * appInstalledOrNot and then either starts the app's launch intent or opens a Play Store details
 * page for that package. The activity is itself the click listener, so onClick tells the buttons
 * apart by view id.
 */
package com.caltavia.freekundli.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavia.freekundli.R;

/**
 * Lists the companion apps the drawers name. A tap opens the app when it is installed and its
 * Play Store page otherwise.
 */
public class OtherAppActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_app);
        setTitle(R.string.other_app_title);

        findViewById(R.id.btn_other_ask_astrologer).setOnClickListener(this);
        findViewById(R.id.btn_other_call_astrologer).setOnClickListener(this);
        findViewById(R.id.btn_other_tarot_reader).setOnClickListener(this);
        findViewById(R.id.btn_other_daily_horoscope).setOnClickListener(this);
        findViewById(R.id.btn_other_panchang).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed here falls through and does nothing, so a new button needs both a
        // listener in onCreate and a case here.
        switch (v.getId()) {
            case R.id.btn_other_ask_astrologer:
                openApp("com.paradigitaltech.astrologerclick");
                break;
            case R.id.btn_other_call_astrologer:
                openApp("click.astrologer");
                break;
            case R.id.btn_other_tarot_reader:
                openApp("click.tarotreader");
                break;
            case R.id.btn_other_daily_horoscope:
                openApp("com.caltavia.dailyprediction");
                break;
            case R.id.btn_other_panchang:
                openApp("com.paradigitaltech.panchangam");
                break;
        }
    }

    private void openApp(String packageName) {
        // The launch intent is fetched only for an installed package. It can still be null when
        // the package has no launcher activity, and that case also falls back to the store page.
        Intent launchIntent = appInstalledOrNot(packageName) ? getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            // Only whether the lookup succeeds matters. A NameNotFoundException means the package
            // is not installed, and the method then returns false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
}
