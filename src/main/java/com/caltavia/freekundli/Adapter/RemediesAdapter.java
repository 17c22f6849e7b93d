/*
 * Supplies the twelve pages of a tabbed pager of remedies: pages 0 to 9 are web-view fragments
 * keyed by a numeric string, page 10 a MiscFragment and page 11 an AskQuesFragment. addFragment
 * registers each page's title and sets the page count. getItem creates a new fragment from the
 * position and title rather than returning the registered fragment.
 */
package com.caltavia.freekundli.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Fragment.MiscFragment;
import com.caltavia.freekundli.Fragment.RemediesFragment.CommonRemediesWebViewFrag;

import java.util.ArrayList;
import java.util.List;

public class RemediesAdapter extends FragmentPagerAdapter {

    /**
     * Only its size is used, as the page count; the stored fragments are never returned.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Titles by position, index-aligned with mFragmentList and read by both getItem and
     * getPageTitle.
     */
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public RemediesAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The offset changes halfway: positions 0 to 4 add 67, giving "67" to "71", while
        // positions 5 to 9 add 70, giving "75" to "79"; position 10 sends the fixed "74".
        switch (position) {
            case 0:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+67),mFragmentTitleList.get(position));
            case 1:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+67),mFragmentTitleList.get(position));
            case 2:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+67),mFragmentTitleList.get(position));
            case 3:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+67),mFragmentTitleList.get(position));
            case 4:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+67),mFragmentTitleList.get(position));
            case 5:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+70),mFragmentTitleList.get(position));
            case 6:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+70),mFragmentTitleList.get(position));
            case 7:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+70),mFragmentTitleList.get(position));
            case 8:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+70),mFragmentTitleList.get(position));
            case 9:
                return CommonRemediesWebViewFrag.newInstance(String.valueOf(position+70),mFragmentTitleList.get(position));
            case 10:
                return MiscFragment.newInstance(String.valueOf(74),mFragmentTitleList.get(position));
            case 11:
                return new AskQuesFragment();
        }
        // Returned for any position outside 0 to 11.
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * Each call adds one page; call order fixes the page position, so titles must be added in tab
     * order.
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
