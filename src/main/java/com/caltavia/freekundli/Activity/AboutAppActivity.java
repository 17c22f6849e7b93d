package com.caltavia.freekundli.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavia.freekundli.R;

/**
 * A static page: one text from the string resource about_app_text.
 */
public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        setTitle(R.string.about_app_title);
    }
}
