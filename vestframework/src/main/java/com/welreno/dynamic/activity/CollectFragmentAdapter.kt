/*
 * Supplies the pages of the collections pager from a fixed fragment list and gives them the titles
 * 心声, 问题 and 回答 by position. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page currently
 * shown is moved to the resumed state.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

@SuppressLint("WrongConstant")
internal class CollectFragmentAdapter(fm: FragmentManager, val fragmentList: List<Fragment>) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Titles depend only on position, so the list order must match them, and any position from 2
     * up gets 回答.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                "心声"
            }
            1 -> {
                "问题"
            }
            else -> {
                "回答"
            }
        }
    }
}
