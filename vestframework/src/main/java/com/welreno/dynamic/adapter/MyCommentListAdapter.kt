/*
 * Binds each of the user's comments through a view binding on the recycled row. Below it goes the
 * item it replies to, or a removed-content notice when relation is null. Every listener is
 * reassigned on each bind, including clearing the inner click when there is no relation, so a
 * recycled row never keeps the previous item's target. Navigation goes by ARouter path with an int
 * id.
 */
package com.welreno.dynamic.adapter

import android.content.Context
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.dynamic.R
import com.welreno.dynamic.databinding.ItemMyCommentBinding
import com.welreno.dynamic.dialog.CopyDialog
import community.Comment
import ext.gone
import ext.orDefault
import ext.visible

/**
 * The user's comments (item_my_comment): each with what it comments on below it, which opens that voice
 * (type 1) or answer; the row opens the comment, its more button copies its text.
 */
class MyCommentListAdapter(private val context: Context, list: MutableList<Comment>) :
    BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_my_comment, list) {

    override fun convert(holder: BaseViewHolder, item: Comment) {
        with(ItemMyCommentBinding.bind(holder.itemView)) {
            Glide.with(context).load(item.poster?.avatar).into(ivIcon)
            tvName.text = item.poster?.nickName
            // A non-empty relative description wins; for example, an empty createTimeDesc shows
            // createTime instead.
            tvInfo.text = if (item.createTimeDesc.isNullOrEmpty()) item.createTime else item.createTimeDesc
            tvContent.text = item.content
            val relation = item.relation
            if (relation != null) {
                group.visible()
                tvContent1.gravity = Gravity.START
                Glide.with(context).load(relation.poster?.avatar).into(ivIcon1)
                tvName1.text = relation.poster?.nickName
                tvInfo1.text = if (relation.createTimeDesc.isNullOrEmpty()) relation.createTime else relation.createTimeDesc
                tvContent1.text = relation.content
                clComment.setOnClickListener {
                    // Only type 1 opens the voice page, and any other type value opens the answer
                    // page.
                    if (relation.type == 1) {
                        ARouter.getInstance().build("/dynamic/VoiceDetailActivity").withInt("voiceId", relation.id.orDefault()).navigation()
                    } else {
                        ARouter.getInstance().build("/dynamic/AnswerDetailActivity").withInt("answerId", relation.id.orDefault()).navigation()
                    }
                }
            } else {
                // Without a relation, the original poster's group is hidden and the inner text is
                // centred to show the removed notice alone.
                group.gone()
                tvContent1.gravity = Gravity.CENTER
                tvContent1.text = "原内容已删除"
                clComment.setOnClickListener(null)
            }
            ivMore.setOnClickListener {
                (context as? AppCompatActivity)?.supportFragmentManager?.let { CopyDialog.newInstance(item.content ?: "").show(it, "copyDialog") }
            }
            root.setOnClickListener {
                ARouter.getInstance().build("/dynamic/CommentDetailActivity").withInt("commentId", item.id.orDefault()).navigation()
            }
        }
    }
}
