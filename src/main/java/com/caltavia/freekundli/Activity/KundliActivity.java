/*
 * Hosts the birth-chart screen. It reads the saved user's name, birth date, birth time and birth
 * place from the app's preference manager, shows them in the drawer header, and presents eleven
 * fragments in a ViewPager linked to a tab strip. onCreate must run setTooBar, initialization and
 * setUpNavigationView before onPostCreate and onConfigurationChanged run, because those callbacks
 * use the views and the drawer toggle that these methods create. The drawer holds an expandable
 * list whose header titles and child labels are matched as literals in the click listeners, which
 * pick a tab, open the prediction or remedies screen at a starting tab index, share a screenshot
 * or open another app. The current tab survives pause and resume through defaultTabPosition, and
 * an interstitial loaded at startup is shown when the user leaves for another screen.
 */
package com.caltavia.freekundli.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import androidx.annotation.Nullable;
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
import com.caltavia.freekundli.Adapter.KundliAdapter;
import com.caltavia.freekundli.App.FontChangeCrawler;
import com.caltavia.freekundli.App.MyApplication;
import com.caltavia.freekundli.Database.ActivityDataBase;
import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.ChakrasFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.DivisionChartsFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.DrishtiFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.MaitriTableFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.PlanetChartFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.VargaTableFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.VimshDashaFragK;
import com.caltavia.freekundli.Fragment.MiscFragment;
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
 * Implements View.OnClickListener so that one onClick method handles the close icon and the bottom
 * bar items, dispatching on the clicked view's id.
 */
public class KundliActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private BottomNavigationView mBottomNav;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;
    private NavigationView navigationView;
    private TextView tvName, tvDob, tvTob, tvPob;
    private TabLayout tabLayout;
    /**
     * Drawer list filled by enableExpandableList; its group and child positions index into
     * listDataHeader and into the child lists held in listDataChild.
     */
    public ExpandableListView expListView;
    /**
     * Drawer group headers in display order; a group position reported by the list view is looked
     * up here, so the order set in prepareListData decides which title each position maps to.
     */
    private ArrayList<TitleIcon> listDataHeader;

    private LinearLayout llPredictions, llRemedies;
    private FontChangeCrawler fontChanger;
    private Typeface m_typeFace;
    private TextView toolbarTitle,tvShareText;

    private ImageView cross;

    private View navHeader;
    private LinearLayout llKundli;

    private static final String TAG = "Tag";
    /**
     * defaultTabPosition starts as the load_in_other extra, is saved from the pager in onPause and
     * reapplied in onResume; otherTabPosition carries the chosen drawer child index into the
     * intent for the prediction or remedies screen.
     */
    private int defaultTabPosition=0, otherTabPosition = 0;
    private String name, dob, tob, pob;

    /**
     * Tab titles in the same order as the fragments added in setupViewPager, so index i here is
     * pager page i; the Kundli child handler in the drawer hard-codes these same indexes, 0 to 10.
     */
    private String[] tabs = {"Basic Details", "Vinshottari Dasha", "Planet Charts", "Chakras", "Maitri Table", "Division Charts"
            , "Varga Table", "Shad Bal", "Drishti", "MISC", "Ask Question"};

    private ExpandListAdapter listAdapter;
    /**
     * Maps each header title to its child labels; lookups go by the title string, so a title that
     * is missing from this map returns null instead of a list.
     */
    private HashMap<String, List<String>> listDataChild;
    private ViewPager viewPager;
    private AdView mAdView;
    private RelativeLayout screenShotLayout;
    private CountDownTimer counterTimer;
    /**
     * Key under which addThisVisit reads and writes this screen's visit record.
     */
    private String activityName="KundliActivity";
    /**
     * interstitialAd holds the ad delivered by loadAd and shown by showInterstitial;
     * mInterstitialAd is used only by interstitialAdCode.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd mInterstitialAd;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private ActivityDataBase dbact;

    /**
     * Sets up the screen in a fixed order: fonts on the inflated layout, the banner ad and the
     * user details, then the toolbar, view lookups, listeners, pager, drawer and drawer list, and
     * finally the Mobile Ads SDK and the interstitial load.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kundli);

        // Font replacement walks the content view that setContentView has just inflated, so it has
        // to come after that call.
        fontChanger = new FontChangeCrawler(getAssets(), "fonts/NotoSans-Regular.ttf");

        fontChanger.replaceFonts(this.findViewById(android.R.id.content));

        context = this;

        m_typeFace = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

        // Get the default tab position
        defaultTabPosition = getIntent().getIntExtra("load_in_other",0);

        // The banner request uses default options and goes to the adView declared in the layout.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // With no saved parameters, all four header fields fall back to empty strings and the
        // drawer header shows blank lines; otherwise each field comes from its own getPostParams
        // call.
        if(MyApplication.getInstance().getPrefManager().getPostParams() == null){
            name = "";
            dob = "";
            tob = "";
            pob = "";
        }else {
            name = MyApplication.getInstance().getPrefManager().getPostParams().getUserName();
            dob = MyApplication.getInstance().getPrefManager().getPostParams().getUserDOB();
            tob = MyApplication.getInstance().getPrefManager().getPostParams().getUserTOB();
            pob = MyApplication.getInstance().getPrefManager().getPostParams().getUserPOB();
        }

        // The toolbar must exist before setUpNavigationView, which passes mToolbar to the
        // ActionBarDrawerToggle.
        setTooBar();

        // initialization looks up every view that the later steps use, so it must run before
        // eventHandling, setupViewPager and setUpNavigationView.
        initialization();
        eventHandling();

        setupViewPager();
        setUpNavigationView();
        enableExpandableList();

        // Initialize the Mobile Ads SDK and load the interstitial ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // loadAd runs right after initialize without waiting for its completion callback, which is
        // empty.
        loadAd();

    }

    /**
     * Only looks up views. The name, birth date, birth time and birth place views come from the
     * NavigationView's first header, at index 0.
     */
    private void initialization() {
        // Navigation view
        navigationView = findViewById(R.id.nav_view);

        //Bottom Navigation view
        mBottomNav = findViewById(R.id.bottom_navigation);




        // Navigation drawer Header HeaderView
        navHeader = navigationView.getHeaderView(0);
        tvName = navHeader.findViewById(R.id.name);
        tvDob = navHeader.findViewById(R.id.dob);
        tvTob = navHeader.findViewById(R.id.tob);
        tvPob = navHeader.findViewById(R.id.pob);

        // viewpager and tablayout
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        cross = findViewById(R.id.cross);

        //Bottom Linear Layout
        llKundli = findViewById(R.id.ll_kundli);
        llPredictions = findViewById(R.id.ll_prediction);
        llRemedies = findViewById(R.id.ll_remedies);

        mDrawerLayout = findViewById(R.id.drawer_layout);

        tvShareText = findViewById(R.id.share_text);
        screenShotLayout = findViewById(R.id.screen_shot_layout);
    }

    /**
     * Syncs the hamburger icon with the drawer's state after any restore; mDrawerToggle is created
     * in setUpNavigationView during onCreate, so that call must stay in onCreate.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Forwards configuration changes so the toggle can refresh its icon; this needs mDrawerToggle
     * to exist already.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * ll_kundli is registered here, but onClick has no case for its id, so taps on it have no
     * effect.
     */
    private void eventHandling() {
        cross.setOnClickListener(this);

        llKundli.setOnClickListener(this);
        llPredictions.setOnClickListener(this);
        llRemedies.setOnClickListener(this);
    }

    /**
     * Builds a KundliAdapter with the fragments in the same order as the tabs array, then links
     * pager and tab strip both ways: swipes move the tab indicator and tab taps set the pager's
     * page.
     */
    private void setupViewPager() {


        KundliAdapter adapter = new KundliAdapter(getSupportFragmentManager());

        tabLayout.setupWithViewPager(viewPager);

        // Each fragment is paired with the title at the same array index; inserting a page here
        // shifts every later index and must be matched in the tabs array and in the drawer's
        // Kundli handler.
        adapter.addFragment(new BasicDetailFragK(), tabs[0]);
        adapter.addFragment(new VimshDashaFragK(), tabs[1]);
        adapter.addFragment(new PlanetChartFragK(), tabs[2]);
        adapter.addFragment(new ChakrasFragK(), tabs[3]);
        adapter.addFragment(new MaitriTableFragK(), tabs[4]);
        adapter.addFragment(new DivisionChartsFragK(), tabs[5]);
        adapter.addFragment(new VargaTableFragK(), tabs[6]);
        adapter.addFragment(new ShadBalFragK(), tabs[7]);
        adapter.addFragment(new DrishtiFragK(), tabs[8]);
        adapter.addFragment(new MiscFragment(), tabs[9]);
        adapter.addFragment(new AskQuesFragment(), tabs[10]);


        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step with page swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab sets the pager to that tab's position; reselecting or unselecting
                // a tab does nothing.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }});
    }

    /**
     * Hides the default title so that only the custom toolbarTitle view shows, enables the home
     * button and makes the navigation icon call onBackPressed.
     */
    private void setTooBar() {
        mToolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(m_typeFace);
        setSupportActionBar(mToolbar);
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
     * Copies the four user fields read in onCreate into the drawer header; onResume calls it, so
     * it runs each time the screen comes back to the foreground.
     */
    private void loadNavHeader() {
        tvName.setText(name);
        tvDob.setText(dob);
        tvTob.setText(tob);
        tvPob.setText(pob);
    }

    /**
     * Reapplies defaultTabPosition. On the first resume this is the load_in_other extra, and later
     * it is the page saved in onPause. Example: started with load_in_other=3, the pager opens on
     * Chakras; if the user swipes to page 6 and leaves, resuming shows Varga Table.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNavHeader();
        viewPager.setCurrentItem(defaultTabPosition);
    }

    //Remember last page
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the visible page so that onResume can restore it.
        defaultTabPosition = viewPager.getCurrentItem();
    }
    //Reset tab position
    @Override
    protected void onDestroy() {
        // Resets the saved page; a new instance takes its starting page from the intent extra
        // again.
        super.onDestroy();
        defaultTabPosition = 0;
    }

    /**
     * Requests one interstitial. On success it stores the ad in interstitialAd and attaches
     * callbacks that clear the field once the ad is dismissed or fails to show, so
     * showInterstitial never shows the same ad object twice. On failure it logs the message and
     * sets the field to null.
     */
    public void loadAd() {

        InterstitialAd.load(this,AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                        ad.setFullScreenContentCallback(new FullScreenContentCallback(){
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
                        interstitialAd = null;
                    }
                });
    }
    /**
     * Shows the ad only when loadAd has delivered one that has not yet been dismissed or failed to
     * show; otherwise nothing appears on screen and one debug line is logged.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise just log it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The New interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Builds its own request, initializes the SDK, and asynchronously loads an interstitial into
     * mInterstitialAd; the callbacks it attaches clear mInterstitialAd once the ad has been shown.
     */
    private void interstitialAdCode() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712", adRequest, new InterstitialAdLoadCallback() {

            @Override

            public void onAdLoaded(InterstitialAd ad) {

                mInterstitialAd = ad;

                Log.i(TAG, "onAdLoaded");

            }

            @Override

            public void onAdFailedToLoad(LoadAdError loadAdError) {

                Log.i(TAG, loadAdError.getMessage());

                mInterstitialAd = null;

            }

        });


        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

            @Override

            public void onAdFailedToShowFullScreenContent(AdError adError) {

                Log.d("TAG", "The ad failed to show.");

            }

            @Override

            public void onAdShowedFullScreenContent() {

                // Make sure to set your reference to null so you don't

                // show it a second time.

                mInterstitialAd = null;

                Log.d("TAG", "The ad was shown.");

            }

            @Override

            public void onAdDismissedFullScreenContent() {

                Log.d("TAG", "The ad was dismissed.");

            }

        });

    }
    /**
     * Looks up this screen's record by activityName. A record with a positive visit count has the
     * count raised by one and its date and time strings replaced before it is updated; a count of
     * zero or less counts as a first visit and is inserted with a count of 1. Old and new values
     * are logged around the update.
     */
    private void addThisVisit() {
        ActivityVisit act=new ActivityVisit();
        Calendar calendar = Calendar.getInstance();

        String date=String.valueOf(calendar.get(Calendar.DATE)+calendar.get(Calendar.MONTH)+calendar.get(Calendar.YEAR));
        String time =String.valueOf(calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND));


        act=dbact.getVisit(activityName);

        if(act.getVisitValue()>0){
            log("Old");
            log("Name:  "+act.getActivityName());
            log("Visit:  "+act.getVisitValue());
            log("Date:  "+act.getVisitDate());
            log("Time:  "+act.getVisitTime());
            log("Id:  "+act.getActivityId());

            act.setActivityName(String.valueOf(act.getActivityId()));
            // This second setActivityName overwrites the first, so the stored name is
            // activityName.
            act.setActivityName(activityName);
            act.setVisitValue(act.getVisitValue()+1);
            act.setVisitDate(date);
            act.setVisitTime(time);

            dbact.updateVisit(act);

            log("New");
            log("Name:  "+act.getActivityName());
            log("Visit:  "+act.getVisitValue());
            log("Date:  "+act.getVisitDate());
            log("Time:  "+act.getVisitTime());
            log("Id:  "+act.getActivityId());

        }else{
            act.setActivityName(activityName);
            act.setVisitValue(1);
            act.setVisitDate(date);
            act.setVisitTime(time);
            dbact.addActivity(act);

        }

    }
    /**
     * Writes an info line under the fixed tag "Tag".
     */
    private void log(String s) {
        Log.i("Tag",""+s);
    }

    /**
     * Installs the menu selection listener and creates the drawer toggle bound to mToolbar, which
     * is why setTooBar runs first in onCreate.
     */
    private void setUpNavigationView() {

        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.getMenu();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Whatever the earlier state, the item ends up checked, because the toggle is
                // followed by an unconditional setChecked(true); returning true marks the
                // selection as handled.
                menuItem.getItemId();

                if (menuItem.isChecked()) menuItem.setChecked(false);
                else menuItem.setChecked(true);

                menuItem.setChecked(true);

                return true;
            }
        });

        // The open and close overrides only call through to the base class; the two string
        // resources are the toggle's accessibility descriptions for the open and closed states.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Code  here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);

            }
        };

        //Setting the actionbarToggle to drawer layout
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        //calling sync state is necessay or else your hamburger icon wont show up
        mDrawerToggle.syncState();

    }

    /**
     * cross closes this screen. The prediction and remedies items start their activity, show the
     * interstitial if one is ready, then finish this screen, so Back from the new screen does not
     * return here.
     */
    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.cross:
                finish();
                break;
            case R.id.ll_prediction:
                startActivity(new Intent(context,PredictionActivity.class));
                showInterstitial();
                finish();
                break;
            case R.id.ll_remedies:
                startActivity(new Intent(context,RemediesActivity.class));
                showInterstitial();
                finish();
                break;
        }
    }

    /**
     * Fills the header and child collections, passes them to ExpandListAdapter, and registers
     * group and child click handlers that act by matching the header title taken from
     * listDataHeader.
     */
    private void enableExpandableList() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        expListView = findViewById(R.id.navList);

// Preparing list data
        prepareListData(listDataHeader, listDataChild);
        listAdapter = new ExpandListAdapter(this, listDataHeader, listDataChild);
// Setting list adapter
        expListView.setAdapter(listAdapter);

//Single Parent item listener

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


                // Only the five headers without children act on a group click; Kundli, Prediction
                // and Remedies reach default, and since the method returns false the list still
                // expands or collapses them.
                switch (listDataHeader.get(groupPosition).getParentTitle()) {


                    // Hides the bottom bar and shows the share caption first, then waits 100 ms
                    // before capturing so that the layout has time to redraw with those changes;
                    // takeScreenshot puts both views back. The 10 ms tick does nothing.
                    case "Share This Page":
                        mBottomNav.setVisibility(View.GONE);
                        tvShareText.setVisibility(View.VISIBLE);
                        counterTimer = new CountDownTimer(100, 10) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                takeScreenshot();

                            }
                        };
                        counterTimer.start();
                        // Closing the drawer here, right after the timer starts, happens during
                        // the 100 ms wait before the capture runs.
                        mDrawerLayout.closeDrawers();
                        break;

                    // Each install entry launches the app when its package is installed and
                    // otherwise opens its store listing with ACTION_VIEW; the drawer closes in
                    // both cases.
                    case "Install our Call Tarot Reader app":
                        if (appInstalledOrNot("click.tarotreader")) {
                            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("click.tarotreader");
                            context.startActivity(LaunchIntent);
                        } else
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.tarotreader")));
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Ask Astrologer app":
                        if (appInstalledOrNot("com.paradigitaltech.astrologerclick")) {
                            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.astrologerclick");
                            context.startActivity(LaunchIntent);
                        } else
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.astrologerclick")));
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Panchang app":
                        if (appInstalledOrNot("com.paradigitaltech.panchangam")) {
                            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.panchangam");
                            startActivity(LaunchIntent);
                        } else
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.paradigitaltech.panchangam")));
                        mDrawerLayout.closeDrawers();
                        break;

                    case "Install our Call Astrologer app":
                        if (appInstalledOrNot("click.astrologer")) {
                            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage("click.astrologer");
                            context.startActivity(LaunchIntent);
                        } else
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=click.astrologer")));
                        mDrawerLayout.closeDrawers();
                        break;
                    default:
                        break;
                }

                // Returning false leaves expand and collapse handling to the list view.
                return false;
            }
        });
        // Listview Group expand listener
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

                // Kundli children map to pager pages by label, while Prediction and Remedies
                // children map by position and then leave this screen.
                switch (listDataHeader.get(groupPosition).getParentTitle()) {
                    case "Kundli":
                        // The label is fetched again through listDataChild, so these case strings
                        // must match the kundliList entries exactly; the child label is "Planet
                        // Chart" even though the tab title is "Planet Charts".
                        switch (listDataChild.get(listDataHeader.get(groupPosition).getParentTitle()).get(childPosition)) {
                            case "Basic Details":
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Vinshottari Dasha":
                                viewPager.setCurrentItem(1);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Planet Chart":
                                viewPager.setCurrentItem(2);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Chakras":
                                viewPager.setCurrentItem(3);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Maitri Table":
                                viewPager.setCurrentItem(4);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Division Charts":
                                viewPager.setCurrentItem(5);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Varga Table":
                                viewPager.setCurrentItem(6);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Shad Bal":
                                viewPager.setCurrentItem(7);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Drishti":
                                viewPager.setCurrentItem(8);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "MISC":
                                viewPager.setCurrentItem(9);
                                mDrawerLayout.closeDrawers();
                                break;
                            case "Ask Question":
                                viewPager.setCurrentItem(10);
                                mDrawerLayout.closeDrawers();
                                break;
                            // An unmatched label only closes the drawer and leaves the page
                            // unchanged.
                            default:
                                mDrawerLayout.closeDrawers();
                                break;
                        }
                        break;
                    case "Prediction":
                        // The child position becomes otherTabPosition and is sent as
                        // load_in_other. Example: tapping "Childhood", child 2, starts
                        // PredictionActivity with load_in_other=2. A position above 11 keeps
                        // whatever value otherTabPosition held before.
                        switch (childPosition) {
                            case 0:
                                otherTabPosition = 0;
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 1:
                                otherTabPosition =1;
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


                        //Call New Activity
                        showInterstitial();
                        finish();   //finish current activity
                        Intent intentToPrediction = new Intent(context,PredictionActivity.class);
                        intentToPrediction.putExtra("load_in_other",otherTabPosition);
                        startActivity(intentToPrediction);
                        break;
                    case "Remedies":
                        // Same mapping as Prediction; for example, "Lucky Stones", child 3, starts
                        // RemediesActivity with load_in_other=3.
                        switch (childPosition) {
                            case 0:
                                otherTabPosition = 0;
                                viewPager.setCurrentItem(0);
                                mDrawerLayout.closeDrawers();
                                break;
                            case 1:
                                otherTabPosition =1;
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


                        //Call New Activity
                        showInterstitial();
                        finish();   //finish current activity
                        Intent intentToRemedies = new Intent(context,RemediesActivity.class);
                        intentToRemedies.putExtra("load_in_other",otherTabPosition);
                        startActivity(intentToRemedies);
                        break;

                }
                return false;
            }
        });

    }

    /**
     * Preparing the list data
     */
    private void prepareListData(List<TitleIcon> listDataHeader, Map<String, List<String>> listChildData) {

        // Adding header items
        listDataHeader.add(new TitleIcon("Kundli", R.drawable.ic_kundli));
        // Group positions follow this order; the click handlers switch on the title, so reordering
        // headers changes their positions but not which action each one runs.
        listDataHeader.add(new TitleIcon("Prediction", R.drawable.ic_predictions));
        listDataHeader.add(new TitleIcon("Remedies", R.drawable.ic_remedies));
        listDataHeader.add(new TitleIcon("Share This Page",R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Panchang app",R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Call Astrologer app",R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Ask Astrologer app",R.drawable.spacer_freekundli));
        listDataHeader.add(new TitleIcon("Install our Call Tarot Reader app",R.drawable.spacer_freekundli));


        //Adding child data of kundli
        List<String> kundliList = new ArrayList<>();
        // Order here decides display positions only, because the Kundli handler matches these
        // strings by label against its own case list.
        kundliList.add("Basic Details");
        kundliList.add("Vinshottari Dasha");
        kundliList.add("Planet Chart");
        kundliList.add("Chakras");
        kundliList.add("Maitri Table");
        kundliList.add("Division Charts");
        kundliList.add("Varga Table");
        kundliList.add("Shad Bal");
        kundliList.add("Drishti");
        kundliList.add("MISC");
        kundliList.add("Ask Question");


        // Adding child data for predictions Tab
        List<String> predictionList = new ArrayList<>();
        // Prediction and Remedies children are matched by position, so their order here defines
        // the load_in_other index sent to the target screen; each list holds 12 entries, at
        // positions 0 to 11.
        predictionList.add("Your Nature");
        predictionList.add("Character and Behaviour");
        predictionList.add("Childhood");
        predictionList.add("Youth");
        predictionList.add("Livelihood/Career");
        predictionList.add("Life Partner and Married Life");
        predictionList.add("Overall/General Health");
        predictionList.add("KaalSarp Report");
        predictionList.add("Manglik Report");
        predictionList.add("Sadesati Report");
        predictionList.add("MISC");
        predictionList.add("Ask Question");


        // Adding child data for remedies Tab
        List<String> remediesList = new ArrayList<>();
        remediesList.add("KaalSarp Remedies");
        remediesList.add("Manglik Remedies");
        remediesList.add("Sadesati Remedies");
        remediesList.add("Lucky Stones");
        remediesList.add("Stone for Health");
        remediesList.add("Stone for Education");
        remediesList.add("Stone to Avoid");
        remediesList.add("Planet Remedies");
        remediesList.add("Rudraksha Suggestion");
        remediesList.add("Yantra Suggestion");
        remediesList.add("MISC");
        remediesList.add("Ask Question");


        // Empty child list shared by the remaining headers
        List<String> emptyList = new ArrayList<>();

        // Keys come from the header titles just added, so every header gets a matching entry; the
        // five action headers share one emptyList instance, so adding to it through any key would
        // change all five.
        listChildData.put(listDataHeader.get(0).getParentTitle(), kundliList); // Header, Child data
        listChildData.put(listDataHeader.get(1).getParentTitle(), predictionList);
        listChildData.put(listDataHeader.get(2).getParentTitle(), remediesList);
        listChildData.put(listDataHeader.get(3).getParentTitle(), emptyList);
        listChildData.put(listDataHeader.get(4).getParentTitle(), emptyList);
        listChildData.put(listDataHeader.get(5).getParentTitle(), emptyList);
        listChildData.put(listDataHeader.get(6).getParentTitle(), emptyList);
        listChildData.put(listDataHeader.get(7).getParentTitle(), emptyList);

    }

    // Check whether the given package is installed
    public boolean appInstalledOrNot(String packageName) {
        // Asks the package manager for the package; NameNotFoundException means the package is not
        // installed and yields false, and any lookup that succeeds yields true.
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    public Bitmap getScreenShot() {

        // Turns on the drawing cache of the screen_shot view, builds a new bitmap from it, then
        // turns the cache off again before returning the bitmap.
        View v = findViewById(R.id.screen_shot);

        v.setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());

        v.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into a Screenshots folder under the external storage root, creating
     * the folder when it is absent, then hands the file to shareImage; write errors are only
     * printed.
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

    private void shareImage(File file) {

        // The FileProvider authority is the package name plus ".fileprovider" and must match a
        // provider declared for this app; getUriForFile throws IllegalArgumentException for a file
        // outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_SEND);

        // Sends the image as a stream extra with empty subject and text, under the generic image
        // MIME type so that any image-capable app is offered.
        intent.setType("image/*");

        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");

        intent.putExtra(android.content.Intent.EXTRA_TEXT, "");

        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // The read grant lets the app picked in the chooser open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When no app can take the share, ActivityNotFoundException becomes a short "No App
        // Available" toast.
        try {

            startActivity(Intent.createChooser(intent, "Share Screenshot"));

        } catch (ActivityNotFoundException e) {

            Toast.makeText(context, "No App Available", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Captures screen_shot_layout from its drawing cache, restores the bottom bar and hides the
     * caption that the Share This Page handler changed, writes the bitmap as a quality-100 JPEG to
     * the external storage root, and passes the file to shareImage. Any error, out of memory
     * included, is caught and only printed.
     */
    private void takeScreenshot() {

        Date now = new Date();

        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture

            View v1 = findViewById(R.id.screen_shot_layout);

            v1.setDrawingCacheEnabled(true);

            // The cache is built explicitly before it is read, so getDrawingCache returns a bitmap
            // of the layout as it is drawn now.
            v1.buildDrawingCache();

            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());

            v1.setDrawingCacheEnabled(false);


            // The views are restored only after the bitmap is copied, so the capture contains the
            // caption and lacks the bottom bar; if the capture throws first, both stay as the
            // share handler left them.
            mBottomNav.setVisibility(View.VISIBLE);
            tvShareText.setVisibility(View.GONE);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            shareImage(imageFile);


        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }

    /**
     * Opens an image file in a viewer through a FileProvider content URI, granting read access to
     * the receiving app.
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
     * Shows a short toast; concatenating with an empty string turns a null argument into the text
     * "null".
     */
    private void msg(String s) {
        Toast.makeText(this,""+s,Toast.LENGTH_SHORT).show();
    }
}
