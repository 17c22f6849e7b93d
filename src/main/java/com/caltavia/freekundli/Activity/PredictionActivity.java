/*
 * Runs the prediction screen, a tabbed pager of twelve pages beside a navigation drawer whose
 * expandable menu can jump between pages, open the Kundli or Remedies screens, share a screenshot,
 * or open other apps. onCreate reads the user's saved birth details and the starting page from the
 * launch intent, then builds the toolbar, views, click handlers, pager, drawer and menu in that
 * order, because later steps use views and toolbar state that earlier steps set up. When this
 * screen hands off to another one, it first shows any interstitial ad it loaded, then passes a
 * page index in the "load_in_other" extra and finishes itself. defaultTabPosition carries the
 * current page across pause and resume, and otherTabPosition holds the page index handed to the
 * next screen. Sharing hides the bottom navigation, waits briefly, captures the layout to a JPEG
 * on external storage, and sends it through a FileProvider URI.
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

import androidx.annotation.NonNull;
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
import com.caltavia.freekundli.Adapter.PredictionAdapter;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Database.ActivityDataBase;
import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Fragment.MiscFragment;
import com.caltavia.freekundli.Fragment.PredictionFragment.CommonPredicWebViewFrag;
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
 * One onClick handles the close cross and the three bottom links, switching on the view id.
 * llPredictions is registered as well, but it matches no case, so tapping it does nothing.
 */
public class PredictionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Walks the content view after inflation and applies the NotoSans asset font to its text
     * views.
     */
    private FontChangeCrawler fontChanger;
    private Context context;
    private Typeface m_typeFace;
    /**
     * defaultTabPosition is the pager page shown on each resume: it starts from the launch extra,
     * is updated on pause and is reset to 0 on destroy. otherTabPosition is the page index sent to
     * the Kundli or Remedies screen when a drawer child is tapped.
     */
    private int defaultTabPosition = 0, otherTabPosition = 0;
    /**
     * Birth details for the drawer header, read once in onCreate. Each is an empty string when no
     * saved post params exist.
     */
    private String name, dob, tob, pob, activityName;
    private View navHeader;
    private TextView toolbarTitle, tvName, tvDob, tvTob, tvPob, tvShareText;
    private DrawerLayout mDrawerLayout;
    private Toolbar mToolbar;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView navigationView;
    private ImageView cross;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout llKundli, llPredictions, llRemedies;
    public ExpandableListView expListView;
    private ArrayList<TitleIcon> listDataHeader;
    private ExpandListAdapter listAdapter;
    private HashMap<String, List<String>> listDataChild;
    /**
     * Tab titles in pager order. setupViewPager adds the pages in this same order, so index n here
     * is page n, for example index 7 is "KaalSarp Report".
     */
    private String[] tabs = {"Your Nature", "Character and Behaviour", "Childhood", "Youth",
            "Livelihood/Career", "Life Partner & Married Life", "Overall/General Health", "KaalSarp Report",
            "Manglik Report", "Sadesati Report", "MISC", "Ask Question"};
    private static final String TAG = "Tag";
    /**
     * Short one-shot timer that delays the screenshot until the share-mode layout change has been
     * drawn.
     */
    private CountDownTimer counterTimer;
    private ActivityDataBase dbact;
    private BottomNavigationView mBottomNav;
    private RelativeLayout screenShotLayout;
    private AdView mAdView;
    /**
     * interstitialAd holds the ad from loadAd and is cleared once that ad is dismissed or fails to
     * show. mInterstitialAd is filled only by interstitialAdCode.
     */
    private InterstitialAd mInterstitialAd, interstitialAd;
    /**
     * Ad unit id passed to InterstitialAd.load in loadAd.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction);
        activityName = "PredictionActivity";

        // Has to follow setContentView, because the crawler can only change fonts on views that
        // have already been inflated.
        fontChanger = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");
        fontChanger.replaceFonts(this.findViewById(android.R.id.content));

        context = PredictionActivity.this;
        // Has to exist before setTooBar runs, because setTooBar applies it to the toolbar title.
        m_typeFace = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

        // Page to open first. With no extra it defaults to 0, the "Your Nature" page. onResume
        // applies it, so a launch with 3 opens on "Youth".
        defaultTabPosition = getIntent().getIntExtra("load_in_other", 0);

        // Banner ad in the layout. It loads on its own and plays no part in the interstitial flow.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // With no saved params the header fields stay blank. Otherwise each getter reads from the
        // same post params object.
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

        // setTooBar comes first because setUpNavigationView builds the drawer toggle on mToolbar.
        // initialization must come before eventHandling, setupViewPager and enableExpandableList,
        // because they use the views it finds.
        setTooBar();
        initialization();
        eventHandling();
        setupViewPager();
        setUpNavigationView();
        enableExpandableList();
        // The completion listener is empty, and loadAd is called right after without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Starts the asynchronous interstitial load, so interstitialAd stays null until the load
        // callback runs.
        loadAd();
    }


    /**
     * Looks up the drawer, header and pager views once and keeps them in fields. The header is the
     * navigation view's first header, at index 0.
     */
    private void initialization() {

        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        mBottomNav = findViewById(R.id.bottom_navigation);
        // The name, date, time and place text views live inside this header, not in the activity
        // layout, so they are looked up from navHeader.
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
     * All four views share the activity's onClick, which tells them apart by view id.
     */
    private void eventHandling() {
        cross.setOnClickListener(this);
        llKundli.setOnClickListener(this);
        llPredictions.setOnClickListener(this);
        llRemedies.setOnClickListener(this);
    }

    /**
     * Builds one page per tabs entry. Pages 0 to 9 are separate CommonPredicWebViewFrag instances,
     * page 10 is MiscFragment and page 11 is AskQuesFragment.
     */
    private void setupViewPager() {
        PredictionAdapter adapter = new PredictionAdapter(getSupportFragmentManager());
        tabLayout.setupWithViewPager(viewPager);

        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[0]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[1]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[2]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[3]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[4]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[5]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[6]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[7]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[8]);
        adapter.addFragment(new CommonPredicWebViewFrag(), tabs[9]);
        adapter.addFragment(new MiscFragment(), tabs[10]);
        adapter.addFragment(new AskQuesFragment(), tabs[11]);

        viewPager.setAdapter(adapter);
        // Together with the tab listener below, this keeps both ways in sync: a swipe selects the
        // matching tab, and a tab tap moves the pager to that tab's position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
     * Sets mToolbar as the action bar. The default title is hidden because the layout's own
     * toolbarTitle text view, in the Montserrat font, shows the title.
     */
    private void setTooBar() {
        mToolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(m_typeFace);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A tap on the toolbar's navigation icon behaves like the back button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies the four birth-detail strings into the drawer header. It is called on every resume.
     */
    private void loadNavHeader() {
        tvName.setText(name);
        tvDob.setText(dob);
        tvTob.setText(tob);
        tvPob.setText(pob);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNavHeader();
        // Reopens the page last recorded in defaultTabPosition. For example, a launch extra of 8
        // shows "Manglik Report".
        viewPager.setCurrentItem(defaultTabPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current page so that the next onResume, for example after returning from a
        // shared screenshot, shows the same page again.
        defaultTabPosition = viewPager.getCurrentItem();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Goes back to the first page. This only has an effect if this same instance resumes
        // again.
        defaultTabPosition = 0;
    }

    /**
     * Loads one interstitial asynchronously into interstitialAd and attaches callbacks that clear
     * it after it is dismissed or fails to show, so showInterstitial cannot show the same ad
     * twice. In this class loadAd is only called from onCreate, so once an ad has been used, none
     * is available until the activity is created again.
     */
    public void loadAd() {
        InterstitialAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        // The callback is attached as soon as the ad arrives, so the clean-up
                        // above is already in place before any show call.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                interstitialAd = null;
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves the field null, so showInterstitial only logs and
                        // never shows anything.
                        interstitialAd = null;


                    }
                });
    }

    /**
     * Shows the loaded interstitial when one is ready. Otherwise it only logs. Callers invoke it
     * when leaving for another screen.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The New interstitial ad wasn't ready yet.");


        }
    }

    /**
     * Loads an interstitial into mInterstitialAd through its own load callback, which sets the
     * field on success and clears it on failure.
     */
    private void interstitialAdCode() {
        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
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
     * Records a visit to this screen in the activity database. If a record with a positive visit
     * count comes back, the count is raised by one and the date and time fields are replaced.
     * Otherwise the record is filled with count 1 and inserted as new.
     */
    private void addThisVisit() {
        ActivityVisit av = new ActivityVisit();
        Calendar calendar = Calendar.getInstance();
        String tempDate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH) +
                calendar.get(Calendar.MONTH) + calendar.get(Calendar.YEAR));
        String tempTime = String.valueOf(calendar.get(Calendar.HOUR) +
                calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND));

        // The record is looked up by the fixed activityName, "PredictionActivity", which onCreate
        // sets.
        av = dbact.getVisit(activityName);
        // A count of 0 or less is taken to mean no visit is stored yet, and the else branch
        // inserts one.
        if (av.getVisitValue() > 0) {
            log("Old");
            log("Name:  " + av.getActivityName());
            log("Visit:  " + av.getVisitValue());
            log("Date:  " + av.getVisitDate());
            log("Time:  " + av.getVisitTime());
            log("Id:  " + av.getActivityId());

            av.setActivityName(String.valueOf(av.getActivityId()));
            av.setActivityName(activityName);
            av.setVisitValue(av.getVisitValue() + 1);
            av.setVisitDate(tempDate);
            av.setVisitTime(tempTime);
            dbact.updateVisit(av);

            log("New");
            log("Name:  " + av.getActivityName());
            log("Visit:  " + av.getVisitValue());
            log("Date:  " + av.getVisitDate());
            log("Time:  " + av.getVisitTime());
            log("Id:  " + av.getActivityId());
        } else {
            av.setActivityName(activityName);
            av.setVisitValue(1);
            av.setVisitDate(tempDate);
            av.setVisitTime(tempTime);

            dbact.addActivity(av);
        }

    }

    /**
     * Writes an info log under the "Tag" tag. The empty-string prefix turns a null argument into
     * the text "null".
     */
    private void log(String msz) {
        Log.i("Tag", "" + msz);
    }


    /**
     * Wires the drawer's menu and the toolbar toggle. It needs both mToolbar from setTooBar and
     * mDrawerLayout from initialization.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.getMenu();
        // Marks the tapped menu item as checked and returns true, which tells the view the
        // selection was handled.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                menuItem.getItemId();
                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);
                // Whatever the toggle above did, the item always ends up checked.
                menuItem.setChecked(true);

                return true;
            }
        });


        // Initializing Drawer Layout and ActionBarToggle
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
        // Makes the toolbar icon match whether the drawer is open or closed right now.
        mDrawerToggle.syncState();
    }

    /**
     * For Kundli and Remedies, the next screen is started, any loaded ad is shown, and this screen
     * finishes so it is not left on the back stack. The cross just finishes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cross:
                finish();
                break;

            case R.id.ll_kundli:
                Intent intentKundli = new Intent(context, KundliActivity.class);
                startActivity(intentKundli);
                showInterstitial();
                finish();
                break;

            case R.id.ll_remedies:
                Intent intentRemedies = new Intent(context, RemediesActivity.class);
                startActivity(intentRemedies);
                showInterstitial();
                finish();
                break;
        }
    }

    /**
     * Builds the drawer's expandable menu from prepareListData and attaches the listeners. Group
     * clicks handle the five childless entries, and child clicks handle the Kundli, Prediction and
     * Remedies sub-items.
     */
    private void enableExpandableList() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        expListView = findViewById(R.id.navList);

        prepareListData(listDataHeader, listDataChild);
        listAdapter = new ExpandListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Matches on the header text, so these case labels must stay exactly the same as
                // the titles added in prepareListData. Titles that match no case, such as
                // "Kundli", fall through to the default expand and collapse.
                switch (listDataHeader.get(groupPosition).getParentTitle()) {
                    case "Share This Page":
                        // Share mode: the bottom navigation is hidden and the share caption is
                        // shown, so that the capture shows the caption in place of the bottom bar.
                        // takeScreenshot switches both back.
                        mBottomNav.setVisibility(View.GONE);
                        tvShareText.setVisibility(View.VISIBLE);
                        // Short delay so the layout change is drawn before the screenshot is taken
                        counterTimer = new CountDownTimer(100, 10) {
                            @Override
                            public void onTick(long l) {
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
                        // If the package is installed, its launch intent is started. Otherwise a
                        // browser or store view of its listing page is opened.
                        if (appInstalledOrNot("com.paradigitaltech.panchangam")) {
                            Intent i = getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.panchangam");
                            startActivity(i);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.panchangam")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Call Astrologer app":
                        if (appInstalledOrNot("click.astrologer")) {
                            Intent i = context.getPackageManager().getLaunchIntentForPackage("click.astrologer");
                            context.startActivity(i);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.astrologer")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Ask Astrologer app":
                        if (appInstalledOrNot("com.paradigitaltech.astrologerclick")) {
                            Intent i = context.getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.astrologerclick");
                            context.startActivity(i);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.astrologerclick")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Call Tarot Reader app":
                        if (appInstalledOrNot("click.tarotreader")) {
                            Intent i = context.getPackageManager().getLaunchIntentForPackage("click.tarotreader");
                            context.startActivity(i);
                        } else {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.tarotreader")));
                        }
                        mDrawerLayout.closeDrawers();
                        break;
                }
                // Returning false lets the list still carry out its normal expand or collapse for
                // the tapped group.
                return false;
            }
        });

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
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent;
                switch (listDataHeader.get(groupPosition).getParentTitle()) {
                    case "Kundli":

                        // Looks up the tapped label from the Kundli child list and converts it to
                        // a page index on the Kundli screen. For example, "Shad Bal" gives 7 and
                        // "Ask Question" gives 10.
                        switch (listDataChild.get(listDataHeader.get(groupPosition).getParentTitle()).get(childPosition)) {
                            case "Basic Details":
                                otherTabPosition = 0;
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Drishti":
                                otherTabPosition = 8;
                                viewPager.setCurrentItem(8);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Ask Question":
                                otherTabPosition = 10;
                                viewPager.setCurrentItem(10);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Shad Bal":
                                otherTabPosition = 7;
                                viewPager.setCurrentItem(7);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Varga Table":
                                otherTabPosition = 6;
                                viewPager.setCurrentItem(6);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Division Charts":
                                otherTabPosition = 5;
                                viewPager.setCurrentItem(5);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Maitri Table":
                                otherTabPosition = 4;
                                viewPager.setCurrentItem(4);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Chakras":
                                otherTabPosition = 3;
                                viewPager.setCurrentItem(3);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Planet Chart":
                                otherTabPosition = 2;
                                viewPager.setCurrentItem(2);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Vinshottari Dasha":
                                otherTabPosition = 1;
                                viewPager.setCurrentItem(1);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "MISC":
                                otherTabPosition = 9;
                                viewPager.setCurrentItem(9);
                                mDrawerLayout.closeDrawers();
                                break;

                            // An unmatched label leaves otherTabPosition as it was, so the Kundli
                            // screen is sent whatever index was last stored.
                            default:
                                mDrawerLayout.closeDrawers();
                                break;
                        }
                        // Any loaded ad is shown, then this screen finishes, then the Kundli
                        // screen starts with the chosen index in "load_in_other", the same extra
                        // this screen reads in onCreate.
                        showInterstitial();
                        finish();
                        intent = new Intent(context, KundliActivity.class);
                        intent.putExtra("load_in_other", otherTabPosition);
                        startActivity(intent);
                        break;

                    case "Prediction":
                        // Matches on position, not label, so child n selects page n of this pager.
                        // Labels may differ from the tab titles, e.g. "Life Partner and Married
                        // Life" against "Life Partner & Married Life".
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
                        // A Prediction child stays on this screen, with no ad and no finish.
                        break;
                    case "Remedies":

                        // A Remedies child sends its own position as the page index. For example,
                        // "Lucky Stones" is at position 3, so the Remedies screen opens on page 3.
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
                            // A position above 11 keeps the earlier otherTabPosition value.
                            default:
                                mDrawerLayout.closeDrawers();
                                break;
                        }

                        // Same hand-off order as the Kundli branch: show any ad, finish, then
                        // start the Remedies screen with the index.
                        showInterstitial();
                        finish();
                        intent = new Intent(context, RemediesActivity.class);
                        intent.putExtra("load_in_other", otherTabPosition);
                        startActivity(intent);

                        break;
                }
                // Returning false reports the child click as not consumed.
                return false;
            }
        });
    }

    /**
     * Fills the drawer's headers in display order and maps each header title to its child labels.
     * Kundli has eleven children, Prediction and Remedies have twelve each, and the five action
     * headers share one empty list, so they have no children and are handled by the group click
     * listener.
     */
    private void prepareListData(List<TitleIcon> listDataHeader, Map<String, List<String>> listChildData) {

        // Adding header data
        listDataHeader.add(new TitleIcon("Kundli", R.drawable.ic_kundli));
        listDataHeader.add(new TitleIcon("Prediction", R.drawable.ic_predictions));
        listDataHeader.add(new TitleIcon("Remedies", R.drawable.ic_remedies));
        listDataHeader.add(new TitleIcon("Share This Page", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Panchang app", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Call Astrologer app", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Ask Astrologer app", R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Call Tarot Reader app", R.drawable.spacer_freekundli));

        // Adding child data
        List<String> kundli = new ArrayList<>();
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

        // These labels sit in the same order as the pager pages, which is why the Prediction
        // branch can switch on position instead of label.
        List<String> predictions = new ArrayList<>();
        predictions.add("Your Nature");
        predictions.add("Character and Behaviour");
        predictions.add("Childhood");
        predictions.add("Youth");
        predictions.add("Livelihood/Career");
        predictions.add("Life Partner and Married Life");
        predictions.add("Overall/General Health");
        predictions.add("KaalSarp Report");
        predictions.add("Manglik Report");
        predictions.add("Sadesati Report");
        predictions.add("MISC");
        predictions.add("Ask Question");

        List<String> remedies = new ArrayList<>();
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

        // One empty list shared by the five childless headers. Any item added to it would appear
        // under all five.
        ArrayList<String> nodata = new ArrayList<>();

        // Keys are read back from the header objects, so each key matches the title that
        // onChildClick later uses to look up the children.
        listChildData.put(listDataHeader.get(0).getParentTitle(), kundli); // Header, Child data
        listChildData.put(listDataHeader.get(1).getParentTitle(), predictions);
        listChildData.put(listDataHeader.get(2).getParentTitle(), remedies);
        listChildData.put(listDataHeader.get(3).getParentTitle(), nodata);
        listChildData.put(listDataHeader.get(4).getParentTitle(), nodata);
        listChildData.put(listDataHeader.get(5).getParentTitle(), nodata);
        listChildData.put(listDataHeader.get(6).getParentTitle(), nodata);
        listChildData.put(listDataHeader.get(7).getParentTitle(), nodata);
    }

    /**
     * Asks the package manager for the package. getPackageInfo throws NameNotFoundException for a
     * package it cannot see, which ends in false, and any result means true.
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
     * Captures the view with id screen_shot through its drawing cache. The cache is switched on
     * only for the capture and switched off again before returning.
     */
    public Bitmap getScreenShot() {
        View v = findViewById(R.id.screen_shot);
        v.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return bmp;
    }

    /**
     * Makes the "Screenshots" folder under the external storage root if it is missing, writes the
     * bitmap there as a PNG under the given name, then shares the file. A write error is printed,
     * and sharing is still attempted afterwards.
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
     * Sends the file as a content URI of the app's FileProvider in EXTRA_STREAM through a chooser.
     * With no app able to take ACTION_SEND, a toast is shown instead of an exception.
     */
    private void shareImage(File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for that authority.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the receiving app read access to this content URI for the share.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs when the share timer finishes. It captures screen_shot_layout, restores the normal
     * layout, writes the image as a JPEG at the external storage root, and shares it.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = findViewById(R.id.screen_shot_layout);
            // The drawing cache is built explicitly before it is read, and then switched off once
            // the bitmap has been created.
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache();
            Bitmap bmp = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            // These run after the capture, so the share-mode layout appears in the image. They
            // also run before the file write, so the normal layout comes back even if writing
            // fails.
            mBottomNav.setVisibility(View.VISIBLE);
            tvShareText.setVisibility(View.GONE);
            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // Quality 100 is the highest JPEG setting, which favours image quality over file size.
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            shareImage(imageFile);
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    /**
     * Opens the image in a viewer app through a FileProvider content URI, with read permission
     * granted to that app.
     */
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", imageFile);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Shows a short toast. The empty-string prefix turns a null argument into the text "null".
     */
    private void msg(String msz) {
        Toast.makeText(this, "" + msz, Toast.LENGTH_SHORT).show();
    }
}
