/*
 * Binds a planet row with its title, its cover image and a stats line built with SpanUtils on the
 * tv_planet_info view. The stats line has up to three parts: views, publishers, and content
 * (aspirations plus questions). Each part is appended only when its count is above zero, with
 * numbers formatted by toCountText followed by a label. The stats view is then shown or hidden by
 * whether anything was appended.
 */
package com.welreno.dynamic.adapter

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.dynamic.R
import community.PlanetInfo
import ext.orDefault
import ext.toCountText

class SelectPlanetListRightDetailAdapter constructor(data: List<PlanetInfo>) :
    BaseQuickAdapter<PlanetInfo, BaseViewHolder>(R.layout.item_planet_detail, data) {
    override fun convert(holder: BaseViewHolder, item: PlanetInfo) {
        holder.setText(R.id.tv_planet_title, item.name)
        ImageLoader2.with(mContext).load(item.coverUrl).into(holder.getView<ImageView>(R.id.iv_icon))
        val spanBuilder =
            SpanUtils.with(
                holder.getView<TextView>(
                    R.id.tv_planet_info
                )
            )
        // Null counts go through orDefault before being compared with zero.
        if (item.totalViews.orDefault() > 0) {
            spanBuilder.append(item.totalViews.toCountText()).setForegroundColor(mContext.getColor(R.color.color_999999))
                .append(" 浏览 ")
        }
        if (item.totalPublisher.orDefault() > 0) {
            spanBuilder.setForegroundColor(mContext.getColor(R.color.color_333333))
                .append(item.totalPublisher.toCountText()).setForegroundColor(mContext.getColor(R.color.color_999999))
                .append(" 人讨论 ")
        }
        // The content figure is the sum of two counts: 3 aspirations and 2 questions show 5 before
        // the 篇内容 label.
        if (item.totalAspirations.orDefault() +  item.totalQuestions.orDefault() > 0) {
            spanBuilder.setForegroundColor(mContext.getColor(R.color.color_333333))
                .append((item.totalAspirations.orDefault() +  item.totalQuestions.orDefault()).toCountText()).setForegroundColor(mContext.getColor(R.color.color_999999))
                .append(" 篇内容")
        }
        // create() puts the built text on the view and returns it. With every count at zero the
        // text is empty, so setGone hides the view.
        holder.setGone(
            R.id.tv_planet_info,
            spanBuilder.create().isNotEmpty()
        )
    }
}
