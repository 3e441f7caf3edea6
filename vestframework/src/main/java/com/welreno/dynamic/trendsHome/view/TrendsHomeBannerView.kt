/*
 * Shows a banner carousel of image URLs, or a single fallback image when no banners are given.
 * initView inflates the layout into this frame and converts the indicator sizes from dp to px
 * once. setBannerList decides between the two modes on each call: with entries it hides the
 * fallback, feeds the image URLs to the Banner widget and routes a tap by its position to that
 * entry's link. With no entries it shows the fallback image, which routes to one fixed list route.
 */
package com.welreno.dynamic.trendsHome.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.view.banner.Banner
import com.obtenia.ydlcommon.view.banner.GlideImageLoader
import com.welreno.dynamic.R
import com.welreno.dynamic.model.TrendsListBean

class TrendsHomeBannerView : FrameLayout {

    /**
     * Created on the first setBannerList call and then reused, being cleared on each later call.
     */
    private var banners: MutableList<TrendsListBean.Banner>? = null
    private var indicatorWidth = 0
    private var indicatorHeight = 0
    private var indicatorMargin = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
    }

    private fun initView() {
        // Sets its own params so the view fills the parent's width and takes only the height its
        // content needs.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        View.inflate(context, R.layout.dynamic_trends_home_banner, this)

        indicatorWidth = RxImageTool.dp2px(14f)
        indicatorHeight = RxImageTool.dp2px(4f)
        indicatorMargin = RxImageTool.dp2px(2.5f)
    }

    /**
     * A null list and an empty list take the same fallback branch, and entries from any earlier
     * call are dropped first.
     */
    fun setBannerList(list: List<TrendsListBean.Banner>?) {
        if (null == banners) {
            banners = ArrayList()
        } else {
            banners?.clear()
        }

        if (null != list && list.isNotEmpty()) {
            findViewById<ImageView>(R.id.img_single).visibility = View.GONE

            banners?.addAll(list)
            val listUrl: MutableList<String> = ArrayList()
            // Collects the image URLs in list order, so slide i shows the URL of entry i; with
            // three banners the range is 0..2.
            for (index: Int in 0..(banners?.size ?: 0) - 1) {
                listUrl.add(banners!![index].bannerImageUrl!!)
            }
            findViewById<Banner>(R.id.banner).setImageLoader(GlideImageLoader())
                    .setImages(listUrl)
                    .start()
            // The listener gets the tapped slide's position, so tapping the third slide opens
            // list[2].bannerLinkUrl; list and banners hold the same entries at this point.
            findViewById<Banner>(R.id.banner).setOnBannerListener {
                openBannerLink(list, it)
            }
        } else {
            findViewById<ImageView>(R.id.img_single).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_single).setOnClickListener {
                openFmList(it)
            }

        }
    }

    /**
     * The clicked view is not used; every tap goes to the same route.
     */
    private fun openFmList(view: View) {
        Router.router("ydl-user://fm/list")
    }

    private fun openBannerLink(list: List<TrendsListBean.Banner>, position: Int) {
        Router.router(list[position].bannerLinkUrl)
    }
}
