/*
 * Supplies the home screen's pager with its page fragments and tab titles, both looked up by
 * position in parallel arrays.
 */
package com.welreno.dynamic.trendsHome;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TrendsHomeVpAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    public static final int PAGE_COUNT = 3;
    private String[] titles = {"推荐", "最新", "关注", "待回答", "我回答的"};

    public TrendsHomeVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // An empty array yields null here, but getCount then reports 0, so the pager requests no
        // item.
        if (fragments.length > 0) {
            return fragments[i];
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragments.length > 0) {
            return titles[position];
        } else {
            return super.getPageTitle(position);
        }
    }

    public TrendsHomeVpAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null array (one-argument constructor) or an empty one gives 0 pages; otherwise the
        // array length is used, and since titles has five entries, getPageTitle covers up to five
        // pages.
        return fragments != null && fragments.length > 0 ? fragments.length : 0;
    }
}
