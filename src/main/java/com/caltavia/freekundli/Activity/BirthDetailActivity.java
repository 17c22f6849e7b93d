/*
 * Collects a person's birth details and turns them into a Kundli object. The details are gender,
 * name, date, time and place, plus an optional DST offset and ayanamsha choice. The Kundli is
 * optionally saved through KundliDbHelper and handed on through the preference manager's post
 * params before KundliActivity is started. onCreate wires the screen in a fixed order: views are
 * looked up, then defaults and any Kundli passed in the intent are written into the fields, and
 * only after that are the text watchers attached, so those programmatic writes never trigger the
 * auto-advance focus jumps or validation toasts. Longitude, latitude and GMT offset are strings
 * kept beside the place text, filled from the saved default place, an incoming Kundli or the place
 * picker result, and replaced by fixed fallbacks when empty. The drawer and bottom navigation
 * route to other screens or external apps, a banner ad is requested on creation, and an
 * interstitial is attempted around navigation.
 */
package com.caltavia.freekundli.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.App.CustomTypefaceSpan;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Database.ActivityDataBase;
import com.caltavia.freekundli.Database.KundliDbHelper;
import com.caltavia.freekundli.FCM.NotificationUtils;
import com.caltavia.freekundli.Model.ActivityVisit;
import com.caltavia.freekundli.Model.Kundli;
import com.caltavia.freekundli.Model.Message;
import com.caltavia.freekundli.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

public class BirthDetailActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "Tag";

    private BottomNavigationView mBottomNav;
    private FontChangeCrawler fontChanger;
    private Toolbar mToolbar;
    private TextView toolbarTitle, activityTitle;
    private Typeface m_typeFace;
    /**
     * Place name returned by the place picker in onActivityResult; it is copied straight into
     * etPlace.
     */
    private String placeResponse;
    private Context context;
    private Message message;
    /**
     * Kundli passed in the "kundli" extra. When present, setKundliData fills the whole form from
     * it and overrides the defaults written by initialValue; when null the form keeps those
     * defaults.
     */
    private Kundli kundliIntent;

    private Boolean dateCorrect = false, monthCorrect = false, yearCorrect = false;
    private Boolean hourCorrect = false, minCorrect = false, secondCorrect = false;

    private NavigationView navigationView;
    private DrawerLayout drawer;
    private View navHeader;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Static, so it is shared by every instance of this activity; the drawer listener resets it to
     * 0 for unknown item ids.
     */
    public static int navItemIndex = 0;

    private EditText etName, etPlace, etDD, etMM, etYYYY, etHH, etMin, etSS, etDstHH, etDstMin;
    private RadioButton rdbtnMale, rdbtnFemale;
    private CheckBox chkSave;
    private Button btnShow;
    private Spinner spinnerDst, spinnerAynansh;
    private ArrayAdapter<String> adapter;
    private ImageView searchName, setDate, setTime, payu;
    private TextView tvAdvIp;
    private TextView tvName, tvEmail, tvMob;
    private String uName, uEmail, uMobNo, uPwd;
    private TextView loading;
    private ProgressDialog pDialog;
    private ImageView expandMoreLess;
    private TableRow dstRow, aynanshRow, tbrowShow;
    private RelativeLayout rlAdvanceInput;
    private CountDownTimer counterTimer;

    /**
     * Coordinates and offset that belong to the text in etPlace. They are written by initialValue,
     * setKundliData or onActivityResult, and an empty string means none is known, in which case
     * each Kundli builder substitutes fixed fallback strings.
     */
    private String longitude = "", latitude = "", gmt = "", country = "";
    /**
     * dstValue is rebuilt by the DST-minute watcher as sign, hours, ":" and minutes whenever a
     * valid combination is typed, and then pushed to the preference manager.
     */
    private String dstValue = "", aynanshValue = "";
    private Boolean firstRun = true;

    /**
     * Helper obtained from KundliDbHelper.getInstance; in this class it is used only to add Kundli
     * rows when Save is ticked.
     */
    private KundliDbHelper db;

    /**
     * Key under which addThisVisit looks up, updates or inserts this screen's visit record.
     */
    private String activityName = "BirthDetailActivity";
    private ActivityDataBase dbact;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    private static BirthDetailActivity birthDetailActivity = new BirthDetailActivity();


    public static BirthDetailActivity getInstance() {
        return birthDetailActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_detail);
        context = BirthDetailActivity.this;

        // FontChangeCrawler is given the NotoSans asset and the content root; it runs right after
        // setContentView, so the whole inflated layout is already in place when it starts.
        fontChanger = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));

        // The Montserrat typeface must exist before setUpToolbar and initialization run, because
        // both set it on title TextViews.
        m_typeFace = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        db = KundliDbHelper.getInstance(context);

        // Both extras may be absent. A null kundliIntent leaves a blank form with defaults, and a
        // null message skips the notification clearing in onResume.
        kundliIntent = getIntent().getParcelableExtra("kundli");
        message = getIntent().getParcelableExtra("pass_to_birth_activity");

        // The user is read once here and cached in the u* fields. loadNavHeader, called on every
        // resume, shows these cached strings, so the header reflects the user as of creation,
        // while the drawer item visibility is recomputed from the stored user on each resume.
        if (MyApplication.getInstance().getPrefManager().getUser() == null) {
            uName = "";
            uEmail = "";
            uMobNo = "";
            uPwd = "";
        } else {
            uName = MyApplication.getInstance().getPrefManager().getUser().getuName();
            uEmail = MyApplication.getInstance().getPrefManager().getUser().getuEmail();
            uMobNo = MyApplication.getInstance().getPrefManager().getUser().getuMob();
            uPwd = MyApplication.getInstance().getPrefManager().getUser().getuPassword();
        }

        // Order matters. initialization must precede anything that touches a view field.
        // initialValue and setKundliData run before eventHandling, so their setText calls happen
        // while no MyTextWatcher is attached. setKundliData comes after initialValue, so an
        // incoming Kundli wins over the defaults.
        setUpToolbar();
        findDensity();
        this.initialization();
        this.initialValue();
        this.setKundliData();
        this.changeEtBg();
        this.eventHandling();
        this.initializeSpinner();
        this.setUpNavigationView();
        this.setUpBottomNavigation();
        log("OnCreate");

        // One banner request per creation, built with a default AdRequest.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Shows the interstitial only when a loaded ad is held, and otherwise just logs, so callers
     * can invoke it after any navigation without checking. The show callback clears
     * mInterstitialAd, so each loaded ad is shown at most once and later calls fall back to the
     * log until another load succeeds.
     */
    public void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Starts an asynchronous interstitial load with the given ad unit id and a default request.
     * The load callback stores the ad in mInterstitialAd on success and sets it to null on
     * failure, and that field is what showInterstitial checks.
     */
    private void interstitialAdCode() {
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                Log.e(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d("TAG", "The ad was shown.");
            }
        });
    }

    /**
     * Change EditText bottom Line Color
     */
    private void changeEtBg() {
        // Each field's background drawable gets a colorPrimary colour filter in SRC_ATOP mode,
        // which recolours the drawn line while keeping its shape. The filtered drawable is then
        // set back on the view, using setBackground above API 16 and the older
        // setBackgroundDrawable otherwise. The same block repeats for all ten EditTexts, so a new
        // field needs its own copy.
        Drawable drawable = etName.getBackground();
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etName.setBackground(drawable);
        } else {
            etName.setBackgroundDrawable(drawable);
        }

        Drawable drawable2 = etPlace.getBackground();
        drawable2.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etPlace.setBackground(drawable2);
        } else {
            etPlace.setBackgroundDrawable(drawable2);
        }


        Drawable drawable3 = etDD.getBackground();
        drawable3.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etDD.setBackground(drawable3);
        } else {
            etDD.setBackgroundDrawable(drawable3);
        }

        Drawable drawable4 = etMM.getBackground();
        drawable4.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etMM.setBackground(drawable4);
        } else {
            etMM.setBackgroundDrawable(drawable4);
        }

        Drawable drawable5 = etYYYY.getBackground();
        drawable5.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etYYYY.setBackground(drawable5);
        } else {
            etYYYY.setBackgroundDrawable(drawable5);
        }


        Drawable drawable6 = etHH.getBackground();
        drawable6.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etHH.setBackground(drawable6);
        } else {
            etHH.setBackgroundDrawable(drawable6);
        }

        Drawable drawable7 = etMin.getBackground();
        drawable7.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etMin.setBackground(drawable7);
        } else {
            etMin.setBackgroundDrawable(drawable7);
        }

        Drawable drawable8 = etSS.getBackground();
        drawable8.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etSS.setBackground(drawable8);
        } else {
            etSS.setBackgroundDrawable(drawable8);
        }


        Drawable drawable9 = etDstHH.getBackground();
        drawable9.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etDstHH.setBackground(drawable9);
        } else {
            etDstHH.setBackgroundDrawable(drawable9);
        }

        Drawable drawable10 = etDstMin.getBackground();
        drawable10.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT > 16) {
            etDstMin.setBackground(drawable10);
        } else {
            etDstMin.setBackgroundDrawable(drawable10);
        }
    }

    private void initialization() {
        // The dialog is not cancelable, so once showDialog displays it, it stays up until
        // hideDialog dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        mBottomNav = findViewById(R.id.bottom_navigation);

        // The name, email and mobile TextViews live in the drawer's first header view, not in the
        // activity layout, so they must be looked up on navHeader rather than through
        // findViewById.
        navHeader = navigationView.getHeaderView(0);
        tvName = navHeader.findViewById(R.id.name);
        tvEmail = navHeader.findViewById(R.id.email);
        tvMob = navHeader.findViewById(R.id.mob);

        etName = findViewById(R.id.et_name);
        etPlace = findViewById(R.id.et_place);
        etDD = findViewById(R.id.et_dd);
        etMM = findViewById(R.id.et_mm);
        etYYYY = findViewById(R.id.et_yyyy);
        etHH = findViewById(R.id.et_hh);
        etMin = findViewById(R.id.et_min);
        etSS = findViewById(R.id.et_ss);
        etDstHH = findViewById(R.id.et_dst_hh);
        etDstMin = findViewById(R.id.et_dst_min);

        rdbtnMale = findViewById(R.id.rdbtn_male);
        rdbtnFemale = findViewById(R.id.rdbtn_female);
        chkSave = findViewById(R.id.chk_save);
        // Save starts ticked for a new entry; setKundliData later unticks it when the form is
        // filled from an existing Kundli.
        chkSave.setChecked(true);
        btnShow = findViewById(R.id.btn_gotonext);
        tvAdvIp = findViewById(R.id.tv_advance_ip);

        spinnerDst = findViewById(R.id.spinner_dst);
        spinnerAynansh = findViewById(R.id.spinner_ayanmansh);

        searchName = findViewById(R.id.search_name);
        setDate = findViewById(R.id.set_date);
        setTime = findViewById(R.id.set_time);

        activityTitle = findViewById(R.id.activity_title);
        activityTitle.setTypeface(m_typeFace);
        payu = findViewById(R.id.payu);
        // The payu icon is hidden from the start, and takeScreenshot sets it to GONE again after
        // capturing.
        payu.setVisibility(View.GONE);
        rlAdvanceInput = findViewById(R.id.rl_advance_ip);
        expandMoreLess = findViewById(R.id.expand_more_less);
        dstRow = findViewById(R.id.dst_manual_row);
        aynanshRow = findViewById(R.id.aynansh_row);
        tbrowShow = findViewById(R.id.tbrow_show);
        // The DST and ayanamsha rows start collapsed. The advanced-input click in onClick shows
        // and hides both rows together and keeps firstClick in step.
        dstRow.setVisibility(View.GONE);
        aynanshRow.setVisibility(View.GONE);

    }

    private void eventHandling() {
        // Each field gets its own MyTextWatcher, which switches on that field's id. etPlace gets
        // no watcher: it is handled as a click and opens the place picker instead.
        etName.addTextChangedListener(new MyTextWatcher(etName));
        etDD.addTextChangedListener(new MyTextWatcher(etDD));
        etMM.addTextChangedListener(new MyTextWatcher(etMM));
        etYYYY.addTextChangedListener(new MyTextWatcher(etYYYY));
        etHH.addTextChangedListener(new MyTextWatcher(etHH));
        etMin.addTextChangedListener(new MyTextWatcher(etMin));
        etSS.addTextChangedListener(new MyTextWatcher(etSS));
        etDstHH.addTextChangedListener(new MyTextWatcher(etDstHH));
        etDstMin.addTextChangedListener(new MyTextWatcher(etDstMin));

        etPlace.setOnClickListener(this);

        // The DST spinner's selection is not handled here. The DST watchers read spinnerDst's
        // selected item directly whenever the hour or minute field changes.
        spinnerDst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerAynansh.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position indexes aynanshArrKey, which runs parallel to
                // aynanshArrValue shown in the spinner. The stored preference is the key, not the
                // display label; for example, position 2 stores "kp".
                int pos = spinnerAynansh.getSelectedItemPosition();

                MyApplication.getInstance().getPrefManager().setAyanamshaValue(aynanshArrKey[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chkSave.setOnClickListener(this);
        searchName.setOnClickListener(this);
        setDate.setOnClickListener(this);
        setTime.setOnClickListener(this);
        tvAdvIp.setOnClickListener(this);
        tbrowShow.setOnClickListener(this);
        btnShow.setOnClickListener(this);
        rlAdvanceInput.setOnClickListener(this);
    }

    /**
     * The DST watcher compares the selected item literally with "+" and "-", so these strings and
     * the checks in MyTextWatcher must stay in step.
     */
    private String[] plusminusArr = new String[]{"+", "-"};
    /**
     * Keys and display labels are matched by index, and both arrays have nine entries. A new
     * ayanamsha needs an entry in each array at the same index, or the spinner listener will store
     * the wrong key or run past the key array.
     */
    private String[] aynanshArrKey = new String[]{"lahiri", "raman", "kp", "usha", "shriyukt", "bhasin", "deluce", "dk", "kpnew"};
    private String[] aynanshArrValue = new String[]{"Lahiri", "B.V.Raman", "Krishnamurti", "Usha Shashi", "Sri Yukteshwar",
            "J.N.Bhasin", "Deluce", "Djwhal Khool", "Krishnamurti New"};

    private void initializeSpinner() {
        // The adapter field is reused. After this method it holds the ayanamsha adapter, while the
        // DST spinner keeps its own reference to the first one.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, plusminusArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDst.setAdapter(adapter);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, aynanshArrValue);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAynansh.setAdapter(adapter);
    }

    /**
     * Initialize default value
     */
    private void initialValue() {
        // Defaults for a fresh form: the name "Sample", then the saved default place with its
        // coordinates and timezone. If no default place is saved, the text "Delhi" is used with
        // the coordinates left empty, so the builders' fallbacks apply later. DST is set to 00:00,
        // and the current date and time are filled in.
        this.etName.setText("Sample");
        if (MyApplication.getInstance().getPrefManager().getDefaultPlace() != null) {
            this.etPlace.setText(MyApplication.getInstance().getPrefManager().getDefaultPlace().getPlaceName());
            this.longitude = MyApplication.getInstance().getPrefManager().getDefaultPlace().getLongitude();
            this.latitude = MyApplication.getInstance().getPrefManager().getDefaultPlace().getLatitude();
            this.gmt = MyApplication.getInstance().getPrefManager().getDefaultPlace().getTimezone();
            log("Default Place: " + MyApplication.getInstance().getPrefManager().getDefaultPlace().getPlaceName());
            log("Default lat: " + MyApplication.getInstance().getPrefManager().getDefaultPlace().getLatitude());
            log("Default long: " + MyApplication.getInstance().getPrefManager().getDefaultPlace().getLongitude());
            log("Default timezone: " + MyApplication.getInstance().getPrefManager().getDefaultPlace().getTimezone());

        } else {
            this.etPlace.setText("Delhi");
        }
        this.etDstHH.setText("00");
        this.etDstMin.setText("00");

        // Moves the cursor to the end of each DST field, so typing appends to "00" instead of
        // inserting before it.
        this.etDstHH.setSelection(this.etDstHH.length());
        this.etDstMin.setSelection(this.etDstMin.length());
        this.setCurrentDate();
        this.setCurrentTime();
    }

    /**
     * set up of Toolbar
     */
    private void setUpToolbar() {
        // The custom toolbar_title TextView carries the title; the action bar's own title is
        // turned off below so the two do not show together.
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(m_typeFace);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Set Kundli data to Form
     */
    private void setKundliData() {
        // Gender is compared case-insensitively. A value that is neither "Male" nor "Female"
        // leaves both radio buttons untouched, and isValidData will then ask for a gender.
        if (kundliIntent != null) {
            if (kundliIntent.getGender().equalsIgnoreCase("Male")) {
                rdbtnMale.setChecked(true);
                rdbtnFemale.setChecked(false);
            } else if (kundliIntent.getGender().equalsIgnoreCase("Female")) {
                rdbtnMale.setChecked(false);
                rdbtnFemale.setChecked(true);
            }
            etName.setText(kundliIntent.getUserName());

            // Splits the stored strings in the same layout the save paths build them. DOB is split
            // on "/" into day, month and year, and TOB on ":" into hours, minutes and seconds, so
            // "05/03/1990" fills DD "05", MM "03" and YYYY "1990".
            String DOB[] = kundliIntent.getUserDOB().split("/");
            etDD.setText(DOB[0]);
            etMM.setText(DOB[1]);
            etYYYY.setText(DOB[2]);

            String TOB[] = kundliIntent.getUserTOB().split(":");
            etHH.setText(TOB[0]);
            etMin.setText(TOB[1]);
            etSS.setText(TOB[2]);

            etPlace.setText(kundliIntent.getUserPOB());
            longitude = kundliIntent.getLongitude();
            latitude = kundliIntent.getLatitude();
            gmt = kundliIntent.getGmt();

            // Puts each cursor at the end of its text so further typing appends rather than
            // inserting at position 0.
            etName.setSelection(etName.getText().length());
            etPlace.setSelection(etPlace.getText().length());
            etDD.setSelection(etDD.getText().length());
            etMM.setSelection(etMM.getText().length());
            etYYYY.setSelection(etYYYY.getText().length());
            etHH.setSelection(etHH.getText().length());
            etMin.setSelection(etMin.getText().length());
            etSS.setSelection(etSS.getText().length());
            // Unticks Save for a loaded Kundli, so going to the next screen does not add the same
            // person as a second row unless the user ticks it again.
            chkSave.setChecked(false);

        }
    }


    /**
     * Set Current Time
     */
    private void setCurrentTime() {
        // Hours come from HOUR_OF_DAY, which runs 0 to 23 and matches the < 24 checks in the
        // validators. Each value passes through Common.addDigit before it is written to its field.
        Calendar cal = Calendar.getInstance();

        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(cal.get(Calendar.MINUTE));
        String second = String.valueOf(cal.get(Calendar.SECOND));
        etHH.setText(Common.addDigit(Integer.parseInt(hour)));
        etMin.setText(Common.addDigit(Integer.parseInt(minute)));
        etSS.setText(Common.addDigit(Integer.parseInt(second)));
    }

    private void setCurrentDate() {
        Calendar cal = Calendar.getInstance();

        String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so 1 is added; January comes back as 0 and is written as
        // month 1.
        String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        String year = String.valueOf(cal.get(Calendar.YEAR));

        // When reached from the set_date click, the watchers are already attached, so these three
        // writes run the day, month and year watchers in turn. A valid two-digit day moves focus
        // to month, and so on; if the year check passes with dateIsClicked set, focus comes back
        // to etDD and the flag is cleared.
        etDD.setText(Common.addDigit(Integer.parseInt(day)));
        etMM.setText(Common.addDigit(Integer.parseInt(month)));
        etYYYY.setText(Common.addDigit(Integer.parseInt(year)));
    }

    /**
     * firstClick is true while the advanced rows are expanded. dateIsClicked is set by the
     * set_date click so the year checks send focus back to etDD instead of on to etHH, and it is
     * cleared once used.
     */
    private Boolean firstClick = false, dateIsClicked = false;

    /**
     * Set up of Navigation Drawer
     */
    private void setUpNavigationView() {

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Items that open another app first ask appInstalledOrNot whether its package is
                // present and launch it; otherwise they open its Play Store page. Those cases
                // return true straight away and skip the checked-state code at the end. Signup,
                // login and logout also call finish, so Back does not return to this form.
                switch (menuItem.getItemId()) {

                    case R.id.nav_saved_kundli:
                        startActivity(new Intent(BirthDetailActivity.this.context, SavedKundliActivity.class));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_ask_astrologer:
                        if (appInstalledOrNot("com.paradigitaltech.astrologerclick")) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.astrologerclick");
                            context.startActivity(launchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.astrologerclick")));
                        }
                        drawer.closeDrawers();
                        return true;

                    case R.id.nav_ask_astrologer_call:
                        if (appInstalledOrNot("click.astrologer")) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("click.astrologer");
                            context.startActivity(launchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.astrologer")));
                        }
                        drawer.closeDrawers();
                        return true;

                    case R.id.nav_call_tarotreader:
                        if (appInstalledOrNot("click.tarotreader")) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("click.tarotreader");
                            context.startActivity(launchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.tarotreader")));
                        }
                        drawer.closeDrawers();
                        return true;

                    case R.id.nav_daily_horoscope:
                        if (appInstalledOrNot("com.caltavia.dailyprediction")) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.caltavia.dailyprediction");
                            context.startActivity(launchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.caltavia.dailyprediction")));
                        }
                        drawer.closeDrawers();
                        return true;


                    case R.id.nav_profile:
                        startActivity(new Intent(context, ProfileAtivity.class));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_setting:
                        startActivity(new Intent(context, SettingActivity.class));
                        drawer.closeDrawers();
                        break;


                    case R.id.nav_signup:
                        startActivity(new Intent(context, RegisterActivity.class));
                        finish();
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_login:
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_panchang:
                        if (appInstalledOrNot("com.paradigitaltech.panchangam")) {
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.panchangam");
                            startActivity(launchIntent);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.panchangam")));
                        }
                        drawer.closeDrawers();
                        return true;

                    case R.id.nav_email_support:
                        // The support mail goes through ACTION_SEND with type message/rfc822
                        // inside a chooser. If nothing can handle it, the
                        // ActivityNotFoundException is caught and a toast is shown instead of
                        // crashing.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("message/rfc822");
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@astro-app.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        intent.putExtra(Intent.EXTRA_TEXT, "Body");
                        try {
                            startActivity(Intent.createChooser(intent, "Send mail..."));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "Recipient Not Found", Toast.LENGTH_SHORT).show();
                        }
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_website:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://astro-app.example")));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_about_app:
                        startActivity(new Intent(getBaseContext(), AboutAppActivity.class));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_disclaimer:
                        startActivity(new Intent(getBaseContext(), DisclaimerActivity.class));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_about_us:
                        startActivity(new Intent(getBaseContext(), AboutUsActivity.class));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_otherapp:
                        startActivity(new Intent(context, OtherAppActivity.class));
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_share_app:
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        // The share text is the share_message string resource parsed as HTML and
                        // flattened to plain text. FROM_HTML_MODE_COMPACT is passed on API 24 and
                        // above, and the one-argument form is used below that; resolveActivity
                        // skips the chooser when no app accepts text/plain.
                        i.putExtra(Intent.EXTRA_TEXT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? String.valueOf(Html.fromHtml(getResources().getString(R.string.share_message), Html.FROM_HTML_MODE_COMPACT)) : String.valueOf(Html.fromHtml(getResources().getString(R.string.share_message))));
                        if (i.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(i, "Sharing via"));
                        }
                        drawer.closeDrawers();
                        break;

                    case R.id.nav_logout:
                        // Logout clears state through MyApplication, hides the logged-in drawer
                        // items, and then replaces this screen with LoginActivity.
                        MyApplication.getInstance().logout();
                        hideNavItem();
                        Intent intent1 = new Intent(context, LoginActivity.class);
                        startActivity(intent1);
                        finish();
                        drawer.closeDrawers();
                        break;

                    default:
                        navItemIndex = 0;
                }

                // Whichever way this toggle goes, the setChecked(true) after it leaves the tapped
                // item checked.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                return true;
            }
        });


        // Links the drawer to the toolbar's navigation icon; both overrides only call through to
        // the toggle's own handling.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, mToolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.addDrawerListener(actionBarDrawerToggle);
        // Registering the toggle as a drawer listener and syncing it makes the navigation icon
        // follow the drawer's open or closed state.
        actionBarDrawerToggle.syncState();

    }

    /**
     * Writes the user strings cached in onCreate into the drawer header; they are empty strings
     * when no user was stored at creation.
     */
    private void loadNavHeader() {
        tvName.setText(uName);
        tvEmail.setText(uEmail);
        tvMob.setText(uMobNo);
    }


    /**
     * All set up of Bottom Navigation View
     */
    private void setUpBottomNavigation() {
        mBottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Kundli kundli = null;
                switch (menuItem.getItemId()) {
                    // Save builds a Kundli from the form without calling isValidData and writes it
                    // only when Save is ticked. The interstitial is attempted whether or not
                    // anything was saved.
                    case R.id.bottom_nav_save:
                        if (chkSave.isChecked()) {
                            kundli = new Kundli();
                            if (rdbtnMale.isChecked()) {
                                kundli.setGender(rdbtnMale.getText().toString());
                            } else if (rdbtnFemale.isChecked()) {
                                kundli.setGender(rdbtnFemale.getText().toString());
                            }
                            kundli.setUserName(etName.getText().toString().trim());

                            // Day and month pass through Common.addDigit and the year is kept as
                            // typed, joined with "/"; time is joined with ":" in the same way.
                            // These are the layouts that setKundliData splits when the Kundli
                            // comes back in an intent.
                            String day = Common.addDigit(Integer.parseInt(etDD.getText().toString().trim())) + "/";
                            String month = Common.addDigit(Integer.parseInt(etMM.getText().toString().trim())) + "/";
                            String year = etYYYY.getText().toString().trim();
                            kundli.setUserDOB(day + month + year);

                            String HH = Common.addDigit(Integer.parseInt(etHH.getText().toString().trim())) + ":";
                            String mnt = Common.addDigit(Integer.parseInt(etMin.getText().toString().trim())) + ":";
                            String SS = etSS.getText().toString().trim();
                            kundli.setUserTOB(HH + mnt + Common.addDigit(Integer.parseInt(SS)));

                            kundli.setUserPOB(etPlace.getText().toString().trim());
                            // Empty coordinates or offset are replaced by fixed fallback strings.
                            // This happens, for example, when the place text is still the "Delhi"
                            // default written with no saved place.
                            if (longitude.equals("")) {
                                kundli.setLongitude("+77.2166");
                            } else {
                                kundli.setLongitude(longitude);
                            }
                            if (latitude.equals("")) {
                                kundli.setLatitude("+28.6166");
                            } else {
                                kundli.setLatitude(latitude);
                            }
                            if (gmt.equals("")) {
                                kundli.setGmt("+5.5");
                            } else {
                                kundli.setGmt(gmt);
                            }

                            db.addKundli(kundli);
                        }
                        showInterstitial();
                        break;

                    case R.id.bottom_nav_gotonext:
                        // Go-to-next runs isValidData first. On success it saves the Kundli when
                        // ticked, passes it to setPostParams and starts KundliActivity; the
                        // interstitial attempt after the if runs even when validation fails.
                        if (isValidData()) {
                            kundli = new Kundli();
                            if (rdbtnMale.isChecked()) {
                                kundli.setGender(rdbtnMale.getText().toString());
                            } else if (rdbtnFemale.isChecked()) {
                                kundli.setGender(rdbtnFemale.getText().toString());
                            }
                            kundli.setUserName(etName.getText().toString().trim());

                            String day = Common.addDigit(Integer.parseInt(etDD.getText().toString().trim())) + "/";
                            String month = Common.addDigit(Integer.parseInt(etMM.getText().toString().trim())) + "/";
                            String year = etYYYY.getText().toString().trim();
                            kundli.setUserDOB(day + month + year);

                            String HH = Common.addDigit(Integer.parseInt(etHH.getText().toString().trim())) + ":";
                            String mnt = Common.addDigit(Integer.parseInt(etMin.getText().toString().trim())) + ":";
                            String SS = etSS.getText().toString().trim();
                            kundli.setUserTOB(HH + mnt + Common.addDigit(Integer.parseInt(SS)));

                            kundli.setUserPOB(etPlace.getText().toString().trim());
                            if (longitude.equals("")) {
                                kundli.setLongitude("+77.2166");
                            } else {
                                kundli.setLongitude(longitude);
                            }
                            if (latitude.equals("")) {
                                kundli.setLatitude("+28.6166");
                            } else {
                                kundli.setLatitude(latitude);
                            }
                            if (gmt.equals("")) {
                                kundli.setGmt("+5.5");
                            } else {
                                kundli.setGmt(gmt);
                            }
                            if (chkSave.isChecked()) {
                                db.addKundli(kundli);
                            }
                            MyApplication.getInstance().getPrefManager().setPostParams(kundli);
                            startActivity(new Intent(context, KundliActivity.class));

                        }
                        showInterstitial();

                        break;

                    case R.id.bottom_nav_setting:
                        // The bottom-bar settings item opens LoginActivity and then tries the
                        // interstitial.
                        startActivity(new Intent(context, LoginActivity.class));
                        showInterstitial();
                        break;
                }

                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                return true;
            }
        });
    }

    /**
     * Show menus according to user availability
     */
    private void showNavItem() {
        // The logged-in set makes saved kundli, profile, setting and logout visible, and hides
        // login and signup. hideNavItem is the exact reverse, and onResume picks one of the two by
        // whether a user is stored.
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_saved_kundli).setVisible(true);
        menu.findItem(R.id.nav_profile).setVisible(true);
        menu.findItem(R.id.nav_setting).setVisible(true);
        menu.findItem(R.id.nav_login).setVisible(false);
        menu.findItem(R.id.nav_logout).setVisible(true);
        menu.findItem(R.id.nav_signup).setVisible(false);
    }

    /**
     * Hide menus according to user availability
     */
    private void hideNavItem() {
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_saved_kundli).setVisible(false);
        menu.findItem(R.id.nav_profile).setVisible(false);
        menu.findItem(R.id.nav_setting).setVisible(false);
        menu.findItem(R.id.nav_logout).setVisible(false);
        menu.findItem(R.id.nav_login).setVisible(true);
        menu.findItem(R.id.nav_signup).setVisible(true);
    }

    /**
     * Show progress dialog
     */
    private void showDialog() {
        // Both guards check isShowing, so calling show or hide twice does nothing extra.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Close progress dialog
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The button and the table row share this path. It differs from the bottom-bar one in
            // two ways: it sets search value 0, and it tries the interstitial before starting
            // KundliActivity rather than after.
            case R.id.btn_gotonext:
            case R.id.tbrow_show:
                if (isValidData()) {
                    Kundli kundli = new Kundli();
                    if (rdbtnMale.isChecked()) {
                        kundli.setGender(rdbtnMale.getText().toString());
                    } else if (rdbtnFemale.isChecked()) {
                        kundli.setGender(rdbtnFemale.getText().toString());
                    }
                    kundli.setUserName(etName.getText().toString().trim());

                    String day = Common.addDigit(Integer.parseInt(etDD.getText().toString().trim())) + "/";
                    String month = Common.addDigit(Integer.parseInt(etMM.getText().toString().trim())) + "/";
                    String year = etYYYY.getText().toString().trim();
                    kundli.setUserDOB(day + month + year);

                    String HH = Common.addDigit(Integer.parseInt(etHH.getText().toString().trim())) + ":";
                    String mnt = Common.addDigit(Integer.parseInt(etMin.getText().toString().trim())) + ":";
                    String SS = etSS.getText().toString().trim();
                    kundli.setUserTOB(HH + mnt + Common.addDigit(Integer.parseInt(SS)));

                    kundli.setUserPOB(etPlace.getText().toString().trim());

                    if (longitude.equals("")) {
                        kundli.setLongitude("+77.2166");
                    } else {
                        kundli.setLongitude(longitude);
                    }
                    if (latitude.equals("")) {
                        kundli.setLatitude("+28.6166");
                    } else {
                        kundli.setLatitude(latitude);
                    }
                    if (gmt.equals("")) {
                        kundli.setGmt("+5.5");
                    } else {
                        kundli.setGmt(gmt);
                    }
                    kundli.setSearchValue(0);
                    if (chkSave.isChecked()) {
                        db.addKundli(kundli);
                    }
                    MyApplication.getInstance().getPrefManager().setPostParams(kundli);
                    showInterstitial();
                    startActivity(new Intent(context, KundliActivity.class));
                }

                break;

            // Opens the name search with the trimmed current name under the Config.NAME key.
            case R.id.search_name:
                Intent intentSearchName = new Intent(context, SearchNameActivity.class);
                intentSearchName.putExtra(Config.NAME, etName.getText().toString().trim());
                startActivity(intentSearchName);
                break;

            case R.id.set_date:
                // The flag must be set before setCurrentDate, because the watchers fired by that
                // call read it to decide where focus goes after the year.
                dateIsClicked = true;
                setCurrentDate();
                break;

            case R.id.set_time:
                setCurrentTime();
                break;

            case R.id.rl_advance_ip:
            case R.id.tv_advance_ip:
                // Toggles the advanced rows: the first click expands them and switches the icon to
                // "expand less", and the next click collapses them and switches it back.
                if (!firstClick) {
                    expandMoreLess.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack));
                    expandMoreLess.setImageResource(R.drawable.icsvg_expand_less);
                    dstRow.setVisibility(View.VISIBLE);
                    aynanshRow.setVisibility(View.VISIBLE);
                    firstClick = true;
                } else {
                    expandMoreLess.setColorFilter(ContextCompat.getColor(this, R.color.colorBlack));
                    expandMoreLess.setImageResource(R.drawable.icsvg_expand_more);
                    dstRow.setVisibility(View.GONE);
                    aynanshRow.setVisibility(View.GONE);
                    firstClick = false;
                }
                break;

            // Opens the place picker with the current trimmed text. The chosen place and its
            // coordinates come back in onActivityResult under PLACES_API_REQUEST_CODE.
            case R.id.et_place:
                String place = etPlace.getText().toString().trim();
                Intent intentCityList = new Intent(context, PlacesApiActivity.class);
                intentCityList.putExtra("place", place);
                startActivityForResult(intentCityList, Config.PLACES_API_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode. Any such result
        // overwrites the place text and all of longitude, latitude, gmt and country with the
        // extras it carries.
        if (data != null && requestCode == Config.PLACES_API_REQUEST_CODE) {
            placeResponse = data.getStringExtra("place");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            gmt = data.getStringExtra("gmt");
            country = data.getStringExtra("country");

            etPlace.setText(placeResponse);
            etPlace.setSelection(etPlace.getText().length());

            log("City:      " + placeResponse);
            log("Country:      " + country);
            log("Latitude:      " + latitude);
            log("Longitude:      " + longitude);
            log("Offset/Gmt/Timezone:      " + gmt);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Menu visibility is recomputed on every resume from the stored user, so returning from
        // login or logout updates which drawer items show.
        if (MyApplication.getInstance().getPrefManager().getUser() == null) {
            hideNavItem();
        } else {
            showNavItem();
        }
        loadNavHeader();
        log("Resume");

        // clearing the notification tray
        if (message != null && message.getAction().equals("toapp")) {
            NotificationUtils.clearNotifications();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        log("Pause");
    }

    /**
     * Reads this screen's visit record by activityName. A positive visit count means a row exists,
     * so the count is raised by one, the date and time are restamped, and the row is updated.
     * Otherwise a new row with count 1 is added.
     */
    private void addThisVisit() {

        ActivityVisit activityVisit = new ActivityVisit();

        Calendar cal = Calendar.getInstance();
        String visitDate = String.valueOf(cal.get(Calendar.DATE) + cal.get(Calendar.MONTH) + cal.get(Calendar.YEAR));
        String visitTime = String.valueOf(cal.get(Calendar.HOUR) + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND));

        activityVisit = dbact.getVisit(activityName);
        if (activityVisit.getVisitValue() > 0) {
            log("Old");
            log("Name:  " + activityVisit.getActivityName());
            log("Visit:  " + activityVisit.getVisitValue());
            log("Date:  " + activityVisit.getVisitDate());
            log("Time:  " + activityVisit.getVisitTime());
            log("Id:  " + activityVisit.getActivityId());

            activityVisit.setActivityName(String.valueOf(activityVisit.getActivityId()));
            activityVisit.setActivityName(activityName);
            activityVisit.setVisitValue(activityVisit.getVisitValue() + 1);
            activityVisit.setVisitDate(visitDate);
            activityVisit.setVisitTime(visitTime);
            dbact.updateVisit(activityVisit);


            log("New");
            log("Name:  " + activityVisit.getActivityName());
            log("Visit:  " + activityVisit.getVisitValue());
            log("Date:  " + activityVisit.getVisitDate());
            log("Time:  " + activityVisit.getVisitTime());
            log("Id:  " + activityVisit.getActivityId());
        } else {
            activityVisit.setActivityName(activityName);
            activityVisit.setVisitValue(1);
            activityVisit.setVisitDate(visitDate);
            activityVisit.setVisitTime(visitTime);
            dbact.addActivity(activityVisit);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        log("Stop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        log("ReStart");

        // Restart uses the mirrored slide pair, so coming back to this screen slides in from the
        // left.
        overridePendingTransitionRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        log("Start");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log("Destroy");
    }

    /**
     * Every finish, including the ones after signup, login and logout, plays the exit slide.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    /**
     * Overriding startActivity applies the enter slide to every start made from this activity,
     * including choosers and launches of other apps. startActivityForResult is not routed through
     * here, so the place picker opens without it.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    /**
     * Enter and exit use the same right-to-left pair; only restart uses the reverse.
     */
    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void overridePendingTransitionRestart() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    /**
     * Apply font to Menu Item
     */
    private void applyFontToMenuItem(MenuItem mi) {
        // Wraps the title in a SpannableString carrying a CustomTypefaceSpan over its full length
        // with INCLUSIVE_INCLUSIVE flags, then sets it back. A new Typeface is loaded from assets
        // on each call.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * @return Is User Enter valid Data
     */
    private boolean isValidData() {
        // Checks run in form order and stop at the first failure, each showing one toast, so the
        // user sees one problem at a time. The name must be longer than two characters after
        // trimming: "Al" fails and "Ali" passes.
        if (!rdbtnMale.isChecked() && !rdbtnFemale.isChecked()) {
            msg("Please Select Gender");
            return false;
        }
        if (etName.getText().toString().trim().length() <= 2) {
            msg("Please Enter valid Name");
            return false;
        }
        //Date
        String DD = etDD.getText().toString().trim();
        // The day is first held to 1–31; limits that depend on the month are applied only after
        // month and year have passed.
        if (DD.length() == 0 || Integer.parseInt(DD) <= 0 || Integer.parseInt(DD) >= 32) {
            msg("Please Enter valid Day");
            return false;
        }

        String MM = etMM.getText().toString().trim();
        if (MM.length() == 0 || Integer.parseInt(MM) <= 0 || Integer.parseInt(MM) >= 13) {
            msg("Please Enter valid Month");
            return false;
        }

        String YYYY = etYYYY.getText().toString().trim();
        // The year must have exactly four digits and lie between 1930 and the current year plus
        // five. The upper bound moves with the device clock.
        int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 5;
        if (YYYY.length() != 4 || Integer.parseInt(YYYY) <= 1929 || Integer.parseInt(YYYY) > maxYear) {
            msg("Please Enter Year Between 1930 to " + maxYear);
            return false;
        }

        //Check For Feb Month, as it has 28 days
        if (MM.equals("2") || MM.equals("02")) {
            // In February a day of 29 passes only when the year divides by 4, so 29/02/1996 passes
            // and 29/02/1997 fails; days 30 and 31 always fail.
            if (Integer.parseInt(DD) > 28 && Integer.parseInt(DD) < 30) {
                if (Integer.parseInt(YYYY) % 4 != 0) {
                    msg("Please Enter valid Date For Feb Month");
                    return false;
                }
            } else if (Integer.parseInt(DD) > 28) {
                msg("Please Enter valid Date For Feb Month");
                return false;
            }
        }

        //Check For Apr, Jun, Sep and Nov, as they have 30 days
        int month = Integer.parseInt(MM);
        // Thirty-day months reject day 31; for example, 31/04 fails here after passing the 1–31
        // check above.
        if ((month == 4 || month == 6 || month == 9 || month == 11) && Integer.parseInt(DD) > 30) {
            msg("Please Enter valid Day");
            return false;
        }


        //Time
        String HH = etHH.getText().toString().trim();
        // Hours must be below 24, and minutes and seconds below 60. Only the upper bounds and
        // non-emptiness are checked here.
        if (HH.length() == 0 || Integer.parseInt(HH) >= 24) {
            msg("Please Enter valid Hour");
            return false;
        }

        String mnt = etMin.getText().toString().trim();
        if (mnt.length() == 0 || Integer.parseInt(mnt) >= 60) {
            msg("Please Enter valid Minute");
            return false;
        }

        String SS = etSS.getText().toString().trim();
        if (SS.length() == 0 || Integer.parseInt(SS) >= 60) {
            msg("Please Enter valid Second");
            return false;
        }

        // The place needs at least two characters after trimming.
        if (etPlace.getText().toString().trim().length() <= 1) {
            msg("Please Enter Place");
            return false;
        }

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator again once the activity's state has been restored, matching
        // the sync done in setUpNavigationView.
        actionBarDrawerToggle.syncState();
    }

    /**
     * On losing focus, each date and time field repeats its text watcher's checks. An empty field
     * is left alone, a valid two-digit value moves focus to the next field, a valid one-digit
     * value stays put, and anything else raises a toast. The year case applies the same February
     * rule and uses dateIsClicked to choose between etDD and etHH.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_dd:
                if (!hasFocus) {
                    String DD = etDD.getText().toString().trim();
                    if (DD.length() == 0)
                        break;
                    else if (DD.length() == 2
                            && Integer.parseInt(DD) > 0 && Integer.parseInt(DD) < 32) {
                        etMM.requestFocus();
                        break;
                    } else if (DD.length() == 1
                            && Integer.parseInt(DD) > 0 && Integer.parseInt(DD) < 32) {
                        break;
                    }
                    msg("Please Enter valid Day");
                }
                break;

            case R.id.et_mm:
                if (!hasFocus) {
                    String MM = etMM.getText().toString().trim();
                    if (MM.length() == 0)
                        break;
                    else if (MM.length() == 2
                            && (Integer.parseInt(MM) > 0 && Integer.parseInt(MM) < 13)) {
                        etYYYY.requestFocus();
                        break;
                    } else if (MM.length() == 1
                            && (Integer.parseInt(MM) > 0 && Integer.parseInt(MM) < 13)) {
                        break;
                    }
                    msg("Please Enter valid Month");
                } else {
                    msg("Please Enter valid Day");
                }
                break;

            case R.id.et_yyyy:
                if (!hasFocus) {
                    String DD2 = etDD.getText().toString().trim();
                    String MM2 = etMM.getText().toString().trim();
                    String YYYY = etYYYY.getText().toString().trim();
                    int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 5;
                    if (YYYY.length() == 4 && (Integer.parseInt(YYYY) > 1929 && Integer.parseInt(YYYY) <= maxYear)) {
                        if (MM2.equals("2") || MM2.equals("02")) {
                            if (Integer.parseInt(DD2) > 28 && Integer.parseInt(DD2) < 30) {
                                if (Integer.parseInt(YYYY) % 4 == 0) {
                                    if (dateIsClicked) {
                                        etDD.requestFocus();
                                        dateIsClicked = false;
                                    } else {
                                        etHH.requestFocus();
                                    }
                                } else {
                                    msg("Please Enter valid Date For Feb Month");
                                }
                            } else if (Integer.parseInt(DD2) > 28) {
                                msg("Please Enter valid Date For Feb Month");
                            } else {
                                if (dateIsClicked) {
                                    etDD.requestFocus();
                                    dateIsClicked = false;
                                } else {
                                    etHH.requestFocus();
                                }
                            }
                        } else {
                            if (dateIsClicked) {
                                etDD.requestFocus();
                                dateIsClicked = false;
                            } else {
                                etHH.requestFocus();
                            }
                        }
                    } else {
                        msg("Please Enter Year Between 1930 to " + maxYear);
                    }
                }
                break;

            case R.id.et_hh:
                if (!hasFocus) {
                    String HH = etHH.getText().toString().trim();
                    if (HH.length() == 0)
                        break;
                    else if (HH.length() == 2 && Integer.parseInt(HH) < 24) {
                        etMin.requestFocus();
                        break;
                    } else if (HH.length() == 1 && Integer.parseInt(HH) < 24) {
                        break;
                    }
                    msg("Please Enter valid Hour");
                }
                break;

            case R.id.et_min:
                if (!hasFocus) {
                    String MIN = etMin.getText().toString().trim();
                    if (MIN.length() == 0)
                        break;
                    else if (MIN.length() == 2 && Integer.parseInt(MIN) < 60) {
                        etSS.requestFocus();
                        break;
                    } else if (MIN.length() == 1 && Integer.parseInt(MIN) < 60) {
                        break;
                    }
                    msg("Please Enter valid Minute");
                }
                break;


            case R.id.et_ss:
                if (!hasFocus) {
                    String SS = etSS.getText().toString().trim();
                    if (SS.length() == 0)
                        break;
                    else if (SS.length() == 2 && Integer.parseInt(SS) < 60) {
                        etSS.setSelection(etSS.getText().length());
                        break;
                    } else if (SS.length() == 1 && Integer.parseInt(SS) < 60) {
                        break;
                    }
                    msg("Please Enter valid Second");
                }
                break;

        }
    }

    /**
     * Check If Application is installed or not
     */
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * Remembers the field it was attached to and dispatches on that field's id in
     * afterTextChanged; the other two callbacks do nothing.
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
            // Date and time fields move focus on by themselves once two valid digits are in: "05"
            // in the day field moves to month, "5" stays and waits for more, and "35" shows a
            // toast while leaving the text as typed.
            switch (view.getId()) {
                case R.id.et_dd:
                    String DD = etDD.getText().toString().trim();
                    if (DD.length() == 0)
                        break;
                    else if (DD.length() == 2
                            && Integer.parseInt(DD) > 0 && Integer.parseInt(DD) < 32) {
                        etMM.requestFocus();
                        break;
                    } else if (DD.length() == 1
                            && Integer.parseInt(DD) > 0 && Integer.parseInt(DD) < 32) {
                        break;
                    }
                    msg("Please Enter valid Day");
                    break;

                case R.id.et_mm:
                    String MM = etMM.getText().toString().trim();
                    if (MM.length() == 0)
                        break;
                    else if (MM.length() == 2
                            && (Integer.parseInt(MM) > 0 && Integer.parseInt(MM) < 13)) {
                        etYYYY.requestFocus();
                        break;
                    } else if (MM.length() == 1
                            && (Integer.parseInt(MM) > 0 && Integer.parseInt(MM) < 13)) {
                        break;
                    }
                    msg("Please Enter valid Month");
                    break;

                case R.id.et_yyyy:
                    String DD2 = etDD.getText().toString().trim();
                    String MM2 = etMM.getText().toString().trim();
                    String YYYY = etYYYY.getText().toString().trim();

                    int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 5;

                    // The year watcher acts only at exactly four digits, so partial years such as
                    // "199" raise no message. On success, focus goes to etHH, or back to etDD when
                    // set_date just filled the date. The February checks run only when a day has
                    // been entered.
                    if (YYYY.length() == 4) {
                        if (YYYY.length() == 4 && (Integer.parseInt(YYYY) > 1929 && Integer.parseInt(YYYY) <= maxYear)) {
                            if ((MM2.equals("2") || MM2.equals("02")) && DD2.length() > 0) {
                                if (Integer.parseInt(DD2) > 28 && Integer.parseInt(DD2) < 30) {
                                    if (Integer.parseInt(YYYY) % 4 == 0) {
                                        if (dateIsClicked) {
                                            etDD.requestFocus();
                                            dateIsClicked = false;
                                        } else {
                                            etHH.requestFocus();
                                        }
                                    } else {
                                        msg("Please Enter valid Date For Feb Month");
                                    }
                                } else if (Integer.parseInt(DD2) > 28) {
                                    msg("Please Enter valid Date For Feb Month");
                                } else {
                                    if (dateIsClicked) {
                                        etDD.requestFocus();
                                        dateIsClicked = false;
                                    } else {
                                        etHH.requestFocus();
                                    }
                                }
                            } else {
                                if (dateIsClicked) {
                                    etDD.requestFocus();
                                    dateIsClicked = false;
                                } else {
                                    etHH.requestFocus();
                                }
                            }
                        } else {
                            msg("Please Enter Year Between 1930 to " + maxYear);
                        }
                    }
                    break;

                case R.id.et_hh:
                    String HH = etHH.getText().toString().trim();
                    if (HH.length() == 0)
                        break;
                    else if (HH.length() == 2 && Integer.parseInt(HH) < 24) {
                        etMin.requestFocus();
                        break;
                    } else if (HH.length() == 1 && Integer.parseInt(HH) < 24) {
                        break;
                    }
                    msg("Please Enter valid Hour");
                    break;

                case R.id.et_min:
                    String MIN = etMin.getText().toString().trim();
                    if (MIN.length() == 0)
                        break;
                    else if (MIN.length() == 2 && Integer.parseInt(MIN) < 60) {
                        etSS.requestFocus();
                        break;
                    } else if (MIN.length() == 1 && Integer.parseInt(MIN) < 60) {
                        break;
                    }
                    msg("Please Enter valid Minute");
                    break;

                case R.id.et_ss:
                    String SS = etSS.getText().toString().trim();
                    if (SS.length() == 0)
                        break;
                    else if (SS.length() == 2 && Integer.parseInt(SS) < 60) {
                        // Seconds is the last field in the chain, so a valid two-digit value just
                        // moves the cursor to the end instead of moving focus.
                        etSS.setSelection(etSS.getText().length());
                        break;
                    } else if (SS.length() == 1 && Integer.parseInt(SS) < 60) {
                        break;
                    }
                    msg("Please Enter valid Second");
                    break;

                case R.id.et_dst_hh:
                    // Allowed DST hours depend on the spinner sign: "+" accepts 0, 1 or 2, while
                    // "-" accepts only 1 or 2. A rejected value is cleared with this watcher
                    // detached around setText, because setText inside afterTextChanged would
                    // otherwise call this method again.
                    String dstSpnHH = spinnerDst.getSelectedItem().toString();
                    String dstHH = etDstHH.getText().toString().trim();

                    if (dstSpnHH.equals("+")) {
                        if (dstHH.length() > 0) {
                            int dstHHInt = Integer.parseInt(dstHH);
                            if (dstHHInt == 0 || dstHHInt == 1 || dstHHInt == 2) {
                                etDstMin.requestFocus();
                            } else {
                                msg("Plese Enter Between 0,1 Or 2");
                                etDstHH.removeTextChangedListener(this);
                                etDstHH.setText("");
                                etDstHH.addTextChangedListener(this);
                            }
                        } else {
                            // An empty hour field keeps focus, for example right after an invalid
                            // value was cleared above.
                            etDstHH.requestFocus();
                        }
                    } else if (dstSpnHH.equals("-")) {
                        if (dstHH.length() > 0) {
                            int dstHHInt = Integer.parseInt(dstHH);
                            if (dstHHInt != 1 && dstHHInt != 2) {
                                msg("Plese Enter Between 1 Or 2");
                                etDstHH.removeTextChangedListener(this);
                                etDstHH.setText("");
                                etDstHH.addTextChangedListener(this);
                            } else {
                                etDstMin.requestFocus();
                            }
                        } else {
                            etDstHH.requestFocus();
                        }
                    }
                    break;

                case R.id.et_dst_min:
                    // DST minutes are accepted only as 0, 15, 30 or 45 (only 0 for two hours)
                    String DstHH = etDstHH.getText().toString().trim();
                    // Minutes are checked against the hours already in etDstHH. A two-digit
                    // invalid value is reset to "0" with the watcher detached; a one-digit invalid
                    // value is simply not stored. Valid pairs build dstValue from the sign and the
                    // parsed ints, so "+", "01", "30" gives "+1:30", and minutes "00" give "+1:0".
                    if (DstHH.length() > 0) {
                        int valOfHH = Integer.parseInt(DstHH);
                        String DstMin = etDstMin.getText().toString().trim();
                        if (DstMin.length() == 2) {
                            int valOfMin = Integer.parseInt(DstMin);
                            if (valOfHH == 1) {
                                if (valOfMin == 0 || valOfMin == 15 || valOfMin == 30 || valOfMin == 45) {
                                    dstValue = spinnerDst.getSelectedItem().toString() + valOfHH + ":" + valOfMin;
                                    MyApplication.getInstance().getPrefManager().setDstValue(dstValue);
                                } else {
                                    msg("Plese Enter  0,15,30 Or 45");
                                    etDstMin.removeTextChangedListener(this);
                                    etDstMin.setText("0");
                                    etDstMin.setSelection(etDstMin.length());
                                    etDstMin.addTextChangedListener(this);
                                }
                            } else if (valOfHH == 2) {
                                if (valOfMin == 0) {
                                    dstValue = spinnerDst.getSelectedItem().toString() + valOfHH + ":" + valOfMin;
                                    MyApplication.getInstance().getPrefManager().setDstValue(dstValue);
                                } else {
                                    msg("Value Between +02:00 to -02:00");
                                    etDstMin.removeTextChangedListener(this);
                                    etDstMin.setText("0");
                                    etDstMin.setSelection(etDstMin.length());
                                    etDstMin.addTextChangedListener(this);
                                }
                            } else if (valOfHH == 0) {
                                if (valOfMin == 0 || valOfMin == 15 || valOfMin == 30 || valOfMin == 45) {
                                    dstValue = spinnerDst.getSelectedItem().toString() + valOfHH + ":" + valOfMin;
                                    MyApplication.getInstance().getPrefManager().setDstValue(dstValue);
                                } else {
                                    msg("Plese Enter  0,15,30 Or 45");
                                    etDstMin.removeTextChangedListener(this);
                                    etDstMin.setText("0");
                                    etDstMin.setSelection(etDstMin.length());
                                    etDstMin.addTextChangedListener(this);
                                }
                            }
                        }
                        if (DstMin.length() == 1) {
                            int valOfMin = Integer.parseInt(DstMin);
                            if (valOfHH == 1) {
                                if (valOfMin == 0) {
                                    dstValue = spinnerDst.getSelectedItem().toString() + valOfHH + ":" + valOfMin;
                                    MyApplication.getInstance().getPrefManager().setDstValue(dstValue);
                                }
                            } else if (valOfHH == 2) {
                                if (valOfMin == 0) {
                                    dstValue = spinnerDst.getSelectedItem().toString() + valOfHH + ":" + valOfMin;
                                    MyApplication.getInstance().getPrefManager().setDstValue(dstValue);
                                }
                            } else if (valOfHH == 0) {
                                if (valOfMin == 0 || valOfMin == 15 || valOfMin == 30 || valOfMin == 45) {
                                    dstValue = spinnerDst.getSelectedItem().toString() + valOfHH + ":" + valOfMin;
                                    MyApplication.getInstance().getPrefManager().setDstValue(dstValue);
                                }
                            }
                        }
                    } else {
                        // Typing minutes while the hour field is empty resets minutes to "0" and
                        // sends focus back to the hour field.
                        msg("Plese Enter  HH Value First");
                        etDstMin.removeTextChangedListener(this);
                        etDstMin.setText("0");
                        etDstMin.setSelection(etDstMin.length());
                        etDstMin.addTextChangedListener(this);
                        etDstHH.requestFocus();
                    }
                    break;
            }
        }
    }

    private float density = 0;
    private int height = 0, width = 0;
    private int iW = 0, iH = 0;

    /**
     * Copies the default display's density and pixel height and width into fields.
     */
    private void findDensity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        height = dm.heightPixels;
        width = dm.widthPixels;

    }

    /**
     * Copies the screen_shot view's drawing cache into a new bitmap before the cache is disabled,
     * so the bitmap outlives the cache. store then writes it as capture.jpg and shares it.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.screen_shot);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        store(bitmap, "capture.jpg");
        return bitmap;
    }

    private void shareImage(File file) {
        // The FileProvider authority is the package name plus ".fileprovider", which must match
        // the provider declared for the app. The receiving app is granted read access to the URI.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Captures the screen_shot view and writes it as a JPEG at quality 100. The file goes in the
     * external storage root, named from the current Date's string form, and is then opened in a
     * viewer through openScreenshot.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path to include sd card appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = findViewById(R.id.screen_shot);
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            payu.setVisibility(View.GONE);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            openScreenshot(imageFile);
        } catch (Throwable e) {
            // File handling errors are only printed
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uses the same FileProvider authority as shareImage and grants read permission, so the
        // viewing app can open a private file URI.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", imageFile);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Creates a Screenshots folder under external storage when it is missing and writes the bitmap
     * into it. shareImage is called after the try block, so sharing is attempted even when the
     * write threw.
     */
    public void store(Bitmap bm, String fileName) {
        final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareImage(file);
    }

    /**
     * The "" prefix turns a null message into the text "null" before it is shown as a short toast.
     */
    private void msg(String message) {
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Every lifecycle and place log goes through here under TAG at info level.
     */
    private void log(String message) {
        Log.i(TAG, "" + message);
    }
}
