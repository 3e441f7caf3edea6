/*
 * Shows Comment rows in the item_comment layout and passes every bind to bindCommentItem with the
 * context the caller has stored. That context is the first-level comment list, comment type, page
 * index, action host, community member and CommentViewModel. These are plain mutable fields
 * written through setters and exposed through public getters to any code holding the adapter. Rows
 * appear only after setCommentList supplies a list. They bind only while a view model is set,
 * because onBindViewHolder does nothing if either is null.
 */
package com.welreno.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.welreno.dynamic.R
import com.welreno.dynamic.fragment.CommentActionListener
import com.welreno.dynamic.fragment.bindCommentItem
import com.welreno.dynamic.viewmodel.CommentViewModel
import community.Comment
import ext.orDefault

class SecondCommentAdapter constructor(private val articleRl: ArticleRl) : RecyclerView.Adapter<SecondCommentAdapter.VH>() {

    private var commentList: MutableList<Comment>? = null
    /**
     * Before setCommentList has been called the comment is dropped. Otherwise it is appended to
     * the very list object the caller passed in.
     */
    fun addComment(info: Comment) {
        if (commentList == null) return
        commentList!!.add(info)
        // The new row is the last index: a list of 3 grows to 4 and row 3 is inserted.
        notifyItemInserted(commentList!!.size - 1)
    }

    private var firstCommentList: List<Comment>? = null

    private var communityMember: CommunityMember? = null

    /**
     * commentType and pageIndex stay 0 until their setters are called.
     */
    private var commentType = 0

    private var pageIndex = 0

    fun getHost(): CommentActionListener? = host

    fun getCommentType(): Int = commentType

    fun getViewModel(): CommentViewModel? = viewModel

    fun getPageIndex(): Int = pageIndex

    fun getCommunityMember(): CommunityMember? = communityMember

    inner class VH(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_comment, parent, false)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return this.commentList?.size.orDefault()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = commentList
        // The list is copied into a local so the null check holds, but viewModel is a mutable
        // field and still needs the !! below.
        if (list != null && viewModel != null) {
            // Each row receives the whole list and its position, plus this adapter and the holder.
            bindCommentItem(
                articleRl,
                false,
                list,
                firstCommentList,
                commentType,
                pageIndex,
                host,
                communityMember,
                viewModel!!,
                this,
                holder,
                position
            )
        }
    }

    /**
     * These setters do not notify the adapter, so a new value only reaches rows as they are next
     * bound.
     */
    fun setFirstCommentList(list: List<Comment>) {
        this.firstCommentList = list
    }

    fun setHost(value: CommentActionListener?) {
        this.host = value
    }

    fun setCommentType(value: Int) {
        this.commentType = value
    }

    fun setViewModel(value: CommentViewModel?) {
        this.viewModel = value
    }

    fun setPageIndex(value: Int) {
        this.pageIndex = value
    }

    fun setCommunityMember(value: CommunityMember?) {
        this.communityMember = value
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCommentList(value: MutableList<Comment>) {
        this.commentList = value
        notifyDataSetChanged()
    }

    /**
     * host and viewModel are ordinary fields despite being declared last, and both stay null until
     * their setters run.
     */
    private var host: CommentActionListener? = null

    private var viewModel: CommentViewModel? = null

}
