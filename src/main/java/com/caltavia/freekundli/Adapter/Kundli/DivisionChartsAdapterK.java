/*
 * Supplies a ViewPager with fifteen divisional chart pages, each a CommonImageSFK built from a
 * numeric id string and a fixed title. getItem builds page i with id i + 22, so ids run from "22"
 * to "36". The page count and the tab titles both come from lists filled through addFragment. The
 * caller must therefore add one entry per page, in page order, before the pager reads the count.
 */
package com.caltavia.freekundli.Adapter.Kundli;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment.CommonImageSFK;

import java.util.ArrayList;
import java.util.List;

public class DivisionChartsAdapterK extends FragmentPagerAdapter
  {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public DivisionChartsAdapterK(FragmentManager fm)
      {
        // Uses FragmentPagerAdapter's single-argument constructor. The base class calls getItem
        // only when it has no fragment stored for that page position.
        super(fm);
      }

    @Override
    public Fragment getItem(int position)
      {
        // The page title passed in is a fixed label with a line break, not the entry in
        // mFragmentTitleList.
        switch (position)
          {
            case 0:
                // Position 0 gives id String.valueOf(0 + 22) = "22" for the D-2 chart, and
                // position 14 below gives "36" for D-60.
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-2 \n Hora Chart");
            case 1:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-3 \n Dreshkon Chart");
            case 2:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-4 \n Chaturthansh Chart");
            case 3:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-7 \n Saptansh Chart");
            case 4:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-9 \n Navansh Chart");
            case 5:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-10 \n Dashamansh Chart");
            case 6:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-12 \n Dwadashansh Chart");
            case 7:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-16 \n Shodashansh Chart");
            case 8:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-20 \n Vinshansh Chart");
            case 9:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-24 \n Chaturvinshansh Chart");
            case 10:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-27 \n Saptvinshansh Chart");
            case 11:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-30 \n Trishansh Chart");
            case 12:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-40 \n Khavedansh Chart");
            case 13:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-45 \n Akshvedansh Chart");
            case 14:
                return CommonImageSFK.newInstance(String.valueOf(position+22), "D-60 \n Shashtiyansh Chart");
          }
            // Any position outside 0–14 reaches here and returns null.
            return null;
      }

    @Override
    public int getCount()
      {
        // The count comes from how many times addFragment was called. The fragments stored there
        // are never returned by getItem.
        return mFragmentList.size();
      }

    /**
     * Adds one page slot and its tab title. The two lists grow together, so the title at index i
     * belongs to page i.
     */
    public void addFragment(Fragment fragment, String title)
      {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
      }

    @Override
    public CharSequence getPageTitle(int position)
      {
        // Tab text comes from the addFragment title, which can differ from the title getItem
        // passes to the page.
        return mFragmentTitleList.get(position);
      }
  }
