/*
 * Binds each AI share task's name and description to a row and styles its action button by
 * completeStatusFlag: grey "已完成" for done tasks, white "去分享" on a dark background otherwise.
 */
package com.welreno.dynamic.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R
import com.welreno.dynamic.bean.AiChatTask

class AIShareTaskAdapter(data: MutableList<AiChatTask>) : BaseQuickAdapter<AiChatTask, BaseViewHolder>(
    R.layout.item_ai_task, data) {
    override fun convert(
        helper: BaseViewHolder,
        item: AiChatTask
    ) {
        helper.run {
            setText(R.id.tv_title, item.taskName)
            setText(R.id.tv_content, item.taskDesc)
            //已完成状态特殊处理
            val taskDone = item.completeStatusFlag
            // Both branches set the text, colour and background together, so a recycled row never
            // keeps the styling of the task it showed before.
            if(taskDone){
                setText(R.id.tv_share_go, "已完成")
                setTextColor(R.id.tv_share_go, ContextCompat.getColor(mContext, R.color.color_999999))
                setBackgroundRes(R.id.tv_share_go, R.drawable.bg_corner_16_f0f0f0)
            }else{
                setText(R.id.tv_share_go, "去分享")
                setTextColor(R.id.tv_share_go, ContextCompat.getColor(mContext, R.color.white))
                setBackgroundRes(R.id.tv_share_go, R.drawable.bg_corner_16_1d1933)
            }
        }
    }
}
