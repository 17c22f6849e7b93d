/*
 * Supplies a ViewPager with up to nine varga table pages, each a CommonVargaSFK given the id
 * position + 37 as a string and the title added at the same index. The count and the tab titles
 * come from lists filled by addFragment. Those calls must come before the pager reads the adapter,
 * and there must be one per page, in order.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonVargaSFK;

import java.util.ArrayList;
import java.util.List;

public class VargaTableAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public VargaTableAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // All nine cases use one formula: position 0 gives "37" and position 8 gives "45".
                // The title is read from mFragmentTitleList and throws if that index was never
                // added.
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 1:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 2:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 3:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 4:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 5:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 6:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 7:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
            case 8:
                return CommonVargaSFK.newInstance(String.valueOf(position + 37), mFragmentTitleList.get(position));
        }
        // Positions from 9 upward return null.
        return null;
    }

    @Override
    public int getCount() {
        // The page count follows the number of addFragment calls. The fragments stored in
        // mFragmentList are not used by getItem.
        return mFragmentList.size();
    }

    /**
     * Appends to both lists at once, so the title at index i always lines up with page i.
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
