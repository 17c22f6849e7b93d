/*
 * Feeds the drishti section's pager. getCount follows the addFragment calls, and getItem makes a
 * drishti table page for each position from a fixed feature code and that position's title.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonDrishtiSFK;

import java.util.ArrayList;
import java.util.List;

public class DrishtiAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public DrishtiAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is Grah Drishti ("55", planet rows), position 1 Bhav Drishti ("56", house rows).
        switch (position) {
            case 0:
                // Both pages use the same fragment class and differ only in feature code and
                // title. The fragment passed to addFragment is not the one shown.
                return CommonDrishtiSFK.newInstance(String.valueOf(55), mFragmentTitleList.get(position));
            case 1:
                return CommonDrishtiSFK.newInstance(String.valueOf(56), mFragmentTitleList.get(position));
        }
        // A third addFragment call would produce position 2, which returns null here.
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Keep calls in page order, because getItem reads the title by position.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
