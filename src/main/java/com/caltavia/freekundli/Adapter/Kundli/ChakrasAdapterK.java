/*
 * Supplies the chakra section's pager pages. The addFragment calls fix the page count and titles,
 * and getItem builds a key-value page for each position from its feature code and title.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonKeyValueSFK;

import java.util.ArrayList;
import java.util.List;

public class ChakrasAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ChakrasAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is Avakhada Chakra ("17"), position 1 Ghaat Chakra ("18").
        switch (position) {
            case 0:
                // The fragment given to addFragment is never returned. getItem builds a new page,
                // so only the number of calls and the order of titles matter.
                return CommonKeyValueSFK.newInstance(String.valueOf(17), mFragmentTitleList.get(position));
            case 1:
                return CommonKeyValueSFK.newInstance(String.valueOf(18), mFragmentTitleList.get(position));
        }
        // Reached for position 2 or higher, so no more than two pages may be added.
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
