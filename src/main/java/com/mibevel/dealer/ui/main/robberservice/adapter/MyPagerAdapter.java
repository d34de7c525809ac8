/*
 * Serves a fixed list of fragments to a ViewPager, taking each page's title from a parallel list
 * at the same index.
 */
package com.mibevel.dealer.ui.main.robberservice.adapter;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 功能：Fragment分页适配器
 */

public class MyPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> mFragments;
    public List<String> mTitles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments,List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from mFragments, so mTitles needs at least as many entries or
        // getPageTitle throws IndexOutOfBoundsException.
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
