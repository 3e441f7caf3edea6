/*
 * Binds each team member to one row of the chat team people list: Glide loads the head image into
 * img_head, and the name and member type name go into text views. The adapter receives its data
 * list through the constructor.
 */
package com.welreno.uikit.business.session.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.XlAssessmentInfoBean

class TeamPeopleItemAdapter(data: List<XlAssessmentInfoBean.TeamMembers>) : BaseQuickAdapter<XlAssessmentInfoBean.TeamMembers, BaseViewHolder>(R.layout.im_item_chat_team_people, data) {
    override fun convert(helper: BaseViewHolder, item: XlAssessmentInfoBean.TeamMembers) {
        val img = helper.getView<ImageView>(R.id.img_head)
        // An empty URL skips the load and clears the avatar left by a recycled row.
        if (!item.headImage.isNullOrEmpty()) {
            Glide.with(mContext).load(item.headImage).into(img)
        } else {
            Glide.with(mContext).clear(img)
        }
        // setText returns the holder, which lets the second call chain onto the first.
        helper.setText(R.id.tv_name, item.memberName)
                .setText(R.id.tv_tag, item.memberTypeName)
    }
}
