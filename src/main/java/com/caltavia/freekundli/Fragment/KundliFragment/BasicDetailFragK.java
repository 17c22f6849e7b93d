/*
 * Hosts a five-page swipeable tab screen. It inflates a layout holding a ViewPager and a
 * TabLayout, fills a child-fragment adapter with one page per entry in tabs, and ties the tab
 * strip and pager together so tapping and swiping stay in step. The selected page index lives in
 * defaultTabPosition: onPause saves it and onResume reapplies it, so returning to this fragment
 * instance restores the last page, and onDestroy puts it back to the first page.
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
import com.caltavia.freekundli.Adapter.Kundli.BasicDetailsAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailSFK.BhavDegreeSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailSFK.PlanetDegreesSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonImageSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonKeyValueSFK;
import com.caltavia.freekundli.R;

public class BasicDetailFragK extends Fragment {
    private Context context;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Labels for the pages, read by index in setupViewPager; the i-th entry titles the i-th page
     * added, so adding a page means extending this array as well.
     */
    private String[] tabs = {"Lagn Chart", "Planet Degrees", "Bhav Degrees", "D9 - NAVANSH CHART", "Birth Details"};
    private int defaultTabPosition = 0;


    public BasicDetailFragK() {
    }

    public static BasicDetailFragK newInstance() {
        return new BasicDetailFragK();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_tab_view, container, false);
        context = container.getContext();

        // Both views must be found before setupViewPager runs, because it uses both fields.
        initialization();
        eventHandling();

        setupViewPager();

        return rootView;
    }

    private void initialization() {
        viewPager = rootView.findViewById(R.id.view_pager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
    }

    private void eventHandling() {
    }

    private void setupViewPager() {
        BasicDetailsAdapterK adapter = new BasicDetailsAdapterK(getChildFragmentManager());

        // This links the tabs before the adapter exists. The tab strip fills in once setAdapter
        // runs below, through the adapter-change listener this call registers.
        tabLayout.setupWithViewPager(viewPager);

        adapter.addFragment(new CommonImageSFK(), tabs[0]);
        adapter.addFragment(new PlanetDegreesSFK(), tabs[1]);
        adapter.addFragment(new BhavDegreeSFK(), tabs[2]);
        // This is a separate CommonImageSFK instance from page 0. Both are created with no
        // arguments, so in this code only their titles differ.
        adapter.addFragment(new CommonImageSFK(), tabs[3]);
        adapter.addFragment(new CommonKeyValueSFK(), tabs[4]);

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
        // Reapplies the page saved in onPause; on first display this is 0.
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
