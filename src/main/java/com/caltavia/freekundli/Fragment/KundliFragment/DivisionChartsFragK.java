/*
 * Presents fifteen divisional chart pages in a tab strip, each page a separate CommonImageSFK
 * added with its title from tabs. The tab strip and ViewPager are linked both ways, so a swipe
 * selects the tab and a tap moves the pager. Unlike the other tab screens here, the remembered
 * page starts at index 4 rather than 0, so a first visit opens on the fifth title. onPause saves
 * the current page, onResume restores it, and onDestroy sets it back to 4.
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
import com.caltavia.freekundli.Adapter.Kundli.DivisionChartsAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonImageSFK;
import com.caltavia.freekundli.R;

public class DivisionChartsFragK extends Fragment {
    private Context context;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Titles in page order. The i-th entry is passed with the i-th addFragment call, so this array
     * and the fifteen calls must grow or shrink together.
     */
    private String[] tabs = {"D-2  Hora Chart", "D-3  Dreshkon Chart", "D-4  Chaturthansh Chart", "D-7  Saptansh Chart",
            "D-9  Navansh Chart", "D-10  Dashamansh Chart", "D-12  Dwadashansh Chart", "D-16  Shodashansh Chart",
            "D-20  Vinshansh Chart", "D-24  Chaturvinshansh Chart", "D-27  Saptvinshansh Chart",
            "D-30  Trishansh Chart", "D-40  Khavedansh Chart", "D-45  Akshvedansh Chart", "D-60  Shashtiyansh Chart"};

    /**
     * Index 4 is the fifth entry in tabs, the D-9 title, so that page opens first. onDestroy
     * resets this field to the same value.
     */
    private int defaultTabPosition = 4;
    /**
     * Set to the tapped tab's index each time a tab is selected.
     */
    private int position;

    public DivisionChartsFragK() {
    }

    public static DivisionChartsFragK newInstance() {
        return new DivisionChartsFragK();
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
    }

    private void eventHandling() {
    }

    private void setupViewPager() {
        DivisionChartsAdapterK adapter = new DivisionChartsAdapterK(getChildFragmentManager());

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
        adapter.addFragment(new CommonImageSFK(), tabs[9]);
        adapter.addFragment(new CommonImageSFK(), tabs[10]);
        adapter.addFragment(new CommonImageSFK(), tabs[11]);
        adapter.addFragment(new CommonImageSFK(), tabs[12]);
        adapter.addFragment(new CommonImageSFK(), tabs[13]);
        // Index 14 is the last valid entry, so a sixteenth call using tabs[15] would throw
        // ArrayIndexOutOfBoundsException.
        adapter.addFragment(new CommonImageSFK(), tabs[14]);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                position = tab.getPosition();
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
        // On first display this selects page 4 rather than 0; after that it restores whatever
        // onPause saved.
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
        defaultTabPosition = 4;
    }
}
