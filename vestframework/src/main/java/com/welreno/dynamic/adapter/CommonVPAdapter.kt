/*
 * Serves a fixed list of fragments to FragmentPagerAdapter. getItem indexes that list directly, so
 * the page order and count both come from the list.
 */
package com.welreno.dynamic.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The detail pages' tabs: one page a fragment, in the order given. */
class CommonVPAdapter(fm: FragmentManager, behavior: Int, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, behavior) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
