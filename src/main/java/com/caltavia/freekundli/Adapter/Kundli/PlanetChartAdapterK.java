/*
 * Supplies a ViewPager with up to nine chart pages, each a CommonImageSFK given the id position +
 * 8 as a string and the title added at the same index. The count and titles come from addFragment
 * calls. A page can only be built once its index has a title, or getItem throws
 * IndexOutOfBoundsException.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonImageSFK;

import java.util.ArrayList;
import java.util.List;

public class PlanetChartAdapterK extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public PlanetChartAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Every case uses the same formula. Position 0 gives "8" and position 8 gives
                // "16", with the title taken from the list.
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 1:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 2:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 3:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 4:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 5:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 6:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 7:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
            case 8:
                return CommonImageSFK.newInstance(String.valueOf(position + 8), mFragmentTitleList.get(position));
        }
        // Positions past 8 return null, even when more entries were added through addFragment.
        return null;
    }

    @Override
    public int getCount() {
        // The count comes from addFragment calls. The stored Fragment objects themselves are never
        // handed to the pager.
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns the title added at that index. An index past the added entries throws.
        return mFragmentTitleList.get(position);
    }
}
