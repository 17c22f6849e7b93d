/*
 * Feeds the main kundli pager with up to eleven pages. Pages are registered with addFragment,
 * which fills the fragment and title lists in step. getCount reads the fragment list, while
 * getItem ignores the stored fragments and builds each page afresh from its position. The
 * addFragment calls must therefore follow the order of the switch below, and a twelfth page would
 * make getItem return null.
 */
package com.caltavia.freekundli.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Fragment.KundliFragment.BasicDetailFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.ChakrasFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.DivisionChartsFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.DrishtiFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.MaitriTableFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.PlanetChartFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.ShadBalFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.VargaTableFragK;
import com.caltavia.freekundli.Fragment.KundliFragment.VimshDashaFragK;
import com.caltavia.freekundli.Fragment.MiscFragment;

import java.util.ArrayList;
import java.util.List;

public class KundliAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public KundliAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 8 are the tab hosts of the kundli sections; each builds its own pages.
        switch (position) {
            case 0:
                return BasicDetailFragK.newInstance();
            case 1:
                return VimshDashaFragK.newInstance();
            case 2:
                return PlanetChartFragK.newInstance();
            case 3:
                return ChakrasFragK.newInstance();
            case 4:
                return MaitriTableFragK.newInstance();
            case 5:
                return DivisionChartsFragK.newInstance();
            case 6:
                return VargaTableFragK.newInstance();
            case 7:
                return ShadBalFragK.newInstance();
            case 8:
                return DrishtiFragK.newInstance();
            // The title passed on is the tenth one registered, so addFragment must have been
            // called at least ten times before this page is built.
            case 9:
                // MiscFragment reads its feature from the arguments, so it must come from the
                // factory. Kundli MISC is "72" (Prediction uses "73", Remedies "74").
                return MiscFragment.newInstance(String.valueOf(72), mFragmentTitleList.get(position));
            case 10:
                // This page is built directly, with no arguments and no title, unlike the MISC
                // page above.
                return new AskQuesFragment();
        }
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

    /**
     * Returns the title given in the matching addFragment call; a position past the list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
