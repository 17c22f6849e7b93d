/*
 * Shows a two-page tab screen whose pages are both CommonKeyValueSFK instances, titled from tabs.
 * onCreateView inflates the shared tab layout, finds the ViewPager and TabLayout, then fills a
 * child-fragment adapter and links tab taps and pager swipes in both directions.
 * defaultTabPosition carries the visible page across pause and resume, and is reset to the first
 * page when the fragment is destroyed.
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
import com.caltavia.freekundli.Adapter.Kundli.ChakrasAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonKeyValueSFK;
import com.caltavia.freekundli.R;

public class ChakrasFragK extends Fragment {
    private Context context;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] tabs = {"Avakhada Chakra", "Ghaat Chakra"};
    private int defaultTabPosition = 0;

    public ChakrasFragK() {
    }

    public static ChakrasFragK newInstance() {
        return new ChakrasFragK();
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
        tabLayout = rootView.findViewById(R.id.tab_layout);
        // Fixed mode spreads the two tabs across the full width instead of letting the strip
        // scroll; fragments that skip this call keep whatever mode the layout gives them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void eventHandling() {
    }

    private void setupViewPager() {
        ChakrasAdapterK adapter = new ChakrasAdapterK(getChildFragmentManager());

        // This is called while the pager has no adapter. The tabs appear when setAdapter runs,
        // through the listener this call registers.
        tabLayout.setupWithViewPager(viewPager);

        adapter.addFragment(new CommonKeyValueSFK(), tabs[0]);
        adapter.addFragment(new CommonKeyValueSFK(), tabs[1]);

        viewPager.setAdapter(adapter);
        // Swipes update the selected tab, and the tab listener below turns taps into page changes.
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
        viewPager.setCurrentItem(defaultTabPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving here lets onResume return to the same page when this fragment instance comes
        // back.
        defaultTabPosition = viewPager.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        defaultTabPosition = 0;
    }
}
