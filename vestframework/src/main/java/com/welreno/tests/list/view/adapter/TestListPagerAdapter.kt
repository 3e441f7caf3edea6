/*
 * Supplies one pager page and one vertical tab per TestCategory, both indexed by list position.
 * Pages are TestListFragment instances built from the category's tab, id and name. Every fragment
 * the pager instantiates is recorded in a position map so getFragment can reach pages already
 * shown. Tabs carry only the category name, with fixed colors, typefaces and text size, and no
 * badge or icon.
 */
package com.welreno.tests.list.view.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obtenia.ydlcommon.view.verticaltablayout.TabView
import com.obtenia.ydlcommon.view.verticaltablayout.VerticalTabAdapter
import com.welreno.tests.list.view.TestListFragment
import model.TestCategory

/**
 * 描述：测试列表适配器
 */
class TestListPagerAdapter(fm: FragmentManager, private val context: Context, private val testCategories: List<TestCategory>) : FragmentPagerAdapter(fm), VerticalTabAdapter {
    /**
     * Keyed by page position and filled when the pager instantiates a page, so getFragment returns null for
     * pages not yet created.
     */
    private var fragments: HashMap<Int, TestListFragment>

    init {
        fragments = HashMap()
    }

    override fun getTabItem(position: Int): TabView.TabItem {
        return TabView.TabItem.Builder().setContent(this.testCategories[position].name).setTextColor(Color.parseColor("#333333"), Color.parseColor("#666666"))
                .setBgColor(Color.parseColor("#FFFFFF"), Color.parseColor("#F7F7F7"))
                .setFontFamily(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.defaultFromStyle(Typeface.NORMAL))
                .setTextSize(14).build()
    }

    override fun getTabBadge(position: Int): TabView.TabBadge? {
        return null
    }

    override fun getTabIconRes(position: Int): Int {
        return 0
    }

    /**
     * Recording here alone would miss fragments the FragmentManager restores without calling
     * getItem.
     */
    override fun getItem(position: Int): TestListFragment {
        val fragment = TestListFragment.newInstance(this.testCategories[position].tab, this.testCategories[position].id, this.testCategories[position].name)
        this.fragments[position] = fragment
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so the map is updated here too.
        val item = super.instantiateItem(container, position)
        if (item is TestListFragment) {
            this.fragments[position] = item
        }
        return item
    }

    override fun getCount(): Int {
        return testCategories.size
    }

    fun getFragment(position: Int): TestListFragment? {
        return this.fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        val name = this.testCategories[position].name
        // A null category name yields an empty title.
        return name ?: ""
    }
}
