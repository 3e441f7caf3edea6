/*
 * Feeds a fixed list of fragments to a view pager and gives each page a tab title from a parallel
 * list, matched by index; titles must hold at least as many entries as fragments, because getCount
 * counts only the fragment list.
 */
package com.obtenia.ydlcommon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentWithTabPagerAdapter extends FragmentPagerAdapter {
    List<String> titles;
    List<Fragment> fragments;

    public FragmentWithTabPagerAdapter(FragmentManager fm, List<String> titltes, List<Fragment> fragments) {
        super(fm);
        this.titles = titltes;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
