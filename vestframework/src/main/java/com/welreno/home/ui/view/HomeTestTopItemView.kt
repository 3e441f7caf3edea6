/*
 * The pinned card that shows the first test entry. Construction sizes the card to the screen width
 * minus 30dp, at a width-to-height ratio of 345:143, and inflates home_test_top_item_view into it.
 * bind loads the bean's image at that same size, using a placeholder drawable, and fills in the
 * title and tested count. A click reports the bean's link to the listener.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_image.config.ImageOptions
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.obtenia.ydl_image.module.ImageLoader2
import homebean.HomeTestBean

/**
 * 置顶
 * @property mContext Context
 * @property homeEvent HomeEventListener?
 */
class HomeTestTopItemView @JvmOverloads constructor(
    private val mContext: Context,
    private var homeEvent: HomeEventListener?
) : LinearLayout(
    mContext
) {
    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL

        // The width is the screen width minus 30dp, truncated to an int, and the height keeps the
        // 345:143 ratio. For example, a 1080px screen at density 3.0 gives a width of 990 and a
        // height of 990*143/345 = 410.
        var screenWidth = (RxDeviceTool.getScreenWidth(mContext) - 30 * RxDeviceTool.getScreenDensity(mContext)).toInt()
        this.layoutParams = LayoutParams(screenWidth, (screenWidth * 143) / 345)
        View.inflate(mContext, R.layout.home_test_top_item_view, this)
    }


    fun bind(bean: HomeTestBean) {

        // The image request size is recomputed with the same formula, so the image is decoded at
        // about the card's own size.
        var imgWid = RxDeviceTool.getScreenWidth(mContext) - RxImageTool.dip2px(30f)
        var imgHeight = (imgWid * 143) / 345

        var options = ImageOptions()
        // The same default drawable is shown both while loading and when loading fails.
        options.errorPic = R.drawable.platform_default_img
        options.loadingPic = R.drawable.platform_default_img
        // The scale type is stored as the enum's ordinal int.
        options.scaleType = ImageView.ScaleType.CENTER_CROP.ordinal
        options.isCacheOnDisk = true
        ImageLoader2.load(mContext, bean.shareImage, findViewById<ImageView>(R.id.homeModuleIntelligentTopViewImage),
            imgWid, imgHeight, options)
        findViewById<TextView>(R.id.homeModuleIntelligentTopViewTitle).text = bean.name
        findViewById<TextView>(R.id.homeModuleIntelligentTopViewHits).text = bean.testNum.toString()
        setOnClickListener {
            homeEvent?.onTestLinkClick(bean.recommendLinkUrl)
        }
    }

}
