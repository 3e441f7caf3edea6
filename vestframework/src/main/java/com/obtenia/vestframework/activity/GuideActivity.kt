/*
 * Shows a full-screen swipeable guide built from the image URLs in
 * AppDataHolder.splash.guideImage. initDataAndEvent binds the pager before calling
 * setupGuidePages, which depends on that view. Every URL except the last becomes a center-cropped
 * ImageView, and a LastGuideItemView given this activity's intent ends the list. The start helpers
 * build an intent with optional extras and store the type in the shared companion field guideType
 * before launching.
 */
package com.obtenia.vestframework.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.obtenia.vestframework.R
import com.obtenia.vestframework.base.AppDataHolder
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.vestframework.view.GuideViewPager
import com.obtenia.vestframework.view.LastGuideItemView
import com.obtenia.ydlcommon.base.BaseActivity

class GuideActivity : BaseActivity() {

    private var viewPager: GuideViewPager? = null

    override fun layoutResId(): Int = com.obtenia.vestframework.R.layout.activity_guide

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun initDataAndEvent() {
        viewPager = findViewById(R.id.gvp_page)
        setupGuidePages()
    }

    // 设置引导页面
    fun setupGuidePages() {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val list = ArrayList<View>()
        // If splash or its guideImage list is null, the method returns before any page is set, so
        // the pager gets no data.
        val data = AppDataHolder.splash?.guideImage ?: return // 安全获取数据
        
        // Example: five URLs give image pages for indexes 0 to 3, and the fifth URL is never
        // loaded because the end page takes its place. An empty list gives -1, and the loop does
        // not run.
        val pageCount = data.size - 1 // 除去最后一个是结尾页
        for (i in 0 until pageCount) {
            val fl = ImageView(this)
            ImageLoader2.load(this, data[i]).into(fl)
            fl.scaleType = ImageView.ScaleType.CENTER_CROP
            list.add(fl)
        }
        // The end page receives this activity's intent, so it carries whatever extras the start
        // helper added.
        list.add(LastGuideItemView(this, intent))
        viewPager!!.setData(list)
    }

    fun startGuide(activity: Activity, type: Int) {
        val intent = Intent(activity, GuideActivity::class.java)
        // guideType lives in the companion object, so it is shared by all instances instead of
        // travelling in the intent.
        guideType = type
        activity.startActivity(intent)
    }

    fun startGuideWithUri(activity: Activity, uri: Uri, type: Int) {
        val intent = Intent(activity, GuideActivity::class.java)
        intent.putExtra(MAIN_URI_KEY, uri)
        guideType = type
        activity.startActivity(intent)
    }

    fun startGuideWithBindInfo(activity: Activity, isBindPhone: Boolean?, isFromGudile: Boolean?, type: Int) {
        val intent = Intent(activity, GuideActivity::class.java)
        intent.putExtra(IS_BIND_PHONE_KEY, isBindPhone)
        intent.putExtra(IS_FROM_GUDILE_KEY, isFromGudile)
        guideType = type
        activity.startActivity(intent)
    }

    companion object {
        val NEXT_PAGE_KEY = "nextPage"
        val MAIN_URI_KEY = "mainUri"
        val IS_BIND_PHONE_KEY = "isBindPhone"
        val IS_FROM_GUDILE_KEY = "isFromGudile"
        val TYPE_FIRST = 1
        val TYPE_SECOND = 2
        val TYPE_THIRD = 3
        
        var guideType = 0 // 默认为0，可根据业务设置
    }
}
