/*
 * Supplies the twelve pages of a tabbed pager: pages 0 to 9 are prediction web-view fragments
 * keyed by a numeric string, page 10 is a MiscFragment and page 11 an AskQuesFragment. Callers
 * register each page through addFragment, which sets the page count and the tab title. getItem
 * then builds a fresh fragment from the position and that title instead of returning the
 * registered one.
 */
package com.caltavia.freekundli.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Fragment.MiscFragment;
import com.caltavia.freekundli.Fragment.PredictionFragment.CommonPredicWebViewFrag;

import java.util.ArrayList;
import java.util.List;

public class PredictionAdapter extends FragmentPagerAdapter {

    /**
     * Filled by addFragment; only its size is read, as the page count, and its elements are never
     * handed to the pager.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles by position, kept index-aligned with mFragmentList; getItem and getPageTitle both
     * index it, so a title must exist for every position the pager requests.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public PredictionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 9 pass position+57 as the id string, so position 0 sends "57" and
        // position 9 sends "66"; position 10 sends the fixed "73".
        switch (position) {
            case 0:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 1:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 2:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 3:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 4:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 5:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 6:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 7:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 8:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 9:
                return CommonPredicWebViewFrag.newInstance(String.valueOf(position+57),mFragmentTitleList.get(position));
            case 10:
                return MiscFragment.newInstance(String.valueOf(73), mFragmentTitleList.get(position));
            case 11:
                return new AskQuesFragment();
        }
        // Reached for any position outside 0 to 11, so getCount should not exceed twelve
        // registered pages.
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
