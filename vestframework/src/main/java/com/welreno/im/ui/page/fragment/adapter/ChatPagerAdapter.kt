/*
 * Supplies a fixed list of fragments to a ViewPager, one page per list entry, with the page count
 * taken from the list size.
 */
package com.welreno.im.ui.page.fragment.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ChatPagerAdapter(
    fm: FragmentManager,
    private val fragmentList: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getItem(index: Int): Fragment {
        return fragmentList[index]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
