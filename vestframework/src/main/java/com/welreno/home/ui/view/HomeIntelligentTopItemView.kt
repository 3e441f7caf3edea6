/*
 * Renders the wide first card of the radio list in HomeIntelligentView. initView fixes the card's
 * size to nearly the full screen width at a 345:143 aspect. bindItem loads the cover image at a
 * matching size and fills in the title, author and hit count. Taps on the card and on its play
 * icon go to the HomeEventListener.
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
import homebean.IntelligentResponse
import com.obtenia.ydl_image.module.ImageLoader2

class HomeIntelligentTopItemView(mContext: Context, private var homeEvent: HomeEventListener?) :
    LinearLayout(mContext) {

    private val context: Context = mContext

    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        // Width is RxDeviceTool.getScreenWidth minus 30 times RxDeviceTool.getScreenDensity; e.g. a value of 1080 with a factor of 3 gives 990,
        // and then height 990 * 143 / 345 = 410 after integer division.
        val imgWidth = (RxDeviceTool.getScreenWidth(context) - 30 * RxDeviceTool.getScreenDensity(context)).toInt()
        val imgHeight = imgWidth * 143 / 345
        // A fixed pixel size, not MATCH_PARENT, keeps the card at this aspect ratio whatever the
        // parent's width.
        val lp = LinearLayout.LayoutParams(imgWidth, imgHeight)
        layoutParams = lp
        View.inflate(context, R.layout.home_intelligent_top_item_view, this)
    }

    fun bindItem(bean: IntelligentResponse.IntelligentItem) {
        // Recomputes the size with RxImageTool.dp2px(30f) so the requested image matches the card; this uses
        // floating point, so height is not truncated until toInt.
        val imgWidth = RxDeviceTool.getScreenWidth(context) - RxImageTool.dp2px(30f)
        val imgHeight = imgWidth * 143 / 345
        // The same placeholder is shown while loading and on error, the image is cached on disk,
        // and scaleType is passed through as given.
        val options = ImageOptions()
        options.errorPic = R.drawable.platform_default_img
        options.loadingPic = R.drawable.platform_default_img
        options.scaleType = 6
        options.isCacheOnDisk = true
        ImageLoader2.load(
            context,
            bean.imageUrl,
            findViewById<ImageView>(R.id.homeModuleIntelligentTopViewImage),
            imgWidth.toInt(),
            imgHeight.toInt(),
            options
        )
        findViewById<TextView>(R.id.homeModuleIntelligentTopViewTitle).text = bean.name
        findViewById<TextView>(R.id.homeModuleIntelligentTopViewAuthor).text = bean.author
        findViewById<TextView>(R.id.homeModuleIntelligentTopViewHits).text =
            bean.hits.toString()
        // Listeners are replaced on every bind so they always carry the current item.
        this.setOnClickListener { onItemClick(bean, it) }
        findViewById<ImageView>(R.id.iv_play_fm).setOnClickListener { onPlayClick(bean, it) }
    }

    private fun onItemClick(bean: IntelligentResponse.IntelligentItem, view: View) {
        homeEvent?.onRadioClick(bean)
    }

    private fun onPlayClick(bean: IntelligentResponse.IntelligentItem, view: View) {
        homeEvent?.onRadioPlayClick(bean)
    }

}
