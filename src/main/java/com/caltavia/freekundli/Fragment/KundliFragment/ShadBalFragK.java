/*
 * Presents eighteen ShadBal pages as table and graph pairs in a tabbed ViewPager. onCreateView
 * inflates the tab layout and resolves the pager and tab strip, then setupViewPager registers one
 * page per title before attaching the adapter. Even indices hold table fragments and odd indices
 * hold the matching graph; the extended pair at 14 and 15 uses its own fragment types. The current
 * page index is saved in onPause and restored in onResume.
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
import com.caltavia.freekundli.Adapter.Kundli.ShadBalAdapterK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.CommonGraphSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.CommonShadBalSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.ExtendShadBalSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.ExtendedShadBalGraphSFK;
import com.caltavia.freekundli.R;

public class ShadBalFragK extends Fragment{

    private View rootView;
    private Context context;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Eighteen titles; the trailing comma adds no element. Index order must match the addFragment
     * calls, which pair each table with its graph at the next index.
     */
    private String[] tabs = {    "SthanBal Table", "SthanBal Graph", "DigBal Table", "DigBal Graph", "KalBal Table", "KalBal Graph",
                    "CheshtaBal Table", "CheshtaBal Graph", "NaisargikBal Table", "NaisargikBal Graph", "DrikBal Table", "DrikBal Graph",
                    "Total ShadBal Table", "Total ShadBal Graph", "ShadBal Extended Table","ShadBal Extended Graph","BhavBal Table","BhavBal Graph",};

    /**
     * Index 13 is Total ShadBal Graph, the page shown on first resume.
     */
    private int defaultTabPosition = 13;

    public static ShadBalFragK newInstance() {
        return new ShadBalFragK();
    }

    public ShadBalFragK() {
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

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        ShadBalAdapterK adapter = new ShadBalAdapterK(getChildFragmentManager());
        tabLayout.setupWithViewPager(viewPager);

        // Two pages per line: a CommonShadBalSFK table and then a CommonGraphSFK graph, for
        // example tabs[0] SthanBal Table followed by tabs[1] SthanBal Graph.
        adapter.addFragment(new CommonShadBalSFK(), tabs[0]); adapter.addFragment(new CommonGraphSFK(), tabs[1]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[2]); adapter.addFragment(new CommonGraphSFK(), tabs[3]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[4]); adapter.addFragment(new CommonGraphSFK(), tabs[5]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[6]); adapter.addFragment(new CommonGraphSFK(), tabs[7]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[8]); adapter.addFragment(new CommonGraphSFK(), tabs[9]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[10]); adapter.addFragment(new CommonGraphSFK(), tabs[11]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[12]); adapter.addFragment(new CommonGraphSFK(), tabs[13]);
        // The extended pair uses dedicated fragment classes instead of the common table and graph
        // ones.
        adapter.addFragment(new ExtendShadBalSFK(), tabs[14]); adapter.addFragment(new ExtendedShadBalGraphSFK(), tabs[15]);
        adapter.addFragment(new CommonShadBalSFK(), tabs[16]); adapter.addFragment(new CommonGraphSFK(), tabs[17]);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab _tab) {
                // Moves the pager to the tapped tab's index; for example, tapping DigBal Graph
                // shows page 3.
                viewPager.setCurrentItem(_tab.getPosition());
                _tab.select();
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
        // onResume runs after onCreateView, so viewPager is set. The pager returns to the page
        // saved in onPause, or to 13 the first time.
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
        // Back to the Total ShadBal Graph index for any later view from this instance.
        defaultTabPosition = 13;
    }

    private void eventHandling(){

    }

}
