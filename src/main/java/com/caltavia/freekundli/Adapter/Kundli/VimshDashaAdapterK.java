/*
 * Feeds the two-page Vimshottari dasha pager. addFragment grows the title and fragment lists in
 * step. The fragment list only sets getCount, and getItem builds a new page for each position, so
 * callers must add pages in switch order, mahadasha first.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.VimshDashaSFK.VimAntrDshSFK;
import com.caltavia.freekundli.Fragment.KundliFragment.VimshDashaSFK.VimMahDshSFK;

import java.util.ArrayList;
import java.util.List;

public class VimshDashaAdapterK extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public VimshDashaAdapterK(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Both fragments hard-code their feature ("6" mahadasha, "7" antardasha) and set their
        // own title, so they are built without arguments.
        switch (position) {
            case 0:
                return new VimMahDshSFK();
            case 1:
                return new VimAntrDshSFK();
        }
        return null;
    }

    @Override
    public int getCount() {
        // A third addFragment call would give a position for which getItem returns null.
        return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Titles come from addFragment in the order it was called; getItem does not use them here.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
