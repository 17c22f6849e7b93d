/*
 * Builds a two-page tab screen, one CommonDrishtiSFK per title in tabs, inside the shared tab
 * layout with a ViewPager and TabLayout. Tab taps move the pager, pager swipes move the tab
 * selection, and the tabs are laid out in fixed mode. defaultTabPosition keeps the last viewed
 * page across pause and resume and returns to 0 when the fragment is destroyed.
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
import com.caltavia.freekundli.Adapter.Kundli.DrishtiAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonDrishtiSFK;
import com.caltavia.freekundli.R;

public class DrishtiFragK extends Fragment {
    private Context context;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] tabs = {"Grah Drishti", "Bhav Drishti"};
    private int defaultTabPosition = 0;

    public DrishtiFragK() {
    }

    public static DrishtiFragK newInstance() {
        return new DrishtiFragK();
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
        // Fixed mode shares the width between the two tabs rather than letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void eventHandling() {
    }

    private void setupViewPager() {
        DrishtiAdapterK adapter = new DrishtiAdapterK(getChildFragmentManager());

        // The pager has no adapter yet. Tabs are created when setAdapter runs below, through the
        // listener this call registers.
        tabLayout.setupWithViewPager(viewPager);

        adapter.addFragment(new CommonDrishtiSFK(), tabs[0]);
        // Both pages are separate instances of the same class created without arguments; only the
        // title passed with each one differs.
        adapter.addFragment(new CommonDrishtiSFK(), tabs[1]);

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
        viewPager.setCurrentItem(defaultTabPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recorded so that a later onResume on this instance reopens the same page.
        defaultTabPosition = viewPager.getCurrentItem();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        defaultTabPosition = 0;
    }

}
