/*
 * Binds each topic to dynamic_item_planet_talk, writing its name with a leading "#" into tv_text.
 */
package com.welreno.dynamic.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R
import community.TopicInfo

/** A planet's topics, each as "#name". */
class TalkAdapter(topics: List<TopicInfo>) : BaseQuickAdapter<TopicInfo, BaseViewHolder>(R.layout.dynamic_item_planet_talk, topics) {
    override fun convert(helper: BaseViewHolder, item: TopicInfo) {
        helper.setText(R.id.tv_text, "#${item.name}")
    }
}
