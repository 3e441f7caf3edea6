/*
 * Feeds a ViewPager one banner page per ad in adList, loading each ad's image into a page whose
 * height is tied to the screen width. instantiateItem adds each page to the container and returns
 * it, destroyItem removes it, and isViewFromObject matches the two by equality. A click on a page
 * opens the ad, reports the click to the server on an io thread and sends an analytics event.
 */
package com.welreno.dynamic.trendsDetail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.utils.Analytics
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.dynamic.R
import com.welreno.dynamic.model.Command
import com.welreno.dynamic.model.DynamicModel
import api.AdService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Pager of ad banners; each page is its own inflated View, which also serves as the page key.
 */
class AdViewPagerAdapter(private val context: Context, private val adList: List<DynamicModel.AdItem>)
    : PagerAdapter() {
    var onItemClickListener: View.OnClickListener? = null

    /**
     * Positions index adList directly in instantiateItem, so the count must match the list's size.
     */
    override fun getCount(): Int {
        return adList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.dynamic_item_trend_detail_ad, container, false)
        // Height is 19/66 of screen width; on a 1080 px screen that is 1080 * 19 / 66 = 310 px
        // (integer division).
        view.findViewById<ImageView>(R.ViewIds.ivAd)
                .layoutParams.height = ScreenUtils.screenWidth * 19 / 66

        val ad = adList[position]

        ImageLoader2.with(context).load(ad.adImg)
                .placeholder(R.drawable.dynamic_default_img)
                .into(view.findViewById<ImageView>(R.ViewIds.ivAd))

        // Routing is tried first with the ad's url, and the in-app web page opens only when the
        // router returns false.
        view.setOnClickListener { v ->
            if (!Router.router(ad.url)) {
                val h5Params = H5Params(ad.url, null, ad.share)
                NewH5Activity.launch(context, h5Params)
            }
            // The click is counted by ad.focId on both the router and web-page paths.
            AdService.adClickCount(Command.AdClickCount(ad.focId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result -> onAdClickCountSuccess(result) },
                            { e -> onAdClickCountError(e) })

            // The location is 1-based, so the first page (position 0) is sent as "1".
            Analytics.get()
                    .builder()
                    .put("dynamic_ad_name", ad.share?.title)
                    .put("dynamic_ad_location", (position + 1).toString())
                    .send("Dynamic_AD_Click")
        }

        container.addView(view)
        // The height was changed before the view was attached, so a layout pass is requested to
        // apply it.
        view.findViewById<ImageView>(R.ViewIds.ivAd).requestLayout()

        return view
    }

    private fun onAdClickCountSuccess(result: HttpResult<Any>) {}

    private fun onAdClickCountError(e: Throwable) {}
}
