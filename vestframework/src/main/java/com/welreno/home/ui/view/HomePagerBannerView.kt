/*
 * Builds the home header from four parts: a top image carousel from the header bean's focus list
 * (or a fallback background when there is none), a category container, the rotating sale-tip strip
 * and a second carousel of coupon ads. The category container and the tip strip are created once
 * in init and added, in that order, to the same linear layout. bind then pushes one HomeItem into
 * all four parts on every call. Clicks on either carousel go to the HomeEventListener given at
 * construction, which is also passed on to both child views.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obtenia.ydlcommon.data.http.api.EventTracker as AnalyticsTracker
import com.obtenia.ydlcommon.view.banner.GlideImageLoader
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import ext.dpToPx
import ext.hide
import ext.show
import homebean.AdvItem
import homebean.AdvsAvailable
import homebean.HomeItem

/**
 * 首页banner
 */
class HomePagerBannerView(private val mContext: Context, private var homeEvent: HomeEventListener) : RelativeLayout(mContext) {

    /**
     * Created once by addRealView during init; bind relies on it being non-null.
     */
    private var realView: HomePagerBannerRealView? = null
    private var categoryContainer: HomeCategoryContainer? = null
    /**
     * Scales 17 units of a 375-wide design to the value returned by ScreenUtils.getScreenWidth(); at 750 this gives 34
     * px.
     */
    private val bannerPaddingPx = (ScreenUtils.getScreenWidth() / 375.0 * 17).toInt()

    init {
        this.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT)
        // The layout must be inflated before addCategoryView and addRealView look up
        // homeModulePagerBannerViewAddLayout.
        View.inflate(context, R.layout.home_pager_banner_view, this)
        addCategoryView()
        addRealView()
    }

    /**
     ** 绑定Banner数据
     */
    private fun bindBanner(bean: HomeHeaderBean?) {
        // A missing bean, hasBanner false or an empty focus list each show the plain bg view in
        // place of the carousel.
        if (bean == null || !bean.hasBanner || bean.focusList.isNullOrEmpty()) {
            findViewById<com.obtenia.ydlcommon.view.banner.Banner>(R.id.homeModulePagerBannerViewBanner).hide()
            findViewById<View>(R.id.bg).show()
            return
        }
        findViewById<com.obtenia.ydlcommon.view.banner.Banner>(R.id.homeModulePagerBannerViewBanner).show()
        // Uses the width-scaled padding that was computed once at construction.
        findViewById<com.obtenia.ydlcommon.view.banner.Banner>(R.id.homeModulePagerBannerViewBanner).setIndicatorBottomPaddingPx(bannerPaddingPx)
        findViewById<View>(R.id.bg).hide()
        // Images follow focusList order, so a carousel position equals the focus item index used
        // by the click listener below.
        findViewById<com.obtenia.ydlcommon.view.banner.Banner>(R.id.homeModulePagerBannerViewBanner)
                .setImageLoader(GlideImageLoader(R.drawable.home_image_default_back))
                .setImages(bean.focusList!!.map{ it.imageUrl }) //设置图片网址或地址的集合
                .start()
        bean.run {
            findViewById<com.obtenia.ydlcommon.view.banner.Banner>(R.id.homeModulePagerBannerViewBanner).setOnBannerListener {
                // The bounds check ignores a position outside the focus list, for example position
                // 3 when there are three items.
                if (bean.focusList!!.size > it) {
                    homeEvent.onHeaderBannerClick(bean.focusList!![it])
                }
            }
        }
    }

    private fun initBannerView(advs: AdvsAvailable?) {
        // A null at any step, or an empty list, leads to the hide branch.
        val banner = advs?.under_sudokus_site?.banner
        if (banner.isNullOrEmpty()) {
            findViewById<com.youth.banner.Banner<AdvItem, BannerImageAdapter<AdvItem>>>(R.id.banner).hide()
        } else {
            findViewById<com.youth.banner.Banner<AdvItem, BannerImageAdapter<AdvItem>>>(R.id.banner).show()
            findViewById<com.youth.banner.Banner<AdvItem, BannerImageAdapter<AdvItem>>>(R.id.banner)
                    .addBannerLifecycleObserver(null)
                    .setAdapter(object : BannerImageAdapter<AdvItem>(banner) {
                        override fun onBindView(holder: BannerImageHolder, data: AdvItem?, position: Int, size: Int) {
                            // Loads each ad image as a bitmap with no fade and with corners
                            // rounded by 8 dp converted to pixels.
                            Glide.with(context).asBitmap().load(data?.url).dontAnimate()
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(dpToPx(8).toInt())))
                                    .into(holder.imageView)
                        }
                    })
                    .setIndicator(CircleIndicator(mContext))
                    .setOnBannerListener { data, position ->
                        homeEvent.onCouponBannerClick(banner.getOrNull(position))
                    }
                    .addOnPageChangeListener(object : OnPageChangeListener {
                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        }

                        // Sends an advs_ae tracking event each time a page is selected, naming the
                        // ad by its title; a position outside the list sends an empty name, and id
                        // is always 0.
                        override fun onPageSelected(position: Int) {
                            val param = HashMap<String, Any>()
                            param["part"] = "ydl_user_main_page"
                            param["position"] = "under_sudokus_coupon_site"
                            param["element"] = "coupon"
                            param["id"] = 0
                            param["name"] = banner.getOrNull(position)?.title ?: ""
                            AnalyticsTracker.onEvent("advs_ae", param)
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                    })
                    .start()
        }
    }

    /**
     * 添加标签
     */
    private fun addCategoryView() {
        // The null check keeps a single category container even if this is called again.
        if (categoryContainer == null) {
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            categoryContainer = HomeCategoryContainer(context, homeEvent)
            categoryContainer!!.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.homeModulePagerBannerViewAddLayout).addView(categoryContainer)
        }
    }

    /**
     * 添加交易提示View
     */
    private fun addRealView() {
        // The null check keeps a single tip strip, so bind always updates the same instance.
        if (realView == null) {
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            realView = HomePagerBannerRealView(context,homeEvent)
            realView!!.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.homeModulePagerBannerViewAddLayout).addView(realView)
        }
    }


    /**
     * 绑定数据
     */
    fun bind(homePagerDataBean: HomeItem) {
        // headerBean may be null; bindBanner and setTips handle null, and categoryContainer
        // receives it unchanged.
        homePagerDataBean.headerBean.let {
            bindBanner(it)
            categoryContainer?.bindHeader(it)
            // Resource 0 clears the background, so the category area gets its own background only
            // when the header carousel is shown.
            findViewById<LinearLayout>(R.id.homeModulePagerBannerViewAddLayout).setBackgroundResource(if(it?.hasBanner == true) R.drawable.home_home_category_bg else 0)
            // A null or empty homeSaleData hides the tip strip and stops its rotation.
            realView!!.setTips(it?.homeSaleData)

            // Rebuilds the coupon carousel with a new adapter on every bind.
            initBannerView(homePagerDataBean.advsAvailables)
        }
    }

    fun stopBanner() {
        // Acts only on the coupon carousel and does not touch the header carousel or the tip
        // strip.
        findViewById<com.youth.banner.Banner<AdvItem, BannerImageAdapter<AdvItem>>>(R.id.banner).stop()
    }

}
