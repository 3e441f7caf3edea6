package com.welreno.dynamic.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R
import entity.TopicInfo

class SelectTopicListAdapter constructor(data: List<TopicInfo>) :
    BaseQuickAdapter<TopicInfo, BaseViewHolder>(R.layout.item_topic_tab, data) {
    override fun convert(holder: BaseViewHolder, item: TopicInfo) {
        // Throws if totalAspirations or totalQuestions is null.
        SpanUtils.with(holder.getView<TextView>(R.id.tv_count)).a("${item.totalAspirations!! + item.totalQuestions!!}")
            .G(mContext.getColor(R.color.color_333333)).a("条内容").G(mContext.getColor(R.color.color_999999))
            .create()
        holder.setText(R.id.tv_topic, item.name.toString())
    }
}
