/*
 * Shows a settings screen: it applies fonts, sets up a toolbar whose navigation button acts as
 * back, and adds a preference fragment into the layout container on first creation only. The
 * nested fragment loads the preference XML and sets the initial list selections. Only the
 * ayanamsha selection is restored from the value stored through MyApplication's preference
 * manager. Each list's change listener writes accepted choices to that manager, or rejects the
 * choice with a toast. The activity and fragment share static state: the activity Context, which
 * the reset dialog uses, and the current language, chart style, node and ayanamsha strings. While
 * the fragment is resumed, any SharedPreferences change mutes or unmutes the notification stream
 * to match the notification switch.
 */
package com.caltavia.freekundli.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.R;

public class SettingActivity extends AppCompatActivity {
    private static final String TAG = SettingActivity.class.getSimpleName();

    private FontChangeCrawler fontChanger;
    private Toolbar toolbar;
    private Typeface m_typeFace;
    private TextView activityTitle;
    /**
     * Holds the most recently created SettingActivity; the fragment's reset dialog is built from
     * it, so onCreate must have run before that dialog opens.
     */
    private static Context context;

    /**
     * An entry's index here is the value index used for that key: onCreatePreferences searches
     * this array for the stored value, and the change listener uses the same order (for example
     * "kp" is 2).
     */
    private static String[] ayanamshaKeyArr = {"lahiri", "raman", "kp", "usha", "shriyukt", "bhasin", "deluce", "dk","kpnew"};

    /**
     * Static, so every fragment instance shares them; listeners overwrite them and the reset
     * dialog writes these same starting values back.
     */
    private static String language = "english";
    private static String chartStyle = "n";
    private static String rahuKetu = "mean";
    /**
     * The ayanamsha listener stores this after its if-chain, so a value matching no branch stores
     * the previous ayanamsha again.
     */
    private static String ayanamsha = "lahiri";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Set before the fragment is added so the reset dialog has a Context to inflate and build
        // with.
        context=this;
        //change Font of complete layout in one line
        fontChanger = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        // Runs after setContentView so the content view and its children already exist when fonts
        // are replaced.
        fontChanger.replaceFonts(findViewById(android.R.id.content));
        // Used only for the toolbar title; it must be created before setUpToolBar applies it.
        m_typeFace = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

        //setup ToolBar
        setUpToolBar();

        // Display the fragment as the main content.
        MyPreferenceFragment mprf = new MyPreferenceFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager restores the previous fragment itself, so it is added
        // only on first creation; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            ft.add(R.id.ll_setting_preference, mprf, "setting_preference");
            ft.commit();
        } else {
            mprf = (MyPreferenceFragment) getSupportFragmentManager().findFragmentByTag("setting_preference");

        }
    }


    /**
     * The default title is hidden because the custom toolbar_title TextView shows it. The
     * navigation click calls onBackPressed, which finishes the activity (no back-stack entries are
     * added here), so finish() plays the exit slide.
     */
    private void setUpToolBar() {
        activityTitle = findViewById(R.id.toolbar_title);
        activityTitle.setTypeface(m_typeFace);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish(), which is when
        // overridePendingTransition applies to the closing transition.
        super.finish();
        overridePendingTransitionExit();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every activity started from this screen gets the enter slide, because the animation is
        // set right after the launch.
        super.startActivity(intent);
        overridePendingTransitionEnter();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }


    /**
     * Registered as a SharedPreferences listener only between onResume and onPause, so
     * notification muting reacts only while the screen is in front.
     */
    public static class MyPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
        private ListPreference language_preference, ayanansh_preference, rahuketu_preference, chartstyle_preference;
        private Preference deafult_preference;
        private SwitchPreferenceCompat spNotification,switchChatSounds,switchNotificationSounds;


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The keys below must match the XML; findPreference returns null for an unknown key,
            // and the setValueIndex calls that follow would then throw.
            addPreferencesFromResource(R.xml.setting_preference);
            spNotification = findPreference("notification");
            language_preference = findPreference("language");
            ayanansh_preference = findPreference("ayanamsha");
            rahuketu_preference = findPreference("rahu_ketu");
            chartstyle_preference = findPreference("chart_style");
            deafult_preference = findPreference("deafult_values");

            // Language, node and chart selections are forced to fixed indexes each time the screen
            // opens, not read from stored values.
            language_preference.setValueIndex(0);

            // The stored key is matched against ayanamshaKeyArr, so a stored "usha" selects index
            // 3. A null or unknown stored value matches nothing and leaves the list's current
            // selection.
            String ayankey = MyApplication.getInstance().getPrefManager().getAyanamshaVaue();
            for (int i = 0; i < ayanamshaKeyArr.length; i++) {
                if (ayanamshaKeyArr[i].equals(ayankey)){
                    ayanansh_preference.setValueIndex(i);
                }
            }

            rahuketu_preference.setValueIndex(1);
            chartstyle_preference.setValueIndex(0);

            // Every list listener returns false, which tells the preference library not to save
            // newValue itself; the accepted value goes to the app's preference manager instead.
            // Only "English" is accepted, and any other choice leaves the list showing its old
            // value.
            language_preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals("English")){
                        language = "english";
                        MyApplication.getInstance().getPrefManager().setLanguage(language);
                    }else {
                        msg("This Language is currently Not Available in Free Version");
                    }
                    return false;
                }
            });

            // Because returning false blocks the automatic update, each accepted key moves the
            // selection by hand to its index in ayanamshaKeyArr order; for example "dk" gives
            // index 7.
            ayanansh_preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                    if (newValue.equals("lahiri")){
                        ayanamsha = "lahiri";
                        ayanansh_preference.setValueIndex(0);
                    }else if (newValue.equals("raman")){
                        ayanamsha = "raman";
                        ayanansh_preference.setValueIndex(1);

                    }else if (newValue.equals("kp")){
                        ayanamsha = "kp";
                        ayanansh_preference.setValueIndex(2);

                    }else if (newValue.equals("usha")){
                       ayanamsha = "usha";
                        ayanansh_preference.setValueIndex(3);

                    }else if (newValue.equals("shriyukt")){
                        ayanamsha = "shriyukt";
                        ayanansh_preference.setValueIndex(4);

                    }else if (newValue.equals("bhasin")){
                        ayanamsha = "bhasin";
                        ayanansh_preference.setValueIndex(5);

                    }else if (newValue.equals("deluce")){
                        ayanamsha = "deluce";
                        ayanansh_preference.setValueIndex(6);

                    }else if (newValue.equals("dk")){
                        ayanamsha = "dk";
                        ayanansh_preference.setValueIndex(7);

                    }else if (newValue.equals("kpnew")){
                        ayanamsha = "kpnew";
                        ayanansh_preference.setValueIndex(8);

                    }
                    MyApplication.getInstance().getPrefManager().setAyanamshaValue(ayanamsha);
                    return false;
                }
            });

            // Only "Mean" is accepted, and it is stored as lowercase "mean".
            rahuketu_preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals("Mean")) {
                        rahuKetu = "mean";

                        MyApplication.getInstance().getPrefManager().setRahuKetu(rahuKetu);
                    }else {
                        msg("This Option is currently Not Available in Free Version");
                    }
                    return false;
                }
            });

            // "North Indian" is stored as the code "n"; any other style only shows a toast.
            chartstyle_preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (newValue.equals("North Indian")){
                        chartStyle="n";
                        MyApplication.getInstance().getPrefManager().setChartStyle(chartStyle);
                    }else{
                        msg("This Chart Style is currently Not Available in Free Version");
                    }
                    return false;
                }
            });

            // Opens a confirmation dialog built from the static activity Context. The button
            // labelled "Cancel" only dismisses it, while the one labelled "Confirm" does the
            // reset. Returning true marks the click as handled.
            deafult_preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                //open custom dialog to reset default values
                View view = LayoutInflater.from(context).inflate(R.layout.common_dialog,null);
                AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setView(view);
                alertDialog.setCancelable(true);
                TextView dialog_title = view.findViewById(R.id.tv_dialog_title);
                TextView dialog_sub_title =  view.findViewById(R.id.tv_dialog_sub_title);
                Button posButton =  view.findViewById(R.id.btn_pos);
                posButton.setText("Cancel");
                Button negButton =  view.findViewById(R.id.btn_neg);
                negButton.setText("Confirm");
                dialog_title.setText("Confirmation");
                dialog_sub_title.setText("Are You Sure, To Set Default Value ");
                posButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                negButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the four default values to the preference manager. Only the
                        // ayanamsha list's display moves (index 0 is "lahiri"); the other lists
                        // keep whatever index they show.
                        alertDialog.dismiss();
                        language="english";
                        ayanamsha = "lahiri";
                        chartStyle="n";
                        rahuKetu = "mean";

                        MyApplication.getInstance().getPrefManager().setLanguage(language);
                        MyApplication.getInstance().getPrefManager().setAyanamshaValue(ayanamsha);
                        MyApplication.getInstance().getPrefManager().setChartStyle(chartStyle);
                        MyApplication.getInstance().getPrefManager().setRahuKetu(rahuKetu);

                        ayanansh_preference.setValueIndex(0);



                    }
                });
                alertDialog.show();


                    return true;
                }
            });
        }

        private void msg(String msg) {
            Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onResume() {
            super.onResume();
            // Set up a listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Unregister the key change listener
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Runs for a change to any key, not only the notification switch, and always applies
            // the switch's current state. On API 23 and later it uses adjustStreamVolume with
            // ADJUST_UNMUTE or ADJUST_MUTE and flag 0, so no volume UI is shown. Older versions
            // use setStreamMute. In both cases it stores "on" or "off".
            AudioManager audioMan = (AudioManager) getActivity().getBaseContext().getSystemService(Context.AUDIO_SERVICE);

            if (spNotification.isChecked()) {
                if (Build.VERSION.SDK_INT >= 23) {
                    audioMan.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
                    MyApplication.getInstance().getPrefManager().storeNotiSoundStatus("on");
                } else {
                    audioMan.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
                    MyApplication.getInstance().getPrefManager().storeNotiSoundStatus("on");
                }
            } else {
                //Disable the notification
                if (Build.VERSION.SDK_INT >= 23) {
                    audioMan.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
                    MyApplication.getInstance().getPrefManager().storeNotiSoundStatus("off");
                } else {
                    audioMan.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
                    MyApplication.getInstance().getPrefManager().storeNotiSoundStatus("off");
                }

            }
        }


    }
}
