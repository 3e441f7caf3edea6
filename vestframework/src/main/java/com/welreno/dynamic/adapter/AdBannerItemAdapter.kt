/*
 * Loads each banner's image from its url into the row with Glide and records an "advs_ae" exposure
 * event with the banner's booth id and title, tagged with the part given to the constructor.
 */
package com.welreno.dynamic.adapter

import android.widget.ImageView

import homebean.BannerItem

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.welreno.dynamic.R

import java.util.HashMap

class AdBannerItemAdapter(data: MutableList<BannerItem>, part: String) : BaseQuickAdapter<BannerItem, BaseViewHolder>(
    R.layout.item_ad_banner, data) {

    /**
     * Read on every bind, so if it is changed later, only events sent after that carry the new
     * value.
     */
    var part: String = part

    override fun convert(
        helper: BaseViewHolder,
        item: BannerItem
    ) {
        helper.run {
            var nzv_discover = getView(R.id.iv_banner) as ImageView
            Glide.with(mContext).load(item.url).into(nzv_discover)

            // Sent inside convert, so it fires each time the row is bound, and a banner that
            // scrolls back into view is reported again.
            EventTracker.onEvent(
                "advs_ae",
                HashMap<String, Any?>().apply {
                    put("part", part)
                    put("position", "banner_site")
                    put("element", "banner")
                    put("type", 1)
                    put("id", item.booth_id)
                    put("name", item.title)
                    put("source", "")
                }
            )
        }
    }
}
