/*
 * Shows a voice's images in a rounded card whose width is the screen width less 60dp. It picks one
 * of three layouts by image count: up to two images shows only the first one, three or four shows
 * the first three with a count tag, and five or more shows the first five with a count tag. The
 * layout is chosen once at construction, so the cached ids always belong to that layout. Each
 * branch sets its own height ratio and a 20dp bottom margin.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tamsiree.rxkit.RxDeviceTool
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import imageloader.ImageLoader2

class HomeAssuageGriefImageItemView(private val mContext: Context, private val urlList: MutableList<String>, private val homeEvent: HomeEventListener?) : CardView(mContext) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        initImages()
    }

    private fun initImages() {
        radius = 4f
        cardElevation = 0f
        // Screen width in px minus 60dp converted with the density. For example, 1080px at density
        // 3 gives 1080 - 180 = 900.
        val width = (RxDeviceTool.getScreenWidth(mContext) - 60 * RxDeviceTool.getScreenDensity(mContext)).toInt()
        if (urlList.size <= 2) {
            // Integer math keeps a 178:315 aspect ratio; with a width of 900, 900 * 178 / 315 =
            // 508.
            val height = width * 178 / 315
            layoutParams = LinearLayout.LayoutParams(width, height).apply {
                bottomMargin = (20 * RxDeviceTool.getScreenDensity(mContext)).toInt()
            }
            // This layout loads only urlList[0], so a second URL is not shown.
            inflate(mContext, R.layout.home_assuage_grief_image_under_two_item_view, this)
            ImageLoader2.load(mContext, urlList[0], getCachedView(R.id.homeModuleAssuageGriefUnderTwoItemViewImg) as ImageView)
        } else if (urlList.size <= 4) {
            val height = width * 178 / 315
            layoutParams = LinearLayout.LayoutParams(width, height).apply {
                bottomMargin = (20 * RxDeviceTool.getScreenDensity(mContext)).toInt()
            }
            inflate(mContext, R.layout.home_assuage_grief_image_under_four_item_view, this)
            // Only the first three images load even when there are four; the tag shows the full
            // count, for example the text 4图 for four URLs.
            ImageLoader2.load(mContext, urlList[0], getCachedView(R.id.homeModuleAssuageGriefUnderFourItemViewFirstImg) as ImageView)
            ImageLoader2.load(mContext, urlList[1], getCachedView(R.id.homeModuleAssuageGriefUnderFourItemViewSecondImg) as ImageView)
            ImageLoader2.load(mContext, urlList[2], getCachedView(R.id.homeModuleAssuageGriefUnderFourItemViewThirdImg) as ImageView)
            (getCachedView(R.id.homeModuleAssuageGriefUnderFourthItemViewTag) as TextView).text = "${urlList.size}图"
        } else if (urlList.size >= 5) {
            // A slightly taller 180:315 ratio is used here; with a width of 900, the height is 900
            // * 180 / 315 = 514.
            val height = width * 180 / 315
            layoutParams = LinearLayout.LayoutParams(width, height).apply {
                bottomMargin = (20 * RxDeviceTool.getScreenDensity(mContext)).toInt()
            }
            inflate(mContext, R.layout.home_assuage_grief_image_more_five_item_view, this)
            // Images after the fifth are not loaded, while the tag still shows the full count.
            ImageLoader2.load(mContext, urlList[0], getCachedView(R.id.homeModuleAssuageGriefUnderFiveItemViewFirstImg) as ImageView)
            ImageLoader2.load(mContext, urlList[1], getCachedView(R.id.homeModuleAssuageGriefUnderFiveItemViewSecondImg) as ImageView)
            ImageLoader2.load(mContext, urlList[2], getCachedView(R.id.homeModuleAssuageGriefUnderFiveItemViewThirdImg) as ImageView)
            ImageLoader2.load(mContext, urlList[3], getCachedView(R.id.homeModuleAssuageGriefUnderFiveItemViewFourthImg) as ImageView)
            ImageLoader2.load(mContext, urlList[4], getCachedView(R.id.homeModuleAssuageGriefUnderFiveItemViewFiveImg) as ImageView)
            (getCachedView(R.id.homeModuleAssuageGriefUnderFiveItemViewTag) as TextView).text = "${urlList.size}图"
        }
    }

    fun clearViews() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {
        // A missing id returns null without being stored, so a later call looks it up again.
        if (!viewCache.containsKey(id)) {
            viewCache[id] = findViewById(id) ?: return null
        }
        return viewCache[id]
    }

    fun release() {
    }
}
