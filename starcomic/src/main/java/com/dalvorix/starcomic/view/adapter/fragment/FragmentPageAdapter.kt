/*
 * Serves a fixed list of already built fragments to ViewPager2, one per page: the page count is
 * the list size, and page n shows fragments[n].
 */
package com.dalvorix.starcomic.view.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的页面适配器，每页一个给定的 Fragment
 */
class FragmentPageAdapter(
    activity: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
