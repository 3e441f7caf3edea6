/*
 * Shows a publish-success screen listing ad banners, set up the same way step by step:
 * edge-to-edge window, one adapter on a vertical list, a click handler, then the banner request
 * and a page-visit event. The request uses the aspirate_publish keys, runs on an IO thread and
 * fills the adapter on the main thread. Every event here, and the adapter itself, uses the part
 * name as_publish_succeed_page.
 */
package com.welreno.dynamic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlnet.client.observer.ResultObserver
import com.welreno.dynamic.adapter.AdBannerItemAdapter
import com.welreno.dynamic.databinding.DynamicTrendSuccessActivityBinding
import api.AdService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import adbean.AdBannerList

/**
 * 发布成功界面
 */
class PushTrendSuccessActivity : BaseActivityWithViewBinding<DynamicTrendSuccessActivityBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PushTrendSuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in initViewAndData before loadBanners, which is the only order that lets the
     * success callback find it set.
     */
    private lateinit var mAdapter : AdBannerItemAdapter   //定义一个适配器

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // Content is laid out behind the system bars, with the status bar then painted white.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        window.statusBarColor = Color.WHITE

        binding.ivBack.setOnClickListener {
            finish()
        }
        //使用RecyclerView的列表布局
        binding.list.layoutManager= LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        mAdapter = AdBannerItemAdapter(mutableListOf(), "as_publish_succeed_page")
        binding.list.adapter = mAdapter


        // Looks the item up in the adapter's data by position at click time. Routing depends only
        // on substrings: ydl-user wins over http, so a link carrying both goes through the Router,
        // and a link matching neither, or a null one, opens nothing while the advs_click event is
        // still sent.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //获取当前item的url地址
            val item_href = mAdapter.data[position].jump_url

            //如果是我们自己的应用，则使用Route方式；否则使用WebView方式
            if(item_href != null) {
                when {
                    item_href.contains("ydl-user") -> {
                        Router.router(item_href)
                    }
                    item_href.contains("http") -> {
                        NewH5Activity.launch(this@PushTrendSuccessActivity, H5Params(item_href))
                    }
                }
            }

            //埋点。
            EventTracker.onEvent(
                "advs_click", arrayOf(hashMapOf(
                    "part" to "as_publish_succeed_page",
                    "position" to "banner_site",
                    "element" to "banner",
                    "type" to 1,
                    "id" to (mAdapter.data[position].booth_id),
                    "name" to (mAdapter.data[position].title),
                    "source" to ""
                ))
            )
        }

        // Runs after the adapter exists and is attached, which the response callback relies on.
        loadBanners()//加载广告图

        EventTracker.onEvent(
            "page_visit", arrayOf(hashMapOf(
                "part" to "as_publish_succeed_page",
                "position" to "",
                "element" to ""
            ))
        )
    }

    override fun getViewBinding(): DynamicTrendSuccessActivityBinding {
        return DynamicTrendSuccessActivityBinding.inflate(LayoutInflater.from(this))
    }

    private fun loadBanners() {
        AdService.getBanners("aspirate_publish_site","aspirate_publish_page")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<AdBannerList>() {
                override fun onSuccess(data: AdBannerList?) {
                    // Any null along data, top_banner_site or banner hands null to setNewData;
                    // other banner sites in the result are ignored.
                    mAdapter.setNewData(data?.top_banner_site?.banner)
                }
                // On error nothing happens, so the list keeps its initial empty data.
                override fun onError(errorMsg: String) {
                }
            })
    }

}
