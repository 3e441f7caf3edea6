/*
 * Shows two TrendsListFragment pages in a ViewPager under two tab labels, both built with
 * MY_TREND_TYPE and the uid from LoginHelper.getUserInfo. Tab clicks and page swipes both go
 * through updateTabs, which colours the chosen label and its hint view with the theme colour and
 * greys out the other. A click also moves the pager, while a swipe only repaints. The fragments
 * must be in fragmentList before setupViewPager installs the adapter that reads it.
 */
package com.welreno.dynamic.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obtenia.ydlcommon.base.BaseActivity
import com.welreno.dynamic.R
import com.welreno.dynamic.trendList.TrendsListFragment
import login.LoginHelper
import com.obtenia.ydlcommon.bean.StatusViewOptions

@Deprecated("老页面")
class MyTrendsActivity : BaseActivity() {

    private var feedType: String = "3"
    /**
     * Pager order: index 0 is newTrendsFragment and index 1 is hotTrendsFragment, matching the tab
     * indices in updateTabs.
     */
    private val fragmentList = ArrayList<TrendsListFragment>()
    private var tabIndex: Int = 0
    private var sortType = 1
    private var pagerAdapter: FragmentPagerAdapter? = null
    private var newTrendsFragment: TrendsListFragment? = null
    private var hotTrendsFragment: TrendsListFragment? = null

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    override fun initDataAndEvent() {
    }

    override fun layoutResId(): Int {
        return 0
    }

    /**
     * The layout is set directly here, and every later findViewById looks up views in it, so this
     * call must come first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dynamic_activity_mytrends)
        // getUserInfo() is force-unwrapped, so opening this screen with no user info throws a
        // NullPointerException.
        newTrendsFragment = TrendsListFragment.createFragment(
            1,
            0, TrendsListFragment.MY_TREND_TYPE, LoginHelper.getUserInfo()!!.uid.toString() + ""
        )
        hotTrendsFragment = TrendsListFragment.createFragment(2, 0, TrendsListFragment.MY_TREND_TYPE, LoginHelper.getUserInfo()!!.uid.toString() + "")
        fragmentList.add(newTrendsFragment!!)
        fragmentList.add(hotTrendsFragment!!)
        // The pager gets its adapter before the click listeners are set, so a tab click always
        // moves a pager that already has pages.
        setupViewPager()
        setupClickListeners()
    }

    /**
     * Example: tapping hot calls updateTabs(1, true). The hot text and its hint get
     * platform_main_theme, the new text goes dynamic_text_gray and its hint dynamic_white, and
     * then currentItem becomes 1. Any index other than 0 or 1 changes no colours.
     */
    private fun updateTabs(index: Int, isChange: Boolean) {
        when (index) {
            0 -> {
                findViewById<TextView>(R.id.item_topic_detail_new_tv).setTextColor(
                    resources.getColor(
                        R.color.platform_main_theme
                    )
                )
                findViewById<TextView>(R.id.item_topic_detail_new_hint_tv).setBackgroundColor(
                    resources.getColor(
                        R.color.platform_main_theme
                    )
                )
                findViewById<TextView>(R.id.item_topic_detail_hot_tv).setTextColor(
                    resources.getColor(
                        R.color.dynamic_text_gray
                    )
                )
                findViewById<TextView>(R.id.item_topic_detail_hot_hint_tv).setBackgroundColor(
                    resources.getColor(
                        R.color.dynamic_white
                    )
                )
            }
            1 -> {
                findViewById<TextView>(R.id.item_topic_detail_new_tv).setTextColor(
                    resources.getColor(
                        R.color.dynamic_text_gray
                    )
                )
                findViewById<TextView>(R.id.item_topic_detail_new_hint_tv).setBackgroundColor(
                    resources.getColor(
                        R.color.dynamic_white
                    )
                )
                findViewById<TextView>(R.id.item_topic_detail_hot_tv).setTextColor(
                    resources.getColor(
                        R.color.platform_main_theme
                    )
                )
                findViewById<TextView>(R.id.item_topic_detail_hot_hint_tv).setBackgroundColor(
                    resources.getColor(
                        R.color.platform_main_theme
                    )
                )
            }
        }

        // Swipes pass false because the pager is already on that page; clicks pass true to switch
        // it.
        if (isChange) {
            findViewById<ViewPager>(R.id.viewpager_frag).currentItem = index
        }
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener { v -> closeActivity(v) }
        findViewById<TextView>(R.id.item_topic_detail_new_tv).setOnClickListener { v -> onNewTabClick(v) }
        findViewById<TextView>(R.id.item_topic_detail_hot_tv).setOnClickListener { v -> onHotTabClick(v) }
    }

    private fun setupViewPager() {
        // getItem returns the pre-built instances by position instead of creating new ones.
        pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }
        }
        with(findViewById<ViewPager>(R.id.viewpager_frag)) {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                // Keeps the tab highlight in step with swipes; the scroll callbacks are left
                // empty.
                override fun onPageSelected(position: Int) {
                    updateTabs(position, false)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    private fun closeActivity(view: View) {
        finish()
    }

    private fun onNewTabClick(v: View) {
        val index = 0
        updateTabs(index, true)
    }

    private fun onHotTabClick(v: View) {
        // 处理hot标签点击的逻辑
        val index = 1
        updateTabs(index, true)

    }

    /**
     * These accessors only read and write their fields, and changing them does not touch the tabs,
     * pager or fragments.
     */
    public fun getSortType(): Int {
        return sortType
    }

    public fun setSortType(sortType: Int) {
        this.sortType = sortType
    }

    public fun getTabIndex(): Int {
        return tabIndex
    }

    public fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }

    public fun getFeedType(): String {
        return feedType
    }

    public fun setFeedType(feedType: String) {
        this.feedType = feedType
    }
}
