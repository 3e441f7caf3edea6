/*
 * Binds each topic tab row with its name and a two-colour count line in which answers and
 * questions are summed, so 3 + 4 shows 7条内容; create() writes the spans into tv_count.
 */
package com.welreno.dynamic.adapter

import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R
import community.TopicInfo

class SelectTopicListAdapter constructor(data: List<TopicInfo>) :
    BaseQuickAdapter<TopicInfo, BaseViewHolder>(R.layout.item_topic_tab, data) {
    override fun convert(holder: BaseViewHolder, item: TopicInfo) {
        // Throws if totalAspirations or totalQuestions is null.
        SpanUtils.with(holder.getView<TextView>(R.id.tv_count)).append("${item.totalAspirations!! + item.totalQuestions!!}")
            .setForegroundColor(mContext.getColor(R.color.color_333333)).append("条内容").setForegroundColor(mContext.getColor(R.color.color_999999))
            .create()
        // Kotlin's toString on a null name gives the text "null", so the row shows that word
        // instead of staying empty.
        holder.setText(R.id.tv_topic, item.name.toString())
    }
}
