/*
 * Runs the sign-in screen: if a user is already stored in preferences it jumps straight to
 * BirthDetailActivity; otherwise it validates the email and password fields as they change and
 * again on the Login tap. A valid tap checks connectivity, then POSTs email, password and the
 * messaging token with Volley. A "success" reply is saved as a User and opens BirthDetailActivity;
 * any other outcome hides the blocking progress dialog and shows a red snackbar. Buttons also lead
 * to registration and password reset, and a custom dialog handles the offline case.
 */
package com.caltavia.freekundli.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.EndPoints;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Model.User;
import com.caltavia.freekundli.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener
{
    private static final String TAG = "LoginActivity";
    /**
     * Montserrat face used only for the title, while every other view gets NotoSans from the font
     * crawler in onCreate.
     */
    private Typeface m_typeFace;

    private Context context;

    private RelativeLayout root_layout;
    private TextInputLayout login_inputEmail,login_inputPassword;
    private EditText login_etEmail,login_etPassword;
    private TextView activityTitle;
    private TextView tvLoginResponse,tvResetPassword;
    private Button btnLogin,btnSignUp;
    private Toolbar toolbar;
    /**
     * Shared between onClick, login() and the request's getParams(); fcmid starts as "" so the
     * body never lacks that key when no token has been read.
     */
    private String email,password,fcmid="";

    /**
     * Non-cancelable progress dialog created in onCreate; every response path of the login request
     * ends in hideDialog().
     */
    private ProgressDialog pDialog;

    // validating email id
    private static boolean isValidEmail(String email)
    {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email)
                .matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ViewGroup current = findViewById(android.R.id.content);
        FontChangeCrawler crawler1 = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        crawler1.replaceFonts(current);

        context=LoginActivity.this;
        m_typeFace=Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Regular.ttf");

        // Runs before the views are bound; finish() does not stop onCreate, so initialization,
        // listeners and the dialog are still set up after a redirect.
        checkLogin();

        initialization();

        eventHandling();

        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);

        // The topic subscription is made on every creation of this screen, whether or not a user
        // is already stored; the success callback does nothing.
        FirebaseMessaging.getInstance().subscribeToTopic("loggedinUsers")
                .addOnSuccessListener(new OnSuccessListener<Void>()
                {
                    @Override
                    public void onSuccess(Void aVoid)
                    {
                    }
                });


    }


    private void checkLogin()
    {
        // If a user is stored in preferences then auto jump to the birth detail activity
        if (null!=MyApplication.getInstance().getPrefManager().getUser())
        {
            // Stored-user shortcut: the user skips sign-in and this activity is removed from the
            // back stack.
            Intent intent=new Intent(context, BirthDetailActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initialization()
    {
        root_layout=findViewById(R.id.root_layout);
        login_inputEmail=findViewById(R.id.login_input_email);
        login_inputPassword=findViewById(R.id.login_input_password);
        login_etEmail=findViewById(R.id.login_et_email);
        login_etPassword=findViewById(R.id.login_et_password);
        tvLoginResponse=findViewById(R.id.tvLoginResponse);
        tvResetPassword=findViewById(R.id.tv_reset_password);
        btnLogin=findViewById(R.id.btn_login);
        btnSignUp=findViewById(R.id.login_page_btn_signup);
        activityTitle=findViewById(R.id.tv_login_title);

        // Must run after the findViewById calls above, or activityTitle would still be null.
        activityTitle.setTypeface(m_typeFace);
    }

    private void eventHandling()
    {
        // Each watcher keeps its own EditText, so one class can revalidate whichever field
        // changed.
        login_etEmail.addTextChangedListener(new MyTextWatcher(login_etEmail));
        login_etPassword.addTextChangedListener(new MyTextWatcher(login_etPassword));

        tvResetPassword.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);

    }

    private void getFcmId()
    {
        try
        {
            // Reads the token task at once without waiting for it: the result is used only if the
            // task has already succeeded, else fcmid becomes "". Any exception is logged and
            // leaves fcmid as it was.
            Task<String> token = FirebaseMessaging.getInstance().getToken();
            fcmid = token.isSuccessful() ? token.getResult() : "";
            log("Fcm Id:        "+fcmid);
        }
        catch (Exception e)
        {
            log("Fcm Id Not refresh");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_login:
                // The token is refreshed before validation, so even a rejected tap updates fcmid.
                getFcmId();
                if (validDetails())
                {
                    if (Common.internetStatus(context))
                    {
                        login();
                    }
                    else
                        {
                        showInternetAlertDialog();
                    }
                }
                break;

            case R.id.login_page_btn_signup:
                // Registration replaces this screen, while the reset screen below is pushed on top
                // of it so Back returns here.
                Intent i = new Intent(getBaseContext(), RegisterActivity.class);
                startActivity(i);
                finish();
                break;

            case R.id.tv_reset_password:
                Intent intent=new Intent(context, ResetPwdActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Every finish() from this activity, including the redirects, plays the slide animation.
     */
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransitionExit();
    }

    /**
     * Only this one-argument overload is overridden; the startActivityForResult call in the
     * settings button bypasses it and gets no custom animation.
     */
    @Override
    public void startActivity (Intent intent)
    {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }


    protected void overridePendingTransitionEnter()
    {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void overridePendingTransitionExit()
    {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    /**
     * The isShowing guards make show and hide idempotent, so repeated calls do not stack or fail.
     */
    private void showDialog()
    {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog()
    {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private boolean validDetails()
    {
        // Short-circuits: when the email is invalid the password check does not run, so focus and
        // the keyboard stay on the email field.
        if (!validateEmail())
        {
            return false;
        }

        if (!validatePassword())
        {
            return false;
        }
        return true;
    }

    private void changeEdittextColor()
    {
        // Tints each field's existing background with the red-brown colour using SRC_ATOP, then
        // sets it back, with a branch on API level choosing between setBackground and
        // setBackgroundDrawable.
        Drawable mail = login_etEmail.getBackground();
        mail.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (android.os.Build.VERSION.SDK_INT>16)
        {
            login_etEmail.setBackground(mail);
        }
        else
        {
            login_etEmail.setBackgroundDrawable(mail);
        }

        Drawable pwd = login_etPassword.getBackground();
        pwd.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (android.os.Build.VERSION.SDK_INT>16)
        {
            login_etPassword.setBackground(pwd);
        }
        else
        {
            login_etPassword.setBackgroundDrawable(pwd);
        }
    }

    private void login()
    {
        pDialog.setMessage("Verifing...");
        showDialog();

        // Fields are captured here because getParams() reads them later, when Volley builds the
        // request body.
        email=login_etEmail.getText().toString();
        password=login_etPassword.getText().toString();

        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.USER_LOGIN_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response)
                    {
                        if (null != response)
                        {
                            try
                            {
                                // Expected shape:
                                // {"status":"success","data":{name,email,password,mobile,fcmid}};
                                // on any other status "data" holds a message string instead.
                                JSONObject jsonObject = new JSONObject(response);
                                String responseCode=jsonObject.getString("status");

                                if (responseCode.equals("success"))
                                {
                                    // These locals shadow the activity's email, password and fcmid
                                    // fields; the stored User takes the server's values, not what
                                    // was typed.
                                    JSONObject jUser=jsonObject.getJSONObject("data");
                                    String name=jUser.getString("name");
                                    String email=jUser.getString("email");
                                    String password=jUser.getString("password");
                                    String mobile=jUser.getString("mobile");
                                    String fcmid=jUser.getString("fcmid");

                                    User user=new User(name,email,password,mobile,fcmid);
                                    MyApplication.getInstance().getPrefManager().storeUser(user);

                                    Intent intent=new Intent(LoginActivity.this,BirthDetailActivity.class);
                                    startActivity(intent);
                                    // The dialog is dismissed before finish() so it does not
                                    // outlive its activity window.
                                    hideDialog();
                                    finish();
                                }
                                else
                                {
                                    hideDialog();
                                    String msg=jsonObject.getString("data");
                                    // The server message goes through Common.wordFirstCap before
                                    // display.
                                    msg= Common.wordFirstCap(msg);
                                    snackBarCode(msg,"error");
                                }
                            }
                            catch (JSONException e)
                            {
                                hideDialog();
                                snackBarCode("Unable To Parse Response","error");
                            }
                        }
                        else{
                            hideDialog();
                            snackBarCode("Response Is Empty!","error");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                snackBarCode("Error During Network Call","error");
            }
        }) {

            @Override
            protected Map<String, String> getParams()
            {
                // Built at send time from the fields, so it carries the values present when Volley
                // asks for the body.
                Map<String,String> map = new HashMap<String,String>();
                map.put("email", email);
                map.put("password",password);
                map.put("fcmid",fcmid);
                return map;
            }
        };

        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Sends the same POST to USER_LOGIN_URL with the same parameters and handles the reply exactly
     * as login() does.
     */
    private void updatetoken()
    {
        pDialog.setMessage("Verifing...");
        showDialog();

        email=login_etEmail.getText().toString();
        password=login_etPassword.getText().toString();

        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.USER_LOGIN_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response)
                    {
                        if (null != response)
                        {
                            try
                            {
                                JSONObject jsonObject = new JSONObject(response);
                                String responseCode=jsonObject.getString("status");

                                if (responseCode.equals("success"))
                                {
                                    JSONObject jUser=jsonObject.getJSONObject("data");
                                    String name=jUser.getString("name");
                                    String email=jUser.getString("email");
                                    String password=jUser.getString("password");
                                    String mobile=jUser.getString("mobile");
                                    String fcmid=jUser.getString("fcmid");

                                    User user=new User(name,email,password,mobile,fcmid);
                                    MyApplication.getInstance().getPrefManager().storeUser(user);

                                    Intent intent=new Intent(LoginActivity.this,BirthDetailActivity.class);
                                    startActivity(intent);
                                    hideDialog();
                                    finish();
                                }
                                else
                                {
                                    hideDialog();
                                    String msg=jsonObject.getString("data");
                                    msg= Common.wordFirstCap(msg);
                                    snackBarCode(msg,"error");
                                }
                            }
                            catch (JSONException e)
                            {
                                hideDialog();
                                snackBarCode("Unable To Parse Response","error");
                            }
                        }
                        else{
                            hideDialog();
                            snackBarCode("Response Is Empty!","error");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                snackBarCode("Error During Network Call","error");
            }
        }) {

            @Override
            protected Map<String, String> getParams()
            {
                Map<String,String> map = new HashMap<String,String>();
                map.put("email", email);
                map.put("password",password);
                map.put("fcmid",fcmid);
                return map;
            }
        };

        // Adding request to volley request queue
        MyApplication.getInstance().addToRequestQueue(strReq);

    }


    // Validating form
    private boolean validateEmail()
    {
        String email=login_etEmail.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email))
        {
            login_inputEmail.setError(getString(R.string.err_msg_email));
            requestFocus(login_etEmail);
            return false;
        }
        else
            login_inputEmail.setErrorEnabled(false);
        return true;
    }

    private boolean validatePassword()
    {
        if (login_etPassword.getText().toString().trim().isEmpty())
        {
            login_inputPassword.setError(getString(R.string.err_msg_password));
            requestFocus(login_etPassword);
            return false;
        }
        else
            login_inputPassword.setErrorEnabled(false);
        return true;
    }

    private void requestFocus(View view)
    {
        // The keyboard is forced visible only when the field actually gained focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // MyTextWatcher Class
    private class MyTextWatcher implements TextWatcher
    {
        private View view;
        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Validates after every edit, so an error appears or clears live; an id not matched by
         * either case is ignored.
         */
        public void afterTextChanged(Editable editable)
        {
            switch (view.getId())
            {
                case R.id.login_et_email:
                    validateEmail();
                    break;
                case R.id.login_et_password:
                    validatePassword();
                    break;
            }
        }
    }

    private void showInternetAlertDialog()
    {
        // Passing null as the parent inflates the layout without attaching it; the AlertDialog
        // hosts it through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.common_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);

        final TextView title=dialogView.findViewById(R.id.tv_dialog_title);
        final TextView subTitle=dialogView.findViewById(R.id.tv_dialog_sub_title);
        final Button btnPos=dialogView.findViewById(R.id.btn_pos);
        btnPos.setTextColor(Color.parseColor("#009900"));
        btnPos.setText("Refresh");

        final Button btnNeg=dialogView.findViewById(R.id.btn_neg);
        btnNeg.setText("Go To Setting");

        title.setText("Internet Connection Needed");
        subTitle.setText("To Process.Connect Through Internet First.");

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Each button dismisses this dialog before re-checking, so only one instance from
                // these paths is on screen at a time.
                alertDialog.dismiss();
                if (Common.internetStatus(context))
                {
                    // Going online here leads straight to login() without revalidating, relying on
                    // the check done before the dialog opened.
                    login();
                }
                else{
                    showInternetAlertDialog();
                }
            }
        });

        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                // Request code 0 is passed, and the dialog is shown again right away so it is
                // waiting when the user returns from Settings.
                startActivityForResult( new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                showInternetAlertDialog();
            }
        });

        alertDialog.show();
    }

    private void snackBarCode(String message,String status)
    {
        // Tapping OK only dismisses the snackbar, as Snackbar does after any action click; the
        // listener itself does nothing.
        Snackbar snackbar=Snackbar.make(root_layout,message,Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        View sbView=snackbar.getView();

        // R.id.snackbar_text is the Material library's message view, recoloured alongside the
        // action text.
        TextView view=sbView.findViewById(R.id.snackbar_text);

        // Only the exact status "error" gives red text; any other value, including a different
        // case, gives white.
        if (status.equals("error"))
        {
            snackbar.setActionTextColor(ContextCompat.getColor(context,R.color.colorRed));
            view.setTextColor(ContextCompat.getColor(context,R.color.colorRed));
        }
        else
        {
            snackbar.setActionTextColor(ContextCompat.getColor(context,R.color.colorWhite));
            view.setTextColor(ContextCompat.getColor(context,R.color.colorWhite));
        }
        snackbar.show();
    }


    private void log(String message)
    {
        // Logs at info level; the "" + prefix turns a null message into the text "null" rather
        // than failing.
        Log.i("Tag", ""+message);
    }

}
