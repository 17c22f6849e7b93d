/*
 * Shows nine ashtak varga tables as pages of a tabbed ViewPager, each page a separate
 * CommonVargaSFK instance titled from tabs. onCreateView inflates the tab layout and finds the
 * pager and tab strip, then setupViewPager fills and attaches the adapter. defaultTabPosition
 * remembers the page in view across pause and resume.
 */
package com.caltavia.freekundli.Fragment.KundliFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltavia.freekundli.Adapter.Kundli.VargaTableAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonVargaSFK;
import com.caltavia.freekundli.R;

public class VargaTableFragK extends Fragment {

    private View rootView;
    private Context context;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Page titles in adapter order: tabs[0] Sarvashtak is the first page and tabs[8] Shaniashtak
     * is the last.
     */
    private String[] tabs = {"Sarvashtak Varga Table", "Lagnashtak Varga Table", "Suryashtak Varga Table", "Chandrashtak Varga Table", "Mangalashtak Varga Table", "Budhashtak Varga Table", "Guruashtak Varga Table", "Shukrashtak Varga Table", "Shaniashtak Varga Table"};
    /**
     * Starts on the Sarvashtak page, then holds the last viewed index between onPause and
     * onResume.
     */
    private int defaultTabPosition = 0;

    public static VargaTableFragK newInstance() {
        return new VargaTableFragK();
    }

    public VargaTableFragK() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = _inflater.inflate(R.layout.frag_tab_view, _container, false);
        context = _container.getContext();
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

        VargaTableAdapterK adapter = new VargaTableAdapterK(getChildFragmentManager());
        // Linked before the adapter is set; the tabs are filled in from the adapter when
        // setAdapter runs below.
        tabLayout.setupWithViewPager(viewPager);

        // Nine instances of the same fragment class, added in title order so that page i carries
        // tabs[i].
        adapter.addFragment(new CommonVargaSFK(), tabs[0]);
        adapter.addFragment(new CommonVargaSFK(), tabs[1]);
        adapter.addFragment(new CommonVargaSFK(), tabs[2]);
        adapter.addFragment(new CommonVargaSFK(), tabs[3]);
        adapter.addFragment(new CommonVargaSFK(), tabs[4]);
        adapter.addFragment(new CommonVargaSFK(), tabs[5]);
        adapter.addFragment(new CommonVargaSFK(), tabs[6]);
        adapter.addFragment(new CommonVargaSFK(), tabs[7]);
        adapter.addFragment(new CommonVargaSFK(), tabs[8]);


        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab _tab) {
                // Keeps the pager in step with a tapped tab. This complements the page change
                // listener, which moves the indicator on swipe.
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
        // Reopens the page saved by onPause; for example, the pager returns to 5 (Budhashtak) if
        // the user left there.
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
        // Returns to the first page for any later view from this instance.
        defaultTabPosition = 0;
    }

    private void eventHandling(){

    }

}
