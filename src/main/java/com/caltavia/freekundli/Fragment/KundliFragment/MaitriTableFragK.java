/*
 * Shows a three-page tab screen, one CommonMaitriSFK per title in tabs, using the shared tab
 * layout. setupViewPager fills a child-fragment adapter, connects tab taps to page changes and
 * connects swipes to tab selection. The current page index is saved in onPause, reapplied in
 * onResume and cleared back to 0 in onDestroy, so the user returns to the last page while the
 * instance lives.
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
import com.caltavia.freekundli.Adapter.Kundli.MaitriTableAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonMaitriSFK;
import com.caltavia.freekundli.R;

public class MaitriTableFragK extends Fragment {
    private Context context;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Read at indexes 0 to 2 in setupViewPager; each entry titles one page, in the order the pages
     * are added.
     */
    private String[] tabs = {"Panchdha Maitri", "Naisargik Maitri", "Tatkalik Maitri"};
    private int defaultTabPosition = 0;

    public MaitriTableFragK() {
    }

    public static MaitriTableFragK newInstance() {
        return new MaitriTableFragK();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_tab_view, container, false);
        context = container.getContext();

        initialization();
        eventHandling();

        setupViewPager();

        return rootView;
    }

    private void initialization() {
        viewPager = rootView.findViewById(R.id.view_pager);
        // No tab mode is set here, so the strip uses whatever the layout defines, unlike the
        // two-tab screens that force fixed mode.
        tabLayout = rootView.findViewById(R.id.tab_layout);
    }

    private void eventHandling() {
    }

    private void setupViewPager() {
        MaitriTableAdapterK adapter = new MaitriTableAdapterK(getChildFragmentManager());

        // The tabs are linked before setAdapter and populate once the adapter is set below.
        tabLayout.setupWithViewPager(viewPager);

        adapter.addFragment(new CommonMaitriSFK(), tabs[0]);
        adapter.addFragment(new CommonMaitriSFK(), tabs[1]);
        adapter.addFragment(new CommonMaitriSFK(), tabs[2]);

        viewPager.setAdapter(adapter);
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

    @Override
    public void onResume() {
        super.onResume();
        // This is 0 for a new instance; later it is the page saved by onPause.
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
        defaultTabPosition = 0;
    }
}
