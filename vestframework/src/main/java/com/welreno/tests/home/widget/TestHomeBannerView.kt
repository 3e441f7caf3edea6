/*
 * Wraps an inflated banner carousel that shows one image per body entry and reports taps to the
 * TestHomeEvent passed to the constructor. bindData fills the carousel only once, until
 * setRefresh(false) clears the refreshed flag. startAutoPlay and stopAutoPlay look up the same
 * R.id.banner child to control its rotation.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obtenia.ydlcommon.view.banner.Banner
import com.obtenia.ydlcommon.view.banner.GlideImageLoader
import com.welreno.common.tools.DensityUtil
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

class TestHomeBannerView : FrameLayout {
    private var testHomeEvent: TestHomeEvent? = null
    private var bodyBeans: ArrayList<TestHomeBodyBean>? = null
    private var dataBean: TestHomeBean? = null
    private var indicatorRadius: Int = 0
    private var indicatorSpacing: Int = 0
    private var indicatorMargin: Int = 0
    /**
     * bindData sets this on its first pass. While it is true, later bindData calls return at once,
     * so a caller must reset it through setRefresh before new data can appear.
     */
    private var refreshed = false  //判断是否刷新过视图

    constructor(context: Context?, testHomeEvent: TestHomeEvent) : super(context) {
        this.testHomeEvent = testHomeEvent
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.tests_testhome_banner_view, this)
        setLayoutParams(layoutParams)

        indicatorRadius = DensityUtil.dp2px(14.0f)
        indicatorSpacing = DensityUtil.dp2px(4.0f)
        indicatorMargin = DensityUtil.dp2px(2.5f)
    }

    /**
     * 开始自动轮播
     */
    fun startAutoPlay() {
        if (findViewById<Banner>(R.id.banner) != null) {
            findViewById<Banner>(R.id.banner).startAutoPlay()
        }
    }

    /**
     * 绑定数据
     */
    fun bindData(dataBean: TestHomeBean) {
        if (refreshed) {
            return
        }

        refreshed = true
        // The flag is set before this check, so data that hides the view still counts as a
        // completed bind.
        if (dataBean.body == null && dataBean.category == null || dataBean.body!!.isEmpty() && dataBean.category!!.isEmpty()) {
            visibility = View.GONE
            return
        }

        this.dataBean = dataBean
        visibility = View.VISIBLE
        // The list is kept and cleared rather than replaced. The click listener below reads it by
        // position, so it must hold the same order as uriList.
        if (bodyBeans == null) {
            bodyBeans = ArrayList()
        } else {
            bodyBeans!!.clear()
        }
        bodyBeans!!.addAll(this.dataBean!!.body!!)

        val uriList = ArrayList<String>()

        for (i in bodyBeans!!.indices) {
            uriList.add(bodyBeans!![i].bannerImageUrl!!)
        }

        val banner = findViewById<Banner>(R.id.banner)
        banner.setImageLoader(GlideImageLoader(R.drawable.tests_testhome_banner_nor))
                .setImages(uriList)
                .start()

        // Position indexes bodyBeans, which holds the same entries in the same order as the image
        // URLs handed to the banner.
        banner.setOnBannerListener { position ->
            val mLinkUrl = bodyBeans!![position].bannerLinkUrl
            testHomeEvent!!.onBannerClick(mLinkUrl, position, bodyBeans!![position].bannerName)
        }
    }

    /**
     * 停止自动轮播
     */
    fun stopAutoPlay() {
        if (findViewById<Banner>(R.id.banner) != null) {
            findViewById<Banner>(R.id.banner).stopAutoPlay()
        }
    }

    /**
     * 设置是否刷新过视图
     */
    fun setRefresh(isRefresh: Boolean) {
        refreshed = isRefresh
    }

}
