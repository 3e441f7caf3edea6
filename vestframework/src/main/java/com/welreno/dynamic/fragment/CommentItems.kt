/*
 * Binds one comment row. The row is either a first-level row, whose child 0 is the comment layout
 * and which also holds a nested reply list, or a reply row inside such a list. First-level binding
 * creates a SecondCommentAdapter on the nested list, or reuses the one already there, and hands it
 * the same host, view model and context. Likes go to the view model and replies go through
 * CommentDialogs. A deletion removes the comment from the shared list and tells the host how many
 * comments went.
 */
package com.welreno.dynamic.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.SecondCommentAdapter
import com.welreno.dynamic.databinding.ItemCommentBinding
import com.welreno.dynamic.dialog.CommentDialog
import com.welreno.dynamic.viewmodel.CommentViewModel
import community.Comment

/**
 * Binds a comment row (item_comment): poster, the author's label, text (a reply names whom it answers), time and
 * IP, like, reply and, on a long press, copy/delete/report. A first-level row (item_comment_combine) holds the
 * comment and, under it, its replies' list; [commentType] and [pageIndex] are the commented voice's or answer's
 * type and id, [communityMember] its poster.
 */
fun bindCommentItem(
    articleRl: ArticleRl,
    isFirstLevel: Boolean,
    list: MutableList<Comment>,
    firstCommentList: List<Comment>?,
    commentType: Int,
    pageIndex: Int,
    host: CommentActionListener?,
    communityMember: CommunityMember?,
    viewModel: CommentViewModel,
    adapter: RecyclerView.Adapter<*>,
    holder: RecyclerView.ViewHolder,
    position: Int
) {
    val comment = list[position]
    // In a first-level row the comment layout is child 0 of the row's ViewGroup, with the reply
    // list under it; a reply row is the comment layout itself.
    val root = if (isFirstLevel) (holder.itemView as ViewGroup).getChildAt(0) else holder.itemView
    val binding = ItemCommentBinding.bind(root)
    val context = root.context
    Glide.with(root).load(comment.poster?.avatar).into(binding.ivIcon)
    binding.tvName.text = comment.poster?.nickName
    // The author's label shows only when the post's poster is known and has the same uid as this
    // comment's poster; a null member uid never matches.
    binding.tvLabel1.visibility = if (communityMember?.uid != null && comment.poster?.uid == communityMember.uid) View.VISIBLE else View.GONE
    val tag = comment.poster?.tags?.firstOrNull()
    binding.tvLabel2.visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE
    binding.tvLabel2.text = tag
    // A reply that names another user shows the reply prefix, that name and the content; without a
    // replyTo nickname only the content shows.
    binding.tvContent.text = if (comment.replyTo?.nickName != null) "回复 ${comment.replyTo?.nickName}：${comment.content}" else comment.content
    // A null or empty createTimeDesc falls back to the raw createTime.
    binding.tvInfo.text = "${if (comment.createTimeDesc.isNullOrEmpty()) comment.createTime else comment.createTimeDesc}  IP:${comment.ipAddress}"
    // A null, zero or negative count shows the like label instead of a number; 5 likes show as 5.
    binding.tvLike.text = if (comment.totalLikes.let { it != null && it > 0 }) comment.totalLikes.toString() else "点赞"
    binding.tvLike.setTextColor(context.getColor(if (comment.liked == true) R.color.color_F0A4AD else R.color.color_999999))
    binding.tvLike.setOnClickListener {
        // bindingAdapterPosition is read at click time, so the view model gets the row's current
        // place even after inserts or removals above it. A null id is sent as 0.
        if (comment.liked == true) viewModel.unFavrite(comment.id ?: 0, isFirstLevel, comment, adapter, holder.bindingAdapterPosition)
        else viewModel.favrite(comment.id ?: 0, isFirstLevel, comment, adapter, holder.bindingAdapterPosition)
    }
    // The chat entry appears only for a poster who allows chat and is not the signed-in user.
    binding.tvChat.visibility = if (comment.poster?.showChat == true && comment.poster?.loginUser != true) View.VISIBLE else View.GONE
    binding.tvChat.setOnClickListener { comment.poster?.uid?.let { CommunityUtils.openPrivateChat(context, it) } }

    // A reply's row is in its comment's reply list once laid out (not yet while it is bound).
    val replies: () -> RecyclerView = { if (isFirstLevel) holder.itemView.findViewById(R.id.recyclerView) else holder.itemView.parent as RecyclerView }
    // The nested adapter is created once per row view and reused when the row is bound again. Each
    // bind replaces all of its settings and lists.
    if (isFirstLevel) {
        val second = replies().adapter as? SecondCommentAdapter ?: SecondCommentAdapter(articleRl).also { replies().adapter = it }
        second.setHost(host)
        second.setViewModel(viewModel)
        second.setCommentType(commentType)
        second.setPageIndex(pageIndex)
        second.setCommunityMember(communityMember)
        second.setFirstCommentList(list)
        // A comment with no replies gets a new empty list that is also stored on the comment, so
        // the comment and the nested adapter are given the same list object.
        second.setCommentList(comment.replies ?: mutableListOf<Comment>().also { comment.replies = it })
    }
    binding.tvReply.setOnClickListener {
        val activity = context as? FragmentActivity ?: return@setOnClickListener
        val replies = replies()
        // The reply list's height is taken before the dialog opens, so the host can scroll by how
        // much the list grew once the reply is in.
        val heightBefore = replies.height
        // A reply always attaches to the first-level comment. From a first-level row that is the
        // row's own id; from a reply row it is that reply's parentId. A null id becomes 0.
        CommentDialogs.showCommentDialog(
            activity, "comment", "reply", commentType, pageIndex,
            parentId = (if (isFirstLevel) comment.id else comment.parentId) ?: 0,
            hint = "回复 ${comment.poster?.nickName ?: ""}"
        ) { reply ->
            (replies.adapter as? SecondCommentAdapter)?.addComment(reply)
            // The reply list's parent is taken to be the first-level row, and the host gets that
            // row's position in the outer list. The position is -1 when that parent is not inside
            // a RecyclerView.
            val row = replies.parent as View
            host?.onReplyAdded((row.parent as? RecyclerView)?.getChildAdapterPosition(row) ?: -1, heightBefore)
        }
    }
    binding.tvContent.setOnLongClickListener {
        val activity = context as? FragmentActivity ?: return@setOnLongClickListener false
        CommentDialog.newInstance(comment.content ?: "", comment.id ?: 0, 21).apply {
            listener = object : CommentDialog.CommentListener {
                // Only the signed-in user's own comments offer deletion.
                override fun isDeletable(): Boolean = comment.poster?.loginUser == true

                override fun onDelete() {
                    // The position is looked up again at delete time, because earlier removals may
                    // have shifted it; a comment already gone does nothing.
                    val at = list.indexOf(comment)
                    if (at < 0) return
                    list.removeAt(at)
                    adapter.notifyItemRemoved(at)
                    // A first-level comment counts together with its replies. For example, a
                    // comment with 3 replies reports 4, and a reply reports 1.
                    host?.onCommentsDeleted(1 + if (isFirstLevel) comment.replies?.size ?: 0 else 0)
                }
            }
        }.show(activity.supportFragmentManager, "comment")
        // Returning true consumes the long press, so no click follows it.
        true
    }
}
