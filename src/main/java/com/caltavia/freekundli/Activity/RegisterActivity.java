/*
 * Runs a sign-up screen that checks name, email, mobile, password, confirmation and state, then
 * posts them to the registration endpoint through the shared Volley queue. Each edit re-runs that
 * field's check through MyTextWatcher, and the Register button runs all the checks in a fixed
 * order before sending anything. Clicks, text-watcher callbacks and Volley responses all read and
 * write the same activity fields; fcmid and state are set just before the request is built and are
 * read again when its parameters are sent. A success reply stores a User through the app's
 * preference manager, sends a local "sentTokenToServer" broadcast, opens BirthDetailActivity and
 * closes this screen; failures keep the user here with a snackbar.
 */
package com.caltavia.freekundli.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = RegisterActivity.class.getSimpleName();

    private Context context;
    private Typeface m_typeFace;

    private RelativeLayout root_layout;
    private Toolbar toolbar;
    private TextView activityTitle;
    private Button btnRegister;
    private EditText user_etBirthPlace;
    private TextInputLayout register_ip_FullName,register_ip_Email,register_ip_MobNo,register_ip_Password,register_ip_ConfirmPwd;
    private EditText register_etFullName,register_etEmail,register_etMobNo,register_etPassword,
            register_etConfirmPwd;
    private TextView tvLogin, termsOfUse;

    private ProgressDialog pDialog;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Starts as an empty string so the "fcmid" parameter and the stored User get "" rather than
     * null when no token was obtained.
     */
    private String fcmid ="";
    private String status ="";

    /**
     * Values read when Register is tapped; registerUser stores them in the User on success, while
     * the posted parameters are read again from the fields.
     */
    private String name, mobno , email, pwd;

    private Spinner spinnerState;
    private ArrayAdapter<String> adapter;
    private String state = "";
    private String[] stateList = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Swaps the font across the whole content view before initialization runs, so the title's
        // Montserrat typeface set later is not overwritten by this pass.
        new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf").replaceFonts(this.findViewById(android.R.id.content));

        context = this;

        m_typeFace = Typeface.createFromAsset(getAssets(),"fonts/Montserrat-Regular.ttf");

        // Must run before eventHandling and initializeSpinner, which attach listeners and an
        // adapter to the views looked up here.
        initialization();

        eventHandling();

        initializeSpinner();

        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a registration request is in flight;
        // only hideDialog closes it.
        pDialog.setCancelable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showDialog() {
        // Checking isShowing first lets registerUser and the response handlers call these helpers
        // without showing or dismissing the dialog twice.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /*
     * initialization All Variables
     * and Views here
     */
    private void initialization() {
        root_layout = findViewById(R.id.root_layout);

        register_ip_FullName = findViewById(R.id.register_input_full_name);
        register_ip_Email = findViewById(R.id.register_input_email);
        register_ip_MobNo = findViewById(R.id.register_input_mobno);
        register_ip_Password = findViewById(R.id.register_input_password);
        register_ip_ConfirmPwd = findViewById(R.id.register_input_confirm_pwd);

        register_etFullName = findViewById(R.id.register_et_full_name);
        register_etEmail = findViewById(R.id.register_et_email);
        register_etMobNo = findViewById(R.id.register_et_mobno);
        register_etPassword = findViewById(R.id.register_et_password);
        register_etConfirmPwd = findViewById(R.id.register_et_confirm_pwd);

        btnRegister = findViewById(R.id.btn_register);

        activityTitle = findViewById(R.id.tv_register_title);
        activityTitle.setTypeface(m_typeFace);
        tvLogin = findViewById(R.id.tv_login);
        termsOfUse = findViewById(R.id.terms_of_use_text);
        // LinkMovementMethod makes any links in the terms text respond to taps instead of being
        // plain text.
        termsOfUse.setMovementMethod(LinkMovementMethod.getInstance());

        spinnerState = findViewById(R.id.spinner_state);
    }

    /*
     * Actions Performed on Events
     */
    private void eventHandling() {
        // textChangeListener on view
        register_etFullName.addTextChangedListener(new MyTextWatcher(register_etFullName));
        register_etEmail.addTextChangedListener(new MyTextWatcher(register_etEmail));
        register_etMobNo.addTextChangedListener(new MyTextWatcher(register_etMobNo));
        register_etPassword.addTextChangedListener(new MyTextWatcher(register_etPassword));
        register_etConfirmPwd.addTextChangedListener(new MyTextWatcher(register_etConfirmPwd));

        btnRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    private void initializeSpinner(){
        // State
        stateList = getResources().getStringArray(R.array.array_state);
        // Each state name is drawn in the spinner_item layout, inside its view with id
        // spinner_item; the first entry is selected at start, and validateState checks for a
        // placeholder entry.
        adapter = new ArrayAdapter<>(this,R.layout.spinner_item,R.id.spinner_item, stateList);
        spinnerState.setAdapter(adapter);
        spinnerState.setSelection(0);
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void getFcmId(){
        try {
            // Takes the token only if the task has already completed successfully when it is
            // checked; otherwise fcmid becomes "". An exception leaves the previous fcmid value
            // unchanged.
            Task<String> token = FirebaseMessaging.getInstance().getToken();
            fcmid = token.isSuccessful() ? token.getResult() : "";
            log("Fcm Id refreshed");
        }catch (Exception e){
            log("Fcm Id Not refresh");
        }
    }

    private void log(String s){
        // Every message goes out at info level under the fixed tag "Tag".
        Log.i("Tag" ,"" + s);
    }

    /*
     * To handle event on View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // The token is fetched before validation so fcmid is set before registerUser
                // builds its parameters and the User record.
                getFcmId();
                if (validDetail()){
                    if (Common.internetStatus(context)){
                        name = register_etFullName.getText().toString().trim();
                        mobno = register_etMobNo.getText().toString().trim();
                        email = register_etEmail.getText().toString().trim();
                        // The password is read from the confirmation field; validDetail has
                        // already checked that it equals the password field after trimming.
                        pwd = register_etConfirmPwd.getText().toString().trim();
                        state = spinnerState.getSelectedItem().toString();
                        // Runs only after all checks pass and connectivity is confirmed; with no
                        // connection the dialog offers a retry that reads the same fields again.
                        registerUser();
                    }else{
                        showInternetAlertDialog();
                    }

                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(context, LoginActivity.class));
                // Closing this screen after opening login keeps register and login from piling up
                // on the back stack.
                finish();
                break;
        }
    }

    // Start Activity :: Override Methods
    @Override
    public void finish() {
        super.finish();
        // Every finish and plain startActivity call on this activity applies the same
        // slide-in-from-right animation pair.
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    // Start Activity :: Override Methods Ended Here

    private void changeEdittextColor(){
        Drawable drawable = register_etFullName.getBackground();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            register_etFullName.setBackground(drawable);
        } else {
            register_etFullName.setBackgroundDrawable(drawable);
        }

        Drawable drawableEmail = register_etEmail.getBackground();
        drawableEmail.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            register_etEmail.setBackground(drawableEmail);
        } else {
            register_etEmail.setBackgroundDrawable(drawableEmail);
        }

        Drawable drawableMob = register_etMobNo.getBackground();
        drawableMob.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            register_etMobNo.setBackground(drawableMob);
        } else {
            register_etMobNo.setBackgroundDrawable(drawableMob);
        }

        Drawable drawablePass = register_etPassword.getBackground();
        drawablePass.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            register_etPassword.setBackground(drawablePass);
        } else {
            register_etPassword.setBackgroundDrawable(drawablePass);
        }

        Drawable drawableConfirmPass = register_etConfirmPwd.getBackground();
        drawableConfirmPass.setColorFilter(ContextCompat.getColor(this, R.color.colorRedBrown), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            register_etConfirmPwd.setBackground(drawableConfirmPass);
        } else {
            register_etConfirmPwd.setBackgroundDrawable(drawableConfirmPass);
        }
    }

    private void registerUser() {
        pDialog.setMessage("Registering ...");
        // The dialog stays up until one of the response branches below calls hideDialog.
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                EndPoints.USER_REGISTRATION_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Each branch calls hideDialog before or after its snackbar, so the non-cancelable
                // dialog never stays open after a reply.
                if (response != null){
                    try {
                        JSONObject jObj = new JSONObject(response);

                        // A missing "status" or "data" key makes getString throw JSONException,
                        // which ends in the "Unable To Parse Response" snackbar.
                        if (jObj.getString("status").equals("success")){
                            Intent registrationComplete = new Intent("sentTokenToServer");
                            // A local broadcast reaches only receivers registered with
                            // LocalBroadcastManager in this app process.
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(registrationComplete);

                            User user = new User(name, email, pwd, mobno,fcmid);
                            // The stored User uses the click-time snapshot, including the
                            // confirmation password and the fcmid read before validation.
                            MyApplication.getInstance().getPrefManager().storeUser(user);

                            String data =jObj.getString("data");
                            // The server's "data" text is shown with white text because the kind
                            // passed is not "error".
                            snackBarCode(data,"no_error");

                            Intent birthDetail = new Intent(RegisterActivity.this,BirthDetailActivity.class);
                            startActivity(birthDetail);

                            hideDialog();
                            // The dialog is dismissed before finish so it does not stay attached
                            // to the closing activity's window.
                            finish();
                        }else{
                            hideDialog();
                            // The server's error text goes through Common.wordFirstCap and is
                            // shown in red.
                            snackBarCode(Common.wordFirstCap(jObj.getString("data")),"error");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideDialog();
                        snackBarCode("Unable To Parse Response", "error");
                    }

                }else{
                    hideDialog();
                    snackBarCode("Response Is Empty!", "error");
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows Volley's raw error message as a toast, then a fixed red snackbar, so
                // network failures produce two notices.
                Toast.makeText(getBaseContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                hideDialog();
                snackBarCode("Error During Network Call", "error");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", register_etEmail.getText().toString().trim());
                params.put("password", register_etPassword.getText().toString().trim());
                params.put("mobile", register_etMobNo.getText().toString().trim());
                params.put("name", register_etFullName.getText().toString().trim());
                params.put("fcmid",fcmid);
                params.put("state",state);
                return params;
            }

        };

        // Adding request to request queue
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Checks run in on-screen order, and the first failure stops the rest, so only one field gets
     * an error and focus at a time; fields checked earlier have their errors cleared. For example,
     * a three-letter name fails here even if every other field is valid.
     */
    private boolean validDetail() {
        if (!validateFullName()) {
            return false;
        }else if (!validateEmail()) {
            return false;
        }else if (!validateMobNo()) {
            return false;
        }else if (!validatePassword()) {
            return false;
        }else if (!validateConfirmPwd()) {
            return false;
        } else if(!validateState()){
            return false;
        }
        return true;
    }

    private boolean validateFullName() {
        // The minimum is four characters after trimming: "  Ravi " trims to "Ravi" and passes,
        // while "Ann" fails.
        if (register_etFullName.getText().toString().trim().length() < 4) {
            register_ip_FullName.setError(getString(R.string.err_msg_fullname));
            requestFocus(register_etFullName);
            return false;
        } else {
            // Turning error display off removes both the message and the space the layout kept for
            // it.
            register_ip_FullName.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateEmail() {
        String email = register_etEmail.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            register_ip_Email.setError(getString(R.string.err_msg_email));
            requestFocus(register_etEmail);
            return false;
        } else {
            register_ip_Email.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateMobNo() {
        // Only length is checked: any ten or more characters after trimming pass, so "98765 43210"
        // (11 characters) is accepted.
        if (register_etMobNo.getText().toString().trim().length() < 10) {
            register_ip_MobNo.setError(getString(R.string.err_msg_mobno));
            requestFocus(register_etMobNo);
            return false;
        } else {
            register_ip_MobNo.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validatePassword() {
        // At least eight characters are needed after trimming; leading and trailing spaces do not
        // count, and the trimmed value is what gets posted.
        if (register_etPassword.getText().toString().trim().length() < 8) {
            register_ip_Password.setError(getString(R.string.err_msg_password));
            requestFocus(register_etPassword);
            return false;
        } else {
            register_ip_Password.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateConfirmPwd() {
        String password = register_etPassword.getText().toString().trim();
        String cpassword = register_etConfirmPwd.getText().toString().trim();

        // Both values are trimmed before comparing, so "secret12 " matches "secret12"; an empty
        // confirmation fails unless the password is empty too.
        if (!cpassword.equals(password)) {
            register_ip_ConfirmPwd.setError(getString(R.string.err_msg_confirm_pwd));
            requestFocus(register_etConfirmPwd);
            return false;
        } else {
            register_ip_ConfirmPwd.setErrorEnabled(false);
            register_etConfirmPwd.setCursorVisible(false);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // On a match the cursor is hidden and the keyboard closed. Because the text watcher
            // calls this on every edit, the keyboard closes as soon as the typed confirmation
            // matches.
            imm.hideSoftInputFromWindow(register_etConfirmPwd.getApplicationWindowToken(), 0);
        }

        return true;
    }

    private boolean validateState(){
        String stateName =  spinnerState.getSelectedItem().toString();
        // Only a selection whose text equals this exact placeholder is rejected; any other entry
        // passes, and the rejection snackbar uses white text.
        if (stateName.equals("Select State...")){
            snackBarCode("Please Select State","no_error");
            return false;
        }
        return true;
    }

    private void showInternetAlertDialog(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.common_dialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(subView);

        TextView title = subView.findViewById(R.id.tv_dialog_title);
        TextView message = subView.findViewById(R.id.tv_dialog_sub_title);
        Button btnPos = subView.findViewById(R.id.btn_pos);
        // The same inflated layout is reused as a two-button prompt: the positive button retries
        // and the negative button opens the device settings.
        btnPos.setTextColor(Color.parseColor("#009900"));
        btnPos.setText("Refresh");
        Button btnNeg = subView.findViewById(R.id.btn_neg);
        btnNeg.setText("Go To Setting");
        title.setText("Internet Connection Needed");
        message.setText("To Process.Connect Through Internet First.");

        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The connection is checked again on each retry; if it is still offline, a new
                // dialog is shown, so the prompt repeats until a connection exists.
                if (Common.internetStatus(context)){
                    // Details are read here as well, since the offline path never stored them
                    name = register_etFullName.getText().toString().trim();
                    mobno = register_etMobNo.getText().toString().trim();
                    email = register_etEmail.getText().toString().trim();
                    pwd = register_etConfirmPwd.getText().toString().trim();
                    state = spinnerState.getSelectedItem().toString();
                    registerUser();
                }else{
                    showInternetAlertDialog();
                }
            }
        });
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS),0);
                // A fresh dialog is shown right after the settings screen is launched, so it is
                // waiting when the user comes back.
                showInternetAlertDialog();
            }
        });
        alertDialog.show();
    }


    private void requestFocus(View view) {
        // The keyboard is forced visible only if the view actually took focus; a view that refuses
        // focus leaves the soft-input mode unchanged.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void snackBarCode(final String msg,String error) {
        // The OK action has an empty handler, but tapping a Snackbar action still dismisses the
        // bar.
        Snackbar snackBar = Snackbar.make(root_layout, msg, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

        View sbView = snackBar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        // Only the exact string "error" gives red text and a red action; any other value, such as
        // "no_error", gives white.
        if (error.equals("error")){
            snackBar.setActionTextColor(ContextCompat.getColor(this,R.color.colorRed));
            textView.setTextColor(ContextCompat.getColor(this,R.color.colorRed));
        }else{
            snackBar.setActionTextColor(ContextCompat.getColor(this,R.color.colorWhite));
            textView.setTextColor(ContextCompat.getColor(this,R.color.colorWhite));
        }
        snackBar.show();
    }

    /**
     * One watcher is attached to each input field; the view it holds picks which single validator
     * runs, so editing a field shows or clears only that field's error.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Ids other than the five input fields fall through the switch and do nothing; a
            // failing validator here also moves focus back to the field being edited.
            switch (view.getId()) {
                case R.id.register_et_full_name:
                    validateFullName();
                    break;
                case R.id.register_et_email:
                    validateEmail();
                    break;
                case R.id.register_et_mobno:
                    validateMobNo();
                    break;
                case R.id.register_et_password:
                    validatePassword();
                    break;
                case R.id.register_et_confirm_pwd:
                    validateConfirmPwd();
                    break;
            }
        }

    }
}
