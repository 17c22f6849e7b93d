package com.caltavia.freekundli.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavia.freekundli.R;

/**
 * A static page: one text from the string resource about_us_text.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle(R.string.about_us_title);
    }
}
