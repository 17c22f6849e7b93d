/*
 * Shows nine planet charts as swipeable pages under a tab strip, each page a separate
 * CommonImageSFK instance. onCreateView inflates the shared tab layout, finds the pager and tabs,
 * then builds and attaches the adapter. onPause and onResume keep defaultTabPosition in step with
 * the page last viewed, so the pager reopens there.
 */
package com.caltavia.freekundli.Fragment.KundliFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltavia.freekundli.Adapter.Kundli.PlanetChartAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonImageSFK;
import com.caltavia.freekundli.R;

public class PlanetChartFragK extends Fragment{

    private View rootView;
    private Context context;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Typeface m_typeFace;

    /**
     * Titles in page order: tabs[i] labels the i-th page added in setupViewPager, so reordering
     * one without the other mislabels pages.
     */
    private String[] tabs = {"Sun Chart", "Moon Chart", "Mars Chart", "Mercury Chart", "Jupiter Chart", "Venus Chart", "Saturn Chart","Rahu Chart","Ketu Chart"};
    /**
     * Page shown on first resume; index 1 is the Moon Chart tab. onPause overwrites it and
     * onDestroy resets it.
     */
    private int defaultTabPosition = 1;

    public static PlanetChartFragK newInstance() {
        return new PlanetChartFragK();
    }

    public PlanetChartFragK() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = _inflater.inflate(R.layout.frag_tab_view, _container, false);
        context = _container.getContext();
        m_typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
        // initialization must run before setupViewPager, which dereferences viewPager and
        // tabLayout.
        initialization();
        eventHandling();
        setupViewPager();
        return rootView;
    }

    private void initialization() {
        viewPager = rootView.findViewById(R.id.view_pager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
    }

    private void setupViewPager() {

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        PlanetChartAdapterK adapter = new PlanetChartAdapterK(getChildFragmentManager());
        // Linked before the adapter is set; the tabs are filled in from the adapter when
        // setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);

        adapter.addFragment(new CommonImageSFK(), tabs[0]);
        adapter.addFragment(new CommonImageSFK(), tabs[1]);
        adapter.addFragment(new CommonImageSFK(), tabs[2]);
        adapter.addFragment(new CommonImageSFK(), tabs[3]);
        adapter.addFragment(new CommonImageSFK(), tabs[4]);
        adapter.addFragment(new CommonImageSFK(), tabs[5]);
        adapter.addFragment(new CommonImageSFK(), tabs[6]);
        adapter.addFragment(new CommonImageSFK(), tabs[7]);
        adapter.addFragment(new CommonImageSFK(), tabs[8]);

        viewPager.setAdapter(adapter);
        // Swipes move the tab indicator, and the listener below does the reverse by moving the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab _tab) {
                viewPager.setCurrentItem(_tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved page. For example, after leaving on Jupiter Chart, onPause stored 4
        // and the pager returns to that page here.
        viewPager.setCurrentItem(defaultTabPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        defaultTabPosition = viewPager.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Back to the Moon Chart index, so any later view built from this instance starts there.
        defaultTabPosition = 1;
    }

    private void eventHandling(){

    }

}
