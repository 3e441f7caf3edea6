/*
 * Shows the user's collected items in three pages that share one pull-to-refresh: a voice list, a
 * Q&A list and a QATabFragment page. A pull refreshes every page that is alive in the fragment
 * manager, and each page reports back through its load callback. The spinner stops once the number
 * of reports equals the tab count. The tab bar and the ViewPager follow each other in both
 * directions, and the selected tab title is drawn at 17 sp while the others use 16 sp.
 */
package com.welreno.dynamic.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.welreno.dynamic.databinding.ActivityMyCollectBinding
import com.welreno.dynamic.fragment.qa.QATabFragment
import com.welreno.dynamic.fragment.voice.MyQAListFragment
import com.welreno.dynamic.fragment.voice.MyVoiceListFragment
import bean.TabEntity

class MyCollectActivity : BaseActivityWithViewBinding<ActivityMyCollectBinding>() {
    companion object Launcher {
        //做一个全局跳转
        fun start(context: Context) {
            context.startActivity(Intent(context, MyCollectActivity::class.java))
        }
    }

    /**
     * 下拉刷新
     */
    private var refreshCount = 0
    private fun notifyRefresh() {
        refreshCount++
        if (refreshCount == binding.iTab.tabCount) {
            binding.srl.finishRefresh()
            refreshCount = 0
        }
    }

    override fun getViewBinding(): ActivityMyCollectBinding {
        return ActivityMyCollectBinding.inflate(LayoutInflater.from(this))
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        val fragmentManager = supportFragmentManager
        //语音咨询
        val voiceFragment = MyVoiceListFragment()
        voiceFragment.setCollect(true)
        voiceFragment.setOnLoadedCallback { notifyRefresh() }
        //QA咨询
        val qaFragment = MyQAListFragment()
        qaFragment.setCollect(true)
        qaFragment.setOnLoadedCallback { notifyRefresh() }
        // The article page gets the activity's articlerl view, and its first page load counts
        // toward the shared refresh.
        val articleFragment = QATabFragment.newInstance(-1).apply {
            articleRl = this@MyCollectActivity.binding.articlerl
            firstPageCallback = {notifyRefresh()}
        }
        //Tab
        val fragmentList = listOf(
                voiceFragment,
                qaFragment, articleFragment
        )
        val adapter = CollectFragmentAdapter(fragmentManager, fragmentList)
        //下拉刷新
        binding.srl.setOnRefreshListener {
            // Only fragments that are currently attached are refreshed, and each type has its own
            // refresh method.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is MyVoiceListFragment) {
                    fragment.refresh()
                } else if (fragment is MyQAListFragment) {
                    fragment.refresh()
                } else if (fragment is QATabFragment) {
                    fragment.reloadData()
                }
            }
        }

        // A limit of 3 keeps all pages alive, so every one of them receives the refresh and
        // reports back.
        binding.vp.offscreenPageLimit = 3
        binding.vp.adapter = adapter
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // All titles are reset to 16 sp first, so only the newly selected title stays
                // enlarged.
                binding.iTab.setTextsize(16f)
                binding.iTab.getTitleView(position)?.setTextSize(17f)
                binding.iTab.currentTab = position
            }

        })
        val customTabs = arrayListOf<CustomTabEntity>(
                TabEntity("心声", 0, 0),
                TabEntity("问题", 0, 0),
                TabEntity("回答", 0, 0)
        )

        //Tab
        binding.iTab.setTabData(customTabs)
        // Selecting a tab moves the pager, and the page change listener above then moves the tab,
        // so the two stay in step.
        binding.iTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // The page change listener does not fire for the first page, so its title is enlarged
        // here.
        binding.iTab.getTitleView(binding.iTab.currentTab)?.setTextSize(17f)

    }

    override fun turnOnImmersiveStatusBar(): Boolean = true
    override fun setStatusBarBlackFont(): Boolean = true
}
