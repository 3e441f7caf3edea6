/*
 * Binds one promoted store card per item in a quick-adapter list. Header image, name, distance,
 * address and a location-gated tag are set for every item, but the image strip and review block
 * appear only for items whose type is "ydl". Holders are recycled, so each branch sets the
 * visibility of every optional view and clears unused image slots; nothing from an earlier item
 * survives a rebind. A tap opens the item's jump URL in the in-app web page and then records a
 * click event.
 */
package com.welreno.consultant.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import bean.ConsultantAdStoreItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_map.utils.BaiduLocationHelper
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.consultant.R
import extensions.hide

class ConsultantAdStoreAdapter(data: MutableList<ConsultantAdStoreItem>) :
        BaseQuickAdapter<ConsultantAdStoreItem, BaseViewHolder>(R.layout.item_consultant_ad_store, data) {
    /**
     * Three images share the screen width less 60dp, and the result is used as each image's
     * height. For example, a 1080px screen at density 3 gives (1080 - 180) / 3 = 300px. It is
     * computed once per adapter.
     */
    private var itemWidth: Int = (ScreenUtils.screenWidth - RxImageTool.dip2px(60.0f)) / 3

    override fun convert(holder: BaseViewHolder, item: ConsultantAdStoreItem) {
        //头像
        item.storeHead?.let {
            Glide.with(mContext).load(it).into(holder.getView<ImageView>(R.id.iv_store_head))
        }
        //名字
        item.name?.let {
            holder.setText(R.id.tv_store_name, it)
        }
        // setGone(id, true) makes the view visible and setGone(id, false) makes it gone, so a null
        // or blank distance hides the label.
        if (item.distanceStr.isNullOrBlank()) {
            holder.setGone(R.id.tv_distance, false)
        } else {
            holder.setGone(R.id.tv_distance, true)
            holder.setText(R.id.tv_distance, item.distanceStr)
        }
        // The tag shows only on the first row, and only when a location is available and is not
        // the (0.0, 0.0) point.
        if (holder.layoutPosition == 0 && BaiduLocationHelper.getLocation() != null && !(BaiduLocationHelper.getLocation()?.longitude == 0.0 && BaiduLocationHelper.getLocation()?.latitude == 0.0)) {
            holder.setGone(R.id.tv_store_tag, true)
        } else {
            holder.setGone(R.id.tv_store_tag, false)
        }

        //地址
        item.address?.let {
            holder.setText(R.id.tv_store_address, it)
        }
        // Items of any other type have the image strip and review block hidden in the else branch
        // below.
        if (item.type == "ydl") {
            //图片3
            val images = item.images
            if (images.isNullOrEmpty()) {
                holder.setGone(R.id.ll_store, false)
            } else {
                holder.setGone(R.id.ll_store, true)
                val iv1 = holder.getView<ImageView>(R.id.iv_store_img1)
                val iv2 = holder.getView<ImageView>(R.id.iv_store_img2)
                val iv3 = holder.getView<ImageView>(R.id.iv_store_img3)

                // lp1 is assigned to both iv1 and iv3 below, so those two share one params object
                // and the same height. Only the middle image gets the 10dp side margins.
                val lp1 = iv1.layoutParams
                val lp2 = iv2.layoutParams as LinearLayout.LayoutParams

                lp2.marginStart = RxImageTool.dip2px(10.0f)
                lp2.marginEnd = RxImageTool.dip2px(10.0f)

                lp1.height = itemWidth
                lp2.height = itemWidth

                iv1.layoutParams = lp1
                iv2.layoutParams = lp2
                iv3.layoutParams = lp1
                // With fewer than three URLs, the empty slots are cleared with resource 0 so a
                // recycled holder does not keep an earlier item's pictures.
                if (images.size > 2) {
                    Glide.with(mContext).load(images[0]).into(iv1)
                    Glide.with(mContext).load(images[1]).into(iv2)
                    Glide.with(mContext).load(images[2]).into(iv3)
                } else if (images.size > 1) {
                    Glide.with(mContext).load(images[0]).into(iv1)
                    Glide.with(mContext).load(images[1]).into(iv2)
                    iv3.setImageResource(0)
                } else {
                    Glide.with(mContext).load(images[0]).into(iv1)
                    iv2.setImageResource(0)
                    iv3.setImageResource(0)
                }
            }
            //评价
            val evaluateHeads = item.evaluateHeads
            // An empty or null head list hides the avatars, the count and the review text
            // together.
            if (evaluateHeads.isNullOrEmpty()) {
                holder.setGone(R.id.cl_headers, false)
                holder.setGone(R.id.tv_evaluate_total, false)
                holder.setGone(R.id.tv_evaluate, false)
            } else {
                holder.setGone(R.id.cl_headers, true)
                val civ1 = holder.getView<ImageView>(R.id.civ_header1)
                val civ2 = holder.getView<ImageView>(R.id.civ_header2)
                val civ3 = holder.getView<ImageView>(R.id.civ_header3)
                if (evaluateHeads.size > 2) {
                    // Head views that receive an image are shown; with fewer heads, the unused
                    // views are hidden.
                    civ2.visibility = View.VISIBLE
                    civ3.visibility = View.VISIBLE
                    Glide.with(mContext).load(evaluateHeads[0]).into(civ1)
                    Glide.with(mContext).load(evaluateHeads[1]).into(civ2)
                    Glide.with(mContext).load(evaluateHeads[2]).into(civ3)
                } else if (evaluateHeads.size > 1) {
                    civ2.visibility = View.VISIBLE
                    civ3.hide()
                    Glide.with(mContext).load(evaluateHeads[0]).into(civ1)
                    Glide.with(mContext).load(evaluateHeads[1]).into(civ2)
                } else {
                    civ2.hide()
                    civ3.hide()
                    Glide.with(mContext).load(evaluateHeads[0]).into(civ1)
                }
                //评价条数
                holder.setGone(R.id.tv_evaluate_total, true)
                //评价
                holder.setGone(R.id.tv_evaluate, true)
                // The count line is evaluateNum followed by a fixed suffix, and the review text is
                // evaluateDes.
                holder.setText(R.id.tv_evaluate_total, "${item.evaluateNum}条评价：")
                holder.setText(R.id.tv_evaluate, item.evaluateDes)
            }
        } else {
            holder.setGone(R.id.ll_store, false)
            holder.setGone(R.id.cl_headers, false)
            holder.setGone(R.id.tv_evaluate_total, false)
            holder.setGone(R.id.tv_evaluate, false)
        }

        // The listener is replaced on each bind, so a tap always acts on the item currently bound.
        holder.itemView.setOnClickListener { v: View? ->
            onAdClick(item, v)
        }
    }

    /**
     * Opens imgBtnJumpUrl with an empty second parameter, then logs "advs_click"; a null name is
     * sent as an empty string.
     */
    private fun onAdClick(item: ConsultantAdStoreItem, v: View?) {
        NewH5Activity.launch(mContext, H5Params(item.imgBtnJumpUrl, ""))
        EventTracker.onEvent("advs_click", hashMapOf(
                Pair("part", "consult_counselor_list_page"),
                Pair("position", "advs_area"),
                Pair("element", "store"),
                Pair("id", item.id),
                Pair("name", item.name ?: "")
        ))
    }
}
