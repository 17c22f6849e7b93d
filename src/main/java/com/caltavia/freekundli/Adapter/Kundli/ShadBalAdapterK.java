/*
 * Supplies a ViewPager with eighteen pages that come in pairs: even positions show a table
 * fragment and odd positions a graph fragment. Each pair shares one id string, from "46" to "54".
 * Position 14 uses ExtendShadBalSFK and position 15 uses ExtendedShadBalGraphSFK; every other pair
 * uses CommonShadBalSFK and CommonGraphSFK. The count and titles come from addFragment, whose
 * entries must cover each position before it is built.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.CommonGraphSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.CommonShadBalSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.ExtendShadBalSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalSFK.ExtendedShadBalGraphSFK;

import java.util.ArrayList;
import java.util.List;

public class ShadBalAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ShadBalAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Even cases work out their id as position / 2 + 46 and odd cases write it as a literal.
        // The two always agree for a pair, so pages 2k and 2k + 1 get the same id k + 46.
        switch (position) {
            case 0:
                // At position 0, position + 46 and position / 2 + 46 both give "46", the same as
                // the graph page that follows.
                return CommonShadBalSFK.newInstance(String.valueOf(position +46), mFragmentTitleList.get(position));
            case 1:
                // The graph for pair 0 repeats the id "46" of the table page before it.
                return CommonGraphSFK.newInstance(String.valueOf(46), mFragmentTitleList.get(position));
            case 2:
                // Integer division gives 2 / 2 + 46 = 47, matching the literal 47 at position 3.
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 3:
                return CommonGraphSFK.newInstance(String.valueOf(47), mFragmentTitleList.get(position));
            case 4:
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 5:
                return CommonGraphSFK.newInstance(String.valueOf(48), mFragmentTitleList.get(position));
            case 6:
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 7:
                return CommonGraphSFK.newInstance(String.valueOf(49), mFragmentTitleList.get(position));
            case 8:
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 9:
                return CommonGraphSFK.newInstance(String.valueOf(50), mFragmentTitleList.get(position));
            case 10:
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 11:
                return CommonGraphSFK.newInstance(String.valueOf(51), mFragmentTitleList.get(position));
            case 12:
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 13:
                return CommonGraphSFK.newInstance(String.valueOf(52), mFragmentTitleList.get(position));
            case 14:
                // Pair 7 (positions 14 and 15) uses the extended table and graph fragments, with
                // id 14 / 2 + 46 = "53".
                return ExtendShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 15:
                return ExtendedShadBalGraphSFK.newInstance(String.valueOf(53), mFragmentTitleList.get(position));
            case 16:
                // The last pair: 16 / 2 + 46 = "54", matched by the literal 54 at position 17.
                return CommonShadBalSFK.newInstance(String.valueOf(position / 2 + 46), mFragmentTitleList.get(position));
            case 17:
                return CommonGraphSFK.newInstance(String.valueOf(54), mFragmentTitleList.get(position));
        }
        // Any position beyond 17 returns null.
        return null;
    }

    @Override
    public int getCount() {
        // The count is how many entries addFragment has added, not the eighteen cases above.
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
