/*
 * Feeds a tab pager of basic kundli pages. Callers register pages with addFragment, which grows
 * the fragment and title lists together. The fragment list only sets the page count, while getItem
 * builds a fresh fragment for each position and gives the factories the title registered at that
 * position. So the order of addFragment calls must match the switch: the third call, for instance,
 * is counted and titled as the bhav degrees page whatever fragment is passed.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailSFK.BhavDegreeSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailSFK.PlanetDegreesSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonImageSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonKeyValueSFK;

import java.util.ArrayList;
import java.util.List;

public class BasicDetailsAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public BasicDetailsAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Feature codes: Lagn chart "1", planet degrees "2" and bhav degrees "3" (both
        // hard-coded in their fragments, which have no factory), D9 chart "4", birth details "5".
        switch (position) {
            case 0:
                // The title lookup needs addFragment to have run for this position, or get throws
                // IndexOutOfBoundsException.
                return CommonImageSFK.newInstance(String.valueOf(1), mFragmentTitleList.get(position));
            case 1:
                return new PlanetDegreesSFK();
            case 2:
                return new BhavDegreeSFK();
            case 3:
                return CommonImageSFK.newInstance(String.valueOf(4), mFragmentTitleList.get(position));
            case 4:
                return CommonKeyValueSFK.newInstance(String.valueOf(5), mFragmentTitleList.get(position));
        }
        // Any position past 4 lands here, so at most 5 pages may be added.
        return null;
    }

    @Override
    public int getCount() {
        // The count follows the addFragment calls, not the switch: three calls give three pages,
        // positions 0 to 2.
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
