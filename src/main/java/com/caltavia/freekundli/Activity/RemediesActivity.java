/*
 * Shows the remedies screen. It has a twelve-page ViewPager tied to a TabLayout, a navigation
 * drawer, a banner ad and an interstitial ad that is shown when leaving for the kundli or
 * prediction screens. onCreate reads the user's name, DOB, TOB and POB from the app's preference
 * manager, then builds the toolbar, looks up views, wires clicks, fills the pager, sets up the
 * drawer menu and the expandable list, and starts loading the interstitial. defaultTabPosition is
 * the page index shared across lifecycle calls: it comes from the "load_in_other" extra, is
 * applied in onResume and is saved from the pager in onPause. The "Share This Page" entry captures
 * the screen layout as a JPEG and offers it through a share chooser.
 */
package com.caltavia.freekundli.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.caltavia.freekundli.Adapter.ExpandListAdapter;
import com.caltavia.freekundli.Adapter.RemediesAdapter;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Database.ActivityDataBase;
import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Fragment.MiscFragment;
import com.caltavia.freekundli.Fragment.RemediesFragment.CommonRemediesWebViewFrag;
import com.caltavia.freekundli.Model.ActivityVisit;
import com.caltavia.freekundli.Model.TitleIcon;
import com.caltavia.freekundli.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the close icon and the bottom-bar entries can share the
 * single onClick below, which tells them apart by view id.
 */
public class RemediesActivity extends AppCompatActivity implements View.OnClickListener {
    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private BottomNavigationView mBottomNav;
    /**
     * Bottom-bar entries found in initialization and registered with onClick in eventHandling.
     */
    private LinearLayout llKundli, llPredictions, llRemedies;
    private TextView toolbarTitle, tvName, tvDob, tvTob, tvPob;
    private ImageView cross;
    private Typeface m_typeFace;
    private View navHeader;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;
    private String name, dob, tob, pob;
    private FontChangeCrawler fontChanger;
    private NavigationView navigationView;
    public ExpandableListView expListView;
    /**
     * Drawer group headers in display order. A header's title is also its key into listDataChild,
     * and both click listeners switch on that exact string, so renaming a header in
     * prepareListData means changing the matching case labels too.
     */
    private ArrayList<TitleIcon> listDataHeader;
    /**
     * Maps each header title to its child labels. The five action headers map to empty lists, so
     * those groups have no children and act only through onGroupClick.
     */
    private HashMap<String, List<String>> listDataChild;
    private ExpandListAdapter listAdapter;
    /**
     * defaultTabPosition is the page shown in onResume: 2 unless the launching intent carries
     * "load_in_other", and afterwards whatever page was current at the last onPause.
     * otherTabPosition holds the child index forwarded to the kundli or prediction screen under
     * that same extra name.
     */
    private int defaultTabPosition = 2, otherTabPosition = 0;

    private TextView tvShareText;
    private RelativeLayout screenShotLayout;
    private CountDownTimer counterTimer;
    private AdView mAdView;
    /**
     * interstitialAd is filled by the loadAd callback. It is null until an ad loads and is set
     * back to null once that ad is dismissed or fails to show; showInterstitial checks it before
     * calling show.
     */
    private InterstitialAd mInterstitialAd, interstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN";
    private static final String TAG = "Tag";

    /**
     * Page titles in pager order, twelve entries. A title's index is the page index used by
     * setCurrentItem. The drawer's Remedies child list in prepareListData has the same twelve
     * entries in the same order, so child n there opens page n here.
     */
    private String[] tabs = {"KaalSarp Remedies", "Manglik Remedies", "Sadesati Remedies",
            "Lucky Stones", "Stone for Health ", "Stone for Education", "Stone to Avoid",
            "Planet Remedies", "Rudraksha Suggestion", "Yantra Suggestion",
            "MISC", "Ask Question"};

    private ActivityDataBase dbact;
    private String activityName = "RemediesActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remedies);
        // Runs right after setContentView, because the crawler walks the view tree under the
        // content root and can only restyle views that have already been inflated.
        fontChanger = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));
        context = this;
        // Without the extra the pager opens on page 2, tabs[2] = "Sadesati Remedies". A caller can
        // pass any page index from 0 to 11. The value is only stored here and is applied in
        // onResume, after setupViewPager has installed the adapter.
        defaultTabPosition = getIntent().getIntExtra("load_in_other", 2);


        // Must be created before setTooBar, which applies this typeface to the custom toolbar
        // title.
        m_typeFace = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The banner ad request is independent of the interstitial loaded at the end of onCreate.
        mAdView.loadAd(adRequest);

        // With no saved params, all four strings become empty so that loadNavHeader shows blank
        // header fields. Otherwise each getter is read from the same stored params object.
        if (MyApplication.getInstance().getPrefManager().getPostParams() == null) {
            name = "";
            dob = "";
            tob = "";
            pob = "";
        } else {
            name = MyApplication.getInstance().getPrefManager().getPostParams().getUserName();
            dob = MyApplication.getInstance().getPrefManager().getPostParams().getUserDOB();
            tob = MyApplication.getInstance().getPrefManager().getPostParams().getUserTOB();
            pob = MyApplication.getInstance().getPrefManager().getPostParams().getUserPOB();
        }

        // The order matters. setTooBar has to set mToolbar before setUpNavigationView passes it to
        // the drawer toggle. initialization has to find the views before eventHandling,
        // setupViewPager, setUpNavigationView and enableExpandableList use them.
        setTooBar();
        initialization();
        eventHandling();
        setupViewPager();
        setUpNavigationView();
        enableExpandableList();


        // The completion callback is empty, and loadAd runs immediately after this call rather
        // than waiting for initialization to finish.
        MobileAds.initialize(RemediesActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Loading is asynchronous. Until the callback stores an ad, showInterstitial only logs
        // that the ad is not ready.
        loadAd();
    }

    /**
     * Finds every view this activity uses. The four profile text views live in the navigation
     * view's first header view, not in the activity layout, so they are found through navHeader.
     */
    private void initialization() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        mBottomNav = findViewById(R.id.bottom_navigation);
        navHeader = navigationView.getHeaderView(0);
        tvName = navHeader.findViewById(R.id.name);
        tvDob = navHeader.findViewById(R.id.dob);
        tvTob = navHeader.findViewById(R.id.tob);
        tvPob = navHeader.findViewById(R.id.pob);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        cross = findViewById(R.id.cross);
        llKundli = findViewById(R.id.ll_kundli);
        llPredictions = findViewById(R.id.ll_prediction);
        llRemedies = findViewById(R.id.ll_remedies);
        tvShareText = findViewById(R.id.share_text);
        screenShotLayout = findViewById(R.id.screen_shot_layout);
    }

    /**
     * Sends taps on the close icon and on the three bottom-bar entries to this activity's onClick,
     * which dispatches on the view id.
     */
    private void eventHandling() {
        cross.setOnClickListener(this);
        llKundli.setOnClickListener(this);
        llPredictions.setOnClickListener(this);
        llRemedies.setOnClickListener(this);
    }

    /**
     * Builds one page per tabs entry and links pager and tabs both ways. The page-change listener
     * moves the tab indicator when the user swipes, and the tab-selected listener moves the pager
     * when the user taps a tab. Pages 0 to 9 are separate CommonRemediesWebViewFrag instances,
     * page 10 is MiscFragment and page 11 is AskQuesFragment.
     */
    private void setupViewPager() {
        RemediesAdapter adapter = new RemediesAdapter(getSupportFragmentManager());
        tabLayout.setupWithViewPager(viewPager);
        // Each addFragment call appends, so the call order fixes the page index. That index is
        // what tabs, defaultTabPosition and the drawer's Remedies children refer to.
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[0]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[1]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[2]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[3]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[4]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[5]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[6]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[7]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[8]);
        adapter.addFragment(new CommonRemediesWebViewFrag(), tabs[9]);
        adapter.addFragment(new MiscFragment(), tabs[10]);
        adapter.addFragment(new AskQuesFragment(), tabs[11]);
        // The adapter is attached only after all twelve pages are added, so the pager and tab bar
        // see the full page set from the start.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tapped tab's position is the page index because tabs and pages were added in
                // the same order.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Installs the custom toolbar as the action bar. It hides the built-in title, because
     * toolbar_title shows the heading in the Montserrat face instead, and turns on the home/up
     * button. The navigation-click listener sends the up arrow to onBackPressed.
     */
    private void setTooBar() {
        mToolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(m_typeFace);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed
        // mToolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies the strings read in onCreate into the drawer header. Empty strings leave the fields
     * blank.
     */
    private void loadNavHeader() {
        tvName.setText(name);
        tvDob.setText(dob);
        tvTob.setText(tob);
        tvPob.setText(pob);
    }

    /**
     * Runs on every return to the foreground. On first start it opens the intent's page, or page
     * 2. After another screen comes back, it restores the page that onPause saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNavHeader();
        viewPager.setCurrentItem(defaultTabPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers the current page so the next onResume returns to it instead of jumping back to
        // the launch page.
        defaultTabPosition = viewPager.getCurrentItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        defaultTabPosition = 0;
    }

    /**
     * Requests one interstitial asynchronously. On success the callback stores the ad in the
     * interstitialAd field and attaches a full-screen callback that clears the field after
     * dismissal or a failed show, so a given ad is shown at most once. This method runs only from
     * onCreate, so after that ad is used, later showInterstitial calls in the same instance just
     * log.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        RemediesActivity.this.interstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // The callback is attached as soon as the ad arrives, so it is already in
                        // place whenever showInterstitial calls show.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                RemediesActivity.this.interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                RemediesActivity.this.interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Inside this callback there is no parameter named interstitialAd, so this
                        // assignment clears the activity's field.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded ad if there is one and otherwise only logs. Callers run it between
     * startActivity and finish when leaving for the kundli or prediction screen.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            // show takes this activity as the host for the full-screen ad. The callback set in
            // loadAd then clears the field when the ad closes.
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The New interstitial ad wasn't ready yet.");
        }
    }

    private void interstitialAdCode() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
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
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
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

    private void addThisVisit() {
        ActivityVisit activityVisitsparticular = new ActivityVisit();
        Calendar calendar = Calendar.getInstance();
        String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR));
        String time = String.valueOf(calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND));
        activityVisitsparticular = dbact.getVisit(activityName);

        if (activityVisitsparticular.getVisitValue() > 0) {
            log("Old");
            log("Name:  " + activityVisitsparticular.getActivityName());
            log("Visit:  " + activityVisitsparticular.getVisitValue());
            log("Date:  " + activityVisitsparticular.getVisitDate());
            log("Time:  " + activityVisitsparticular.getVisitTime());
            log("Id:  " + activityVisitsparticular.getActivityId());

            activityVisitsparticular.setActivityName(String.valueOf(activityVisitsparticular.getActivityId()));
            activityVisitsparticular.setActivityName(activityName);
            activityVisitsparticular.setVisitValue(activityVisitsparticular.getVisitValue() + 1);
            activityVisitsparticular.setVisitDate(date);
            activityVisitsparticular.setVisitTime(time);

            dbact.updateVisit(activityVisitsparticular);


            log("New");
            log("Name:  " + activityVisitsparticular.getActivityName());
            log("Visit:  " + activityVisitsparticular.getVisitValue());
            log("Date:  " + activityVisitsparticular.getVisitDate());
            log("Time:  " + activityVisitsparticular.getVisitTime());
            log("Id:  " + activityVisitsparticular.getActivityId());
        } else {
            activityVisitsparticular.setActivityName(activityName);
            activityVisitsparticular.setVisitValue(1);
            activityVisitsparticular.setVisitDate(date);
            activityVisitsparticular.setVisitTime(time);
            dbact.addActivity(activityVisitsparticular);
        }
    }


    private void log(String msg) {
        Log.i(TAG, "" + msg);
    }

    /**
     * Handles the drawer's menu items and installs the hamburger toggle. Each handled item starts
     * its target and closes the drawer. Signup, login and logout also finish this activity so Back
     * does not return to it, and logout first clears the session through MyApplication.
     */
    private void setUpNavigationView() {
        navigationView.getMenu();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_about_us:
                        startActivity(new Intent(getBaseContext(), AboutUsActivity.class));
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_about_app:
                        startActivity(new Intent(getBaseContext(), AboutAppActivity.class));
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_email_support:
                        // The message/rfc822 type limits the chooser to apps that handle mail. The
                        // start sits inside try so that a missing handler shows a toast instead of
                        // crashing.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@horoscope-app.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
                        try {
                            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(context,
                                    "Recipient Not Found", Toast.LENGTH_SHORT).show();
                        }

                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_signup:
                        startActivity(new Intent(context, RegisterActivity.class));
                        finish();
                        mDrawerLayout.closeDrawers();
                        break;

                    case R.id.nav_login:
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_share_app:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message));
                        sendIntent.setType("text/plain");
                        // resolveActivity returns null when no app accepts plain-text sends. In
                        // that case nothing starts and the drawer simply closes.
                        if (sendIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(sendIntent, "Sharing via"));
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_otherapp:
                        startActivity(new Intent(context, OtherAppActivity.class));
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_saved_kundli:
                        startActivity(new Intent(context, SavedKundliActivity.class));
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_logout:
                        // The session is cleared before LoginActivity starts, so the login screen
                        // opens with the user already logged out.
                        MyApplication.getInstance().logout();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                        mDrawerLayout.closeDrawers();
                        break;
                    case R.id.nav_website:
                        // Opens the site in whatever app handles an ACTION_VIEW web link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://horoscope-app.example")));
                        mDrawerLayout.closeDrawers();
                        break;
                    default:
                        break;
                }
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Returning true tells NavigationView the item was handled, so it shows the item
                // as selected.
                return true;
            }
        });

        // Ties the drawer to the toolbar's navigation icon. The two overrides only call super and
        // add no behaviour.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we don't want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we don't want anything to happen so we leave this blank

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        mDrawerToggle.syncState();
    }

    /**
     * The close icon only finishes this activity. The kundli and prediction entries start their
     * screens without a "load_in_other" extra, then show the interstitial and finish this activity
     * so it does not stay on the back stack. No case here handles the remedies entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                finish();
                break;
            case R.id.ll_kundli:
                startActivity(new Intent(context, KundliActivity.class));
                // Runs after startActivity and before finish, so the ad is requested while this
                // activity is still alive to host it.
                showInterstitial();
                finish();
                break;
            case R.id.ll_prediction:
                startActivity(new Intent(context, PredictionActivity.class));
                showInterstitial();
                finish();
                break;
        }
    }

    /**
     * Fills the drawer's ExpandableListView from prepareListData and wires the clicks. Group
     * clicks handle the five childless entries: the screenshot share and four app installs. Kundli
     * and Prediction children leave for those screens and forward the child index. Remedies
     * children only move this pager.
     */
    private void enableExpandableList() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        expListView = findViewById(R.id.navList);

        // preparing list data
        prepareListData(listDataHeader, listDataChild);
        listAdapter = new ExpandListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The switch matches the group's title string. The Kundli, Prediction and Remedies
                // headers match no case, and because the method returns false, the list expands or
                // collapses them as usual.
                switch (listDataHeader.get(groupPosition).getParentTitle()) {
                    case "Share This Page":
                        // Hide the bottom bar, show the share text, then capture shortly after
                        mBottomNav.setVisibility(View.GONE);
                        tvShareText.setVisibility(View.VISIBLE);
                        // The countdown runs 100 ms, ticking every 10 ms with an empty onTick. It
                        // gives the view tree time to re-lay out and redraw after hiding the
                        // bottom bar and showing the share text, so that takeScreenshot captures
                        // the changed screen. takeScreenshot then reverses both visibility
                        // changes.
                        counterTimer = new CountDownTimer(100, 10) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                takeScreenshot();
                            }
                        };
                        counterTimer.start();
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Panchang app":
                        // If the package is installed, its launch intent opens the app. Otherwise
                        // its Play Store details page opens through an ACTION_VIEW link. The next
                        // three entries repeat this pattern with their own package names.
                        if (appInstalledOrNot("com.paradigitaltech.panchangam")) {
                            Intent appintent = getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.panchangam");
                            RemediesActivity.this.startActivity(appintent);
                        } else {
                            Intent appintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.panchangam"));
                            RemediesActivity.this.startActivity(appintent);
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                    case "Install our Call Astrologer app":
                        if (appInstalledOrNot("click.astrologer")) {
                            Intent LaunchIntent = context.getPackageManager()
                                    .getLaunchIntentForPackage("click.astrologer");
                            context.startActivity(LaunchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.astrologer")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                    case "Install our Ask Astrologer app":
                        if (appInstalledOrNot("com.paradigitaltech.astrologerclick")) {
                            Intent LaunchIntent = context.getPackageManager()
                                    .getLaunchIntentForPackage("com.paradigitaltech.astrologerclick");
                            context.startActivity(LaunchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.astrologerclick")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                    case "Install our Call Tarot Reader app":
                        if (appInstalledOrNot("click.tarotreader")) {
                            Intent LaunchIntent = context.getPackageManager()
                                    .getLaunchIntentForPackage("click.tarotreader");
                            context.startActivity(LaunchIntent);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.tarotreader")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                }
                // Returning false leaves the default expand and collapse handling in place for
                // every group, including the ones handled above.
                return false;
            }
        });

        // Listview Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        // Listview Group collasped listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Child clicks dispatch first on the parent's title, then on the child. Kundli is
                // matched by child label, while Prediction and Remedies are matched by child
                // position.
                switch (listDataHeader.get(groupPosition).getParentTitle()) {

                    case "Kundli":
                        // Looks up the clicked child's label through the header title key. Each
                        // label maps to its own index in the kundli list. For example, "Planet
                        // Chart" is child 2, so otherTabPosition becomes 2 and page 2 of this
                        // pager is selected before the screen change below.
                        switch (listDataChild.get(listDataHeader.get(groupPosition).getParentTitle()).get(childPosition)) {
                            case "Basic Details":
                                otherTabPosition = 0;
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Vinshottari Dasha":
                                otherTabPosition = 1;
                                viewPager.setCurrentItem(1);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Planet Chart":
                                otherTabPosition = 2;
                                viewPager.setCurrentItem(2);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Chakras":
                                otherTabPosition = 3;
                                viewPager.setCurrentItem(3);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Maitri Table":
                                otherTabPosition = 4;
                                viewPager.setCurrentItem(4);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Division Charts":
                                otherTabPosition = 5;
                                viewPager.setCurrentItem(5);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Varga Table":
                                otherTabPosition = 6;
                                viewPager.setCurrentItem(6);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Shad Bal":
                                otherTabPosition = 7;
                                viewPager.setCurrentItem(7);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Drishti":
                                otherTabPosition = 8;
                                viewPager.setCurrentItem(8);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "MISC":
                                otherTabPosition = 9;
                                viewPager.setCurrentItem(9);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Ask Question":
                                otherTabPosition = 10;
                                viewPager.setCurrentItem(10);
                                mDrawerLayout.closeDrawers();
                                break;
                            default:
                                mDrawerLayout.closeDrawers();
                                break;
                        }
                        // For any Kundli child, this shows the ad, finishes this activity and
                        // starts KundliActivity with otherTabPosition under "load_in_other", the
                        // same extra name this activity reads in onCreate.
                        showInterstitial();
                        finish();
                        Intent intent = new Intent(context, KundliActivity.class);
                        intent.putExtra("load_in_other", otherTabPosition);
                        startActivity(intent);
                        break;
                    case "Prediction":
                        // Prediction children are matched by position, so child n forwards n. For
                        // example, "Youth" is child 3 and sends 3. All twelve entries from 0 to 11
                        // have a case.
                        switch (childPosition) {
                            case 0:
                                otherTabPosition = 0;
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 1:
                                otherTabPosition = 1;
                                viewPager.setCurrentItem(1);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 2:
                                otherTabPosition = 2;
                                viewPager.setCurrentItem(2);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 3:
                                otherTabPosition = 3;
                                viewPager.setCurrentItem(3);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 4:
                                otherTabPosition = 4;
                                viewPager.setCurrentItem(4);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 5:
                                otherTabPosition = 5;
                                viewPager.setCurrentItem(5);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 6:
                                otherTabPosition = 6;
                                viewPager.setCurrentItem(6);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 7:
                                otherTabPosition = 7;
                                viewPager.setCurrentItem(7);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 8:
                                otherTabPosition = 8;
                                viewPager.setCurrentItem(8);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 9:
                                otherTabPosition = 9;
                                viewPager.setCurrentItem(9);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 10:
                                otherTabPosition = 10;
                                viewPager.setCurrentItem(10);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 11:
                                otherTabPosition = 11;
                                viewPager.setCurrentItem(11);
                                mDrawerLayout.closeDrawers();
                                break;
                            default:
                                mDrawerLayout.closeDrawers();
                                break;
                        }
                        // Same exit order as the Kundli branch: show the ad, finish this activity,
                        // then start PredictionActivity with the chosen index in "load_in_other".
                        showInterstitial();
                        finish();
                        Intent intentToPrediction = new Intent(context, PredictionActivity.class);
                        intentToPrediction.putExtra("load_in_other", otherTabPosition);
                        startActivity(intentToPrediction);
                        break;
                    case "Remedies":

                        // Remedies children stay on this screen and only change the page. Child n
                        // shows page n because the remedies list mirrors tabs; for example, "Lucky
                        // Stones" is child 3 and shows tabs[3]. This branch shows no ad and does
                        // not finish the activity.
                        switch (childPosition) {
                            case 0:
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 1:
                                viewPager.setCurrentItem(1);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 2:
                                viewPager.setCurrentItem(2);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 3:
                                viewPager.setCurrentItem(3);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 4:
                                viewPager.setCurrentItem(4);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 5:
                                viewPager.setCurrentItem(5);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 6:
                                viewPager.setCurrentItem(6);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 7:
                                viewPager.setCurrentItem(7);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 8:
                                viewPager.setCurrentItem(8);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 9:
                                viewPager.setCurrentItem(9);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 10:
                                viewPager.setCurrentItem(10);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 11:
                                viewPager.setCurrentItem(11);
                                mDrawerLayout.closeDrawers();
                                break;
                            default:
                                mDrawerLayout.closeDrawers();
                                break;
                        }
                        break;

                }
                // Returning false reports the child click as not consumed.
                return false;
            }
        });
    }

    /*
     * Preparing the list data
     */
    private void prepareListData(List<TitleIcon> listDataHeader, Map<String, List<String>> listDataChild) {
        // Adding header data
        listDataHeader.add(new TitleIcon("Kundli", R.drawable.ic_kundli));
        // These header titles are matched verbatim by the group and child click switches, and
        // their order fixes the group positions that listDataHeader.get(groupPosition) reads.
        listDataHeader.add(new TitleIcon("Prediction", R.drawable.ic_predictions));
        listDataHeader.add(new TitleIcon("Remedies", R.drawable.ic_remedies));
        listDataHeader.add(new TitleIcon("Share This Page", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Panchang app", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Call Astrologer app", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Ask Astrologer app", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Call Tarot Reader app", R.drawable.spacer_freekundli));

        // Adding child data
        List<String> kundli = new ArrayList<>();
        // Kundli labels are matched by text in onChildClick, and each entry's position here equals
        // the otherTabPosition value its case sends. Adding or reordering entries needs matching
        // case changes.
        kundli.add("Basic Details");
        kundli.add("Vinshottari Dasha");
        kundli.add("Planet Chart");
        kundli.add("Chakras");
        kundli.add("Maitri Table");
        kundli.add("Division Charts");
        kundli.add("Varga Table");
        kundli.add("Shad Bal");
        kundli.add("Drishti");
        kundli.add("MISC");
        kundli.add("Ask Question");


        List<String> prediction = new ArrayList<>();
        // Prediction entries are matched only by position, so their order here is the index
        // forwarded to the prediction screen.
        prediction.add("Your Nature");
        prediction.add("Character and Behaviour");
        prediction.add("Childhood");
        prediction.add("Youth");
        prediction.add("Livelihood/Career");
        prediction.add("Life Partner and Married Life");
        prediction.add("Overall/General Health");
        prediction.add("KaalSarp Report");
        prediction.add("Manglik Report");
        prediction.add("Sadesati Report");
        prediction.add("MISC");
        prediction.add("Ask Question");


        List<String> remedies = new ArrayList<>();
        // The order mirrors tabs in setupViewPager, since onChildClick maps child position n
        // directly to page n. The label text itself is never compared.
        remedies.add("KaalSarp Remedies");
        remedies.add("Manglik Remedies");
        remedies.add("Sadesati Remedies");
        remedies.add("Lucky Stones");
        remedies.add("Stone for Health");
        remedies.add("Stone for Education");
        remedies.add("Stone to Avoid");
        remedies.add("Planet Remedies");
        remedies.add("Rudraksha Suggestion");
        remedies.add("Yantra Suggestion");
        remedies.add("MISC");
        remedies.add("Ask Question");


        // An empty child list leaves a group with nothing to expand, so the click behaviour of
        // these entries comes only from onGroupClick.
        List<String> shareThisPage = new ArrayList<>();

        List<String> installPanchangApp = new ArrayList<>();

        List<String> installCallAstrologerApp = new ArrayList<>();

        List<String> installAskAstrologerApp = new ArrayList<>();

        List<String> installCallTarotReaderApp = new ArrayList<>();


        // Keys are read from headers at fixed positions 0 to 7. Adding or reordering a header
        // means updating these indices so that each title keeps its own child list.
        listDataChild.put(listDataHeader.get(0).getParentTitle(), kundli); // Header, Child data
        listDataChild.put(listDataHeader.get(1).getParentTitle(), prediction);
        listDataChild.put(listDataHeader.get(2).getParentTitle(), remedies);
        listDataChild.put(listDataHeader.get(3).getParentTitle(), shareThisPage);
        listDataChild.put(listDataHeader.get(4).getParentTitle(), installPanchangApp);
        listDataChild.put(listDataHeader.get(5).getParentTitle(), installCallAstrologerApp);
        listDataChild.put(listDataHeader.get(6).getParentTitle(), installAskAstrologerApp);
        listDataChild.put(listDataHeader.get(7).getParentTitle(), installCallTarotReaderApp);


    }

    /**
     * Reports whether the package manager knows the given package. A NameNotFoundException counts
     * as not installed, and any successful lookup counts as installed. The GET_ACTIVITIES flag
     * only changes what extra detail the returned info holds, and that info is discarded.
     */
    public boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public Bitmap getScreenShot() {
        View view = findViewById(R.id.screen_shot);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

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
     * Wraps the file in a content URI from the app's "<package>.fileprovider" authority and sends
     * it as an image with read permission granted to the receiving app. The authority must match a
     * provider the app declares, and the file must lie under a path that provider exposes, or
     * getUriForFile throws IllegalArgumentException.
     */
    private void shareImage(File file) {
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag, the app picked in the chooser could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A missing share target is caught here and shown as a toast instead of ending the
            // activity.
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when the share countdown finishes, after the bottom bar has been hidden. It draws
     * screen_shot_layout into a bitmap through the view's drawing cache, restores the bottom bar
     * and hides the share text, writes the bitmap as a quality-100 JPEG in the external storage
     * root, then hands the file to shareImage. Any exception or error in these steps is caught and
     * printed.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image path on external storage, named after the current date
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = findViewById(R.id.screen_shot_layout);
            // The drawing cache is enabled and built explicitly, so that getDrawingCache returns a
            // rendering of the layout as it currently looks, with the share text showing.
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache();

            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            // The bitmap is read between enabling and disabling the cache, the only window in
            // which the view holds the rendered cache.
            v1.setDrawingCacheEnabled(false);

            // Reverses the changes made by the Share This Page click now that the capture exists,
            // so the share text appears only in the image and not on screen.
            mBottomNav.setVisibility(View.VISIBLE);
            tvShareText.setVisibility(View.GONE);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // JPEG at quality 100 keeps as much detail as the format allows. The stream is flushed
            // and closed before sharing, so the receiving app reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            shareImage(imageFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", imageFile);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void msg(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }
}
