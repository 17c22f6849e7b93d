package com.caltavia.freekundli.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.Message;

/**
 * The launcher. It has no layout: it sends a stored user to the birth details form (handing on a
 * push message, if it was opened from one) and everyone else to the login screen, then finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        if (MyApplication.getInstance().getPrefManager().getUser() == null) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, BirthDetailActivity.class);
            Message message = getIntent().getParcelableExtra(Config.KEY_PASS_TO_BIRTH);
            if (message != null) {
                intent.putExtra(Config.KEY_PASS_TO_BIRTH, message);
            }
        }
        startActivity(intent);
        finish();
    }
}
