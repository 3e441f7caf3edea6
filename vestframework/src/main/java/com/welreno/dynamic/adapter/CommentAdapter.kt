/*
 * Holds the comment list itself and hands the drawing of every row to bindCommentItem. It passes
 * the list, the values given through the setters, the shared CommentViewModel and this adapter.
 * Those values are read at bind time and changing them does not redraw, so set them before rows
 * bind. Like results arrive through one observer tied to the owner's lifecycle, which updates the
 * comment object in place and refreshes only that row.
 */
package com.welreno.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.fragment.CommentActionListener
import com.welreno.dynamic.fragment.bindCommentItem
import com.welreno.dynamic.viewmodel.CommentViewModel
import community.Comment

/**
 * A voice's or an answer's comments, each with its replies under it (item_comment_combine). [setPageType] is the
 * commented item's id, [setSortType] its type; [setCurrentMember] its poster, labelled as the author.
 */
class CommentAdapter(private val articleRl: ArticleRl, owner: LifecycleOwner, activity: FragmentActivity) :
    RecyclerView.Adapter<CommentAdapter.VH>() {
    private val comments = mutableListOf<Comment>()
    /**
     * There is one view model per adapter, observed for the owner's lifecycle, so results stop
     * arriving once the owner is destroyed.
     */
    private val viewModel = CommentViewModel(owner)
    private var callback: CommentActionListener? = null
    private var loadMoreWrapper: LoadMoreWrapper? = null
    private var currentMember: CommunityMember? = null
    private var pageType = 0
    private var sortType = 0

    class VH(view: android.view.View) : RecyclerView.ViewHolder(view)

    init {
        // A like (or its undoing) that the server took moves the comment's count and redraws its row.
        viewModel.whetherSuccess.observe(owner) { result ->
            if (result?.status != ApiRequestStatus.SUCCESS) return@observe
            val like = result.data ?: return@observe
            like.comment.liked = like.liked
            // A null count is taken as 0, so a first like sets 1 and undoing from 1 gives 0.
            like.comment.totalLikes = (like.comment.totalLikes ?: 0) + if (like.liked) 1 else -1
            // The row to refresh comes from the result's own adapter and position, not from a
            // lookup in this list.
            like.adapter.notifyItemChanged(like.position)
        }
    }

    fun setCallback(listener: CommentActionListener?) {
        callback = listener
    }

    fun setLoadMoreWrapper(wrapper: LoadMoreWrapper) {
        loadMoreWrapper = wrapper
    }

    fun setCurrentMember(member: CommunityMember?) {
        currentMember = member
    }

    fun setPageType(type: Int) {
        pageType = type
    }

    fun setSortType(type: Int) {
        sortType = type
    }

    fun getCommentList(): List<Comment> = comments

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        comments.clear()
        // Every row is gone, so a full refresh is needed.
        notifyDataSetChanged()
    }

    fun appendComments(list: List<Comment>) {
        val start = comments.size
        comments.addAll(list)
        // Only the new range is announced. For example, 10 held plus 5 appended inserts positions
        // 10 to 14.
        notifyItemRangeInserted(start, list.size)
    }

    /** A comment just published goes first. */
    fun addComment(comment: Comment) {
        comments.add(0, comment)
        // Inserting at 0 shifts every existing row down by one.
        notifyItemInserted(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_comment_combine, parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindCommentItem(articleRl, true, comments, null, sortType, pageType, callback, currentMember, viewModel, this, holder, position)
    }

    override fun getItemCount(): Int = comments.size
}
