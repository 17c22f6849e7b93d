package com.caltavia.freekundli.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.caltavia.freekundli.R;

/**
 * A static page: one text from the string resource disclaimer_text.
 */
public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        setTitle(R.string.disclaimer_title);
    }
}
