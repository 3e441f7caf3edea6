/*
 * Binds assessment tasks to rows that show a Glide-loaded icon and a title. The constructor passes
 * only the layout, so rows appear once data reaches the base adapter.
 */
package com.welreno.uikit.business.session.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.XlAssessmentInfoBean

class TeamTaskAdapter() : BaseQuickAdapter<XlAssessmentInfoBean.AssessmentTask, BaseViewHolder>(R.layout.im_item_team_task) {

    override fun convert(helper: BaseViewHolder, item: XlAssessmentInfoBean.AssessmentTask) {
        val icon = helper.getView<ImageView>(R.id.icon)
        // item.icon goes to Glide as it is, with no empty check or clear.
        Glide.with(mContext).load(item.icon).into(icon)
        helper.setText(R.id.tv_tag, item.title)
    }
}
