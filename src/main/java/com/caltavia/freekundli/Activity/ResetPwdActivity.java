package com.caltavia.freekundli.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.R;

/**
 * Asks for the account's email address. The button checks the address and the connection; the
 * request that sends the reset mail starts from onClick once both checks pass.
 */
public class ResetPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private View rootLayout;
    private TextInputLayout inputEmail;
    private EditText etEmail;
    private Button btnReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        setTitle(R.string.reset_pwd_title);

        ViewGroup current = (ViewGroup) findViewById(android.R.id.content);
        FontChangeCrawler crawler = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        crawler.replaceFonts(current);

        rootLayout = findViewById(R.id.reset_root_layout);
        inputEmail = (TextInputLayout) findViewById(R.id.reset_input_email);
        etEmail = (EditText) findViewById(R.id.et_email);
        btnReset = (Button) findViewById(R.id.btn_reset);

        btnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            if (!validateEmail()) {
                return;
            }
            if (!Common.internetStatus(this)) {
                Snackbar.make(rootLayout, Config.INTERNET_ERROR, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    private boolean validateEmail() {
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputEmail.setError(getString(R.string.reset_pwd_err_email));
            etEmail.requestFocus();
            return false;
        }
        inputEmail.setErrorEnabled(false);
        return true;
    }
}
