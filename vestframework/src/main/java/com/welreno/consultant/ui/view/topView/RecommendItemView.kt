/*
 * A horizontal list item that shows one recommended topic's image, title and subhead, opens the
 * topic's web page on tap and records a click event. Each constructor sizes the item and inflates
 * its layout. setData then fills the child views, looking them up through findCachedView so that
 * each found child is searched for only once until clearViewCache is called.
 */
package com.welreno.consultant.ui.view.topView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.consultant.R
import analytics.Analytics
import model.QuestionChain

class RecommendItemView: LinearLayout {
    /**
     * Set in every constructor before initView runs, because initView dereferences it with !!.
     */
    private var context: Context? = null
    constructor(context: Context):super(context){
        this.context = context
        initView()
    }
    constructor(context: Context, attrs: AttributeSet):super(context, attrs) {
        this.context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int):super(context, attrs, defStyleAttr) {
        this.context = context
        initView()
    }

    private fun initView() {
        // Width is half the screen, so a 1080 px screen gives 540 px. Height is 60dp converted to
        // pixels.
        var params = LinearLayout.LayoutParams(RxDeviceTool.getScreenWidth(context!!)/2, RxImageTool.dp2px(60f))
        params.height = RxImageTool.dp2px(60f)
        layoutParams = params
        orientation = HORIZONTAL
        // The layout is inflated into this view, so its child ids resolve through findViewById on
        // this.
        View.inflate(context, R.layout.consultant_expert_search_top_item_view, this)
    }

    fun setData(bean: QuestionChain) {
        // The image is loaded only when the first topic image has a non-empty URL. Otherwise the
        // image view is left untouched.
        if (!bean.topicImages.isEmpty() && bean.topicImages.size>0&& bean.topicImages[0].imageUrl.length>0) {
            context?.let {
                ImageLoader2.with(it)
                        .load(bean.topicImages[0].imageUrl)
                        .into(findCachedView(R.id.top_item_img) as ImageView)
            }
        }
        (findCachedView(R.id.top_item_title) as TextView).text = bean.specialTopicTitle ?: ""
        (findCachedView(R.id.top_item_desc) as TextView).text = bean.specialTopicSubhead ?: ""
        // Each setData call replaces the listener, so a tap uses the latest bean.
        setOnClickListener { v: View ->
            val h5Params = H5Params(bean.specialTopicUrl, null)
            NewH5Activity.launch(getContext(), h5Params)

            val eventParams = arrayOf(bean.specialTopicName)
            Analytics.trackEvent("consult_counselor_list_page"+"|"+"consult_counselor_list_banner_click",
                                   *eventParams)
        }
    }

    private val viewCache: MutableMap<Int, View> by lazy {
        mutableMapOf<Int, View>()
    }

    /**
     * 按id查找View，找到后缓存
     * @param id View的id
     * @return 找到的View，不存在时为null
     */
    fun findCachedView(id: Int): View? {
        val cacheMap = viewCache
        var view = cacheMap[id]
        // Ids that are not found are not cached, so they are searched again on every call.
        if (view == null) {
            view = this.findViewById(id)
            if (view != null) {
                cacheMap[id] = view
            }
        }
        return view
    }

    /**
     * 清除本地缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }
}
