/*
 * Loads the user from the preference manager and writes three of its fields into text views, after
 * swapping the screen's fonts.
 */
package com.caltavia.freekundli.Activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.User;
import com.caltavia.freekundli.R;

/**
 * Shows the stored user's name, email and mobile number. The drawer offers it only when a user is
 * logged in; without one the screen closes at once.
 */
public class ProfileAtivity extends AppCompatActivity {

    private TextView tvName, tvEmail, tvMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setTitle(R.string.profile_title);

        // Fonts are replaced across the whole content view before the user check, so this runs
        // even when the screen then closes at once.
        ViewGroup current = findViewById(android.R.id.content);
        FontChangeCrawler crawler = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        crawler.replaceFonts(current);

        User user = MyApplication.getInstance().getPrefManager().getUser();
        if (user == null) {
            // The return matters: finish only schedules the close, and without it the lines below
            // would read fields of a null user.
            finish();
            return;
        }

        tvName = findViewById(R.id.tv_profile_name);
        tvEmail = findViewById(R.id.tv_profile_email);
        tvMobile = findViewById(R.id.tv_profile_mobile);

        tvName.setText(user.getuName());
        tvEmail.setText(user.getuEmail());
        tvMobile.setText(user.getuMob());
    }
}
