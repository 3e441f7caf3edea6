/*
 * Shows a list of Q&A answers in a RecyclerView, binding each row's author, labels, time, like and
 * comment counts, and wiring clicks for like, share, chat, avatar and the row itself. New pages
 * come in through appendAnswers, which hands the caller the range to notify. A like click sends a
 * favrite or unFavrite request to a CommunityViewModel that is shared through vmso and carries the
 * row position in a LikeResult. When whetherSuccess reports success, the matching answer is
 * updated and redrawn. Redraws go through loadMoreWrapper, so the owner must assign it, and
 * sortType and pageSource feed share and tracking data.
 */
package com.welreno.dynamic.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ColorUtils2
import com.obtenia.ydlcommon.view.like.ArticleRl
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.CommunityUtils
import com.welreno.dynamic.viewmodel.CommunityViewModel
import login.LoginHelper
import community.ActionConstants
import community.LikeResult
import community.ShareContent
import ext.dp
import ext.hide
import ext.show
import ext.toIntOr
import kotlinx.android.synthetic.main.item_answer_tab.view.*
import listener.FollowStateListener
import community.QaAnswer
import api.ApiResult

class AnswerAdapter(private val likeView: ArticleRl?,
                          private val vmso: ViewModelStoreOwner,
                          private val lo: LifecycleOwner) : RecyclerView.Adapter<AnswerAdapter.VH>() {
    /**
     * Backing list, whose indices are the positions sent in LikeResult and later used to update
     * rows. Appending keeps earlier indices valid, but clearing does not.
     */
    val answers = mutableListOf<QaAnswer>()
    /**
     * Taken from vmso's ViewModelStore, so owners that use the same vmso get this same instance.
     * The factory is built with lo.
     */
    private val viewModel =
            ViewModelProvider(vmso, BaseViewModel.provideViewModel(CommunityViewModel(lo)))
                    .get(CommunityViewModel::class.java)
    init {
        // Bound to lo, so like results arrive only while lo's lifecycle is active.
        viewModel.whetherSuccess.observe(lo, ::onLikeResult)
    }

    /**
     * Only SUCCESS is handled. The position and the new liked state come from the LikeResult
     * returned with the result.
     */
    private fun onLikeResult(result: ApiResult<*>?) {
        when (result?.status) {
            ApiRequestStatus.SUCCESS -> {
                val position = (result?.data as LikeResult?)?.position!!
                answers[position].liked = (result?.data as LikeResult?)?.isLiked
                // The count moves by one in the direction of the new state; for example, liked
                // becoming true with totalLikes 4 gives 5. A null totalLikes stays null.
                if (answers[position].liked == true) answers[position].totalLikes = answers[position].totalLikes?.plus(1) else answers[position].totalLikes = answers[position].totalLikes?.minus(1)
                // If loadMoreWrapper is unset, the data changes but the row keeps its old look
                // until it is rebound.
                loadMoreWrapper?.notifyItemChanged(position)
            }
            else -> Unit
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_answer_tab, parent, false))

    inner class VH(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = answers.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        val view = holder.itemView
        // A position past the end of answers binds nothing.
        val item = answers.getOrNull(position) ?: return
        view.setPadding(16.dp.toInt(), 17.dp.toInt(), 0, 15.dp.toInt())
        Glide.with(view).load(item.answerer?.avatar).into(view.iv_icon)
        view.iv_icon.setOnClickListener {
            onAvatarClick(item, view,it)
        }
        view.tv_name.text = item.answerer?.nickName
        val tag = item.answerer?.tags?.getOrNull(0)
        // Only the first tag is shown, and CommunityUtils picks its background from the tag text.
        if (tag.isNullOrEmpty()) view.tv_label_1.hide() else {
            view.tv_label_1.show()
            view.tv_label_1.text = tag
            view.tv_label_1.setBackgroundResource(CommunityUtils.labelBackgroundRes(tag))
        }
        if (item.isQuality == true) {
            view.tv_label_2.show()
        } else {
            view.tv_label_2.hide()
        }
        // createTimeDesc is used unless it is null or empty, in which case createTime is shown
        // instead.
        view.tv_info.text = (
                item.createTimeDesc.takeIf { !it.isNullOrEmpty() } ?: item.createTime) +
                "  IP:" + item.ipAddress
        view.tv_chat.visibility = if (item.answerer?.showChat == true) View.VISIBLE else View.GONE
        view.tv_chat.setOnClickListener {
            onChatClick(view, item,it)
        }
        view.tv_expand.text = item.content
        view.tv_share.setOnClickListener {
            onShareClick(view, holder, item, this,it)
        }
        // Runs only when a likeView was given; the lambda reads item.liked each time it is called,
        // not at bind time.
        likeView?.run {
            CommunityUtils.bindLike(view.tv_like, this) { item.liked == true }
        }
        // Icon and text colour follow the liked state as of this bind; onLikeResult refreshes them
        // through a row redraw.
        if (item.liked == true) {
            view.tv_like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.context, R.drawable.list_liked), null, null, null)
            view.tv_like.setTextColor(ColorUtils2.getColor(view.context, R.color.color_F0A4AD))
        } else {
            view.tv_like.setTextColor(ColorUtils2.getColor(view.context, R.color.color_999999))
            view.tv_like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(view.context, R.drawable.list_like), null, null, null)
        }
        val likes = item.totalLikes.toIntOr()
        // A count of zero or less, including a value that toIntOr cannot parse, shows the
        // placeholder word instead of a number.
        view.tv_like.text = if (likes > 0) likes.toString() else "点赞"
        view.tv_like.setOnClickListener {
            // The bind-time position is captured here and becomes the index that onLikeResult
            // updates.
            onLikeClick(item, this, position,it)
        }
        val comments = item.totalComments.toIntOr()
        view.tv_comment.text = if (comments > 0) comments.toString() else "评论"
        view.setOnClickListener {
            openAnswerDetail(item, it)
        }
    }


    private fun openAnswerDetail(item: QaAnswer, v: View) {
        ARouter.getInstance().build("/dynamic/AnswerDetailActivity")
                .withInt("answerId", item.id.toIntOr())
                .navigation()
    }

    /**
     * Already-liked answers are unliked and others are liked. If id is null, nothing is sent. The
     * LikeResult carries the position, the current liked state and the answerer's blacked flag.
     */
    private fun onLikeClick(item: QaAnswer, adapter: AnswerAdapter, position: Int,v: View) {
        val isLike = item.liked == true
        val id = item.id?.toInt()
        if (isLike && null != id) {
            adapter.viewModel.unFavrite(id, 14, LikeResult(position, isLike, item.answerer?.blacked == true, false, false, false))
        } else if (null != id) {
            adapter.viewModel.favrite(id, 14, LikeResult(position, isLike, item.answerer?.blacked == true, false, false, false))
        }
    }

    private fun onChatClick(itemView: View, item: QaAnswer,v: View) {
        CommunityUtils.openPrivateChat(itemView.context, item.answerer?.uid.toString())
    }

    private fun onShareClick(itemView: View, holder: AnswerAdapter.VH, item: QaAnswer, adapter: AnswerAdapter,v:View) {
        (itemView.context as? FragmentActivity)?.run {
            supportFragmentManager.beginTransaction().run {
                // Read when the click happens rather than at bind time, so it reflects the row's
                // current adapter position.
                val position = holder.adapterPosition
                // 1: own answer, 2: anonymous answer, 3: another user's answer
                val shareCode = when {
                    // Checked first, so a user's own anonymous answer still gets code 1.
                    item.answerer?.loginUser == true -> 1
                    item.anonymous == true -> 2
                    else -> 3
                }
                val isFollow = item.answerer?.followed == true
                val isBlacked = item.answerer?.blacked == true
                val postId = item.id.toIntOr()
                val receiverId = item.answerer?.uid.toIntOr()
                val shareContent = ShareContent(adapter.pageSource, ActionConstants.VOICE_QA + item.id, "${item.totalAnswers}个回答")
                // Writes the follow and block state back into the item in place, but redraws the
                // row only when deleteState is true.
                val listener = object : FollowStateListener {
                    override fun stateIsSuccess(bean: LikeResult) {
                        item.answerer?.followed = bean.followed
                        item.answerer?.blacked = bean.blockState
                        if (bean.deleteState) {
                            adapter.loadMoreWrapper?.notifyItemChanged(holder.adapterPosition)
                        }
                    }

                }
                val shareDialog = ShareDialog(position, shareCode, isFollow, isBlacked, postId, receiverId, shareContent, 4, listener)
                add(shareDialog, "share")
                commitAllowingStateLoss()
            }
        }
        // The tracking event is sent even when the context is not a FragmentActivity and no dialog
        // is shown.
        val params = hashMapOf(
                "part" to "post_detail_${item.id}",
                "position" to when (adapter.sortType) {
                    // sortType 0 maps to newest and 1 to hot; anything else, including the default
                    // -1, sends an empty position.
                    0 -> "post_list_newest"
                    1 -> "post_list_hot"
                    else -> ""
                },
                "element" to "share"
        )
        EventTracker.onEvent("content_click", params)
    }

    private fun onAvatarClick(item: QaAnswer, itemView: View,v:View) {
        // Only an explicit false acts, so a null anonymous flag ignores the tap. Experts open a
        // web page built from expertHost plus doctorId, and everyone else opens the profile screen
        // for uid.
        if (item.anonymous == false) {
            if (item.answerer?.expert == true) {
                val url = "${LoginHelper.expertHost}${item.answerer?.doctorId}"
                NewH5Activity.launch(itemView.context, H5Params(url, ""))
            } else ARouter.getInstance().build("/dynamic/PersonalDetailActivity")
                    .withInt("uid", item.answerer?.uid.toIntOr())
                    .navigation()
        }
    }

    /**
     * Adds the new answers, then calls block with the start index and count for the caller to
     * notify. For example, 10 existing answers plus 5 new ones gives block(10, 5). Both branches
     * pass the same values, since preSize is 0 in the first.
     */
    fun appendAnswers(answerList: List<QaAnswer>, block: (Int, Int) -> Unit) {
        val preSize = this.answers.size
        this.answers.addAll(answerList)
        if (preSize == 0) {
            block(0, answerList.size)
        } else {
            block(preSize, answerList.size)
        }
    }

    /**
     * Receives every notification from onLikeResult, the share listener and clearAnswers.
     */
    var loadMoreWrapper: LoadMoreWrapper? = null

    @SuppressLint("NotifyDataSetChanged")
    fun clearAnswers() {
        this.answers.clear()
        // A full refresh, because every position is gone.
        loadMoreWrapper?.notifyDataSetChanged()
    }

    var sortType: Int = -1
    /**
     * Passed as the first field of ShareContent when a share dialog is built.
     */
    var pageSource: String = ""
}
