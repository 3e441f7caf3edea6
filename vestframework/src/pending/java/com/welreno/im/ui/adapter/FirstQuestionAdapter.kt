/*
 * Shows question entries in one layout, writing each item's content as the question name. The
 * given list is copied into a mutable list before the base adapter takes it.
 */
package com.welreno.im.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import com.welreno.im.bean.QuestionBean

class FirstQuestionAdapter(data: List<QuestionBean>) :
    BaseQuickAdapter<QuestionBean, BaseViewHolder>( R.layout.im_item_chat_first_question, data.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.setText(R.id.tv_question_name,item.content)

    }
}
