/*
 * Feeds the maitri table section's pager. The number of addFragment calls sets the page count, and
 * getItem makes a maitri page for each position from a computed feature code and the title added
 * at that position.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonMaitriSFK;

import java.util.ArrayList;
import java.util.List;

public class MaitriTableAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public MaitriTableAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0..2 map to keys "19".."21" (position + 19).
        switch (position) {
            case 0:
                // All three cases run the same line; the switch only limits which positions get a
                // page.
                return CommonMaitriSFK.newInstance(String.valueOf(position + 19), mFragmentTitleList.get(position));
            case 1:
                return CommonMaitriSFK.newInstance(String.valueOf(position + 19), mFragmentTitleList.get(position));
            case 2:
                return CommonMaitriSFK.newInstance(String.valueOf(position + 19), mFragmentTitleList.get(position));
        }
        // Position 3 or more returns null, so at most three pages may be added.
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
        // Throws IndexOutOfBoundsException for a position that has no added title.
        return mFragmentTitleList.get(position);
    }
}
