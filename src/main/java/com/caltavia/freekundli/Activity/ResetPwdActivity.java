/*
 * Validates the typed email, checks for a connection, then posts the address with Volley and
 * reports the reply in a coloured snackbar. Each tap of the reset button takes these steps in
 * order, and a failed check stops it before any request is made. The request's listeners run
 * later, when the reply arrives, and report through snackBarCode.
 */
package com.caltavia.freekundli.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.EndPoints;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the account's email address and posts it to the reset endpoint; the server's message
 * is shown the way the login screen shows its replies.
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

        ViewGroup current = findViewById(android.R.id.content);
        FontChangeCrawler crawler = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        crawler.replaceFonts(current);

        rootLayout = findViewById(R.id.reset_root_layout);
        inputEmail = findViewById(R.id.reset_input_email);
        etEmail = findViewById(R.id.et_email);
        btnReset = findViewById(R.id.btn_reset);

        btnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            if (!validateEmail()) {
                return;
            }
            // Validation comes first, so a malformed address shows its field error even when
            // offline. Only a valid address reaches the connection check.
            if (!Common.internetStatus(this)) {
                Snackbar.make(rootLayout, Config.INTERNET_ERROR, Snackbar.LENGTH_LONG).show();
            } else {
                resetPassword(etEmail.getText().toString().trim());
            }
        }
    }

    private void resetPassword(final String email) {
        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.USER_RESET_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON object with string fields "status" and "data". A
                    // missing field or a non-JSON body throws JSONException, and the parsing error
                    // is shown instead.
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getString("status").equals("success");
                    String data = jsonObject.getString("data");
                    // A success reply shows data unchanged, in white. Any other status passes data
                    // through Common.wordFirstCap and shows it in red.
                    snackBarCode(success ? data : Common.wordFirstCap(data), success ? "success" : "error");
                } catch (JSONException e) {
                    snackBarCode(Config.JSON_PARSING_ERROR, "error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout or an error HTTP status, ends here with
                // the single network message; the reply body is not read.
                snackBarCode(Config.NETWORK_ERROR, "error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so the address goes as a
                // form field named email. It is captured as a final parameter so this anonymous
                // class can use it.
                Map<String, String> map = new HashMap<String, String>();
                map.put("email", email);
                return map;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    private void snackBarCode(String message, String status) {
        Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        TextView view = snackbar.getView().findViewById(R.id.snackbar_text);
        // Only the exact status "error" turns the text red; any other value, "success" included,
        // leaves it white.
        view.setTextColor(ContextCompat.getColor(this, status.equals("error") ? R.color.colorRed : R.color.colorWhite));
        snackbar.show();
    }

    private boolean validateEmail() {
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            inputEmail.setError(getString(R.string.reset_pwd_err_email));
            etEmail.requestFocus();
            return false;
        }
        // Clearing the error here removes a message left by an earlier failed attempt.
        inputEmail.setErrorEnabled(false);
        return true;
    }
}
