/*
 * Shows one comment's detail screen: the comment itself, the content it replies to, a like button
 * and a paged list of replies. Pull-to-refresh drives all loading. A refresh asks CommentViewModel
 * for the detail and the first reply page, and each result comes back through LiveData to
 * bindCommentDetail or bindCommentList. Likes go the other way: toggleLike calls
 * CommunityViewModel, whose whetherSuccess result is applied by bindLikeState. The comment field
 * holds the last loaded detail and is read by the like, copy and like-binding paths. The EventBus
 * registration in onCreate is released in onDestroy.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ColorUtils2
import com.obtenia.ydlcommon.utils.ExpandTextUtils
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.CommentAdapter
import com.welreno.dynamic.databinding.ActivityCommentDetailBinding
import com.welreno.dynamic.dialog.CopyDialog
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.dynamic.fragment.CommentActionListener
import com.welreno.dynamic.viewmodel.CommentViewModel
import com.welreno.dynamic.viewmodel.CommunityViewModel
import de.greenrobot.event.EventBus
import community.Comment
import community.CommentList
import community.LikeResult
import api.ApiResult
import zc.EventMessage
import ext.gone
import ext.orDefault
import ext.visible

/**
 * ARouter can open this screen by path, but the caller must still put an Int under "commentId", or
 * initViewAndData reads -1.
 */
@Route(path = "/dynamic/CommentDetailActivity")
class CommentDetailActivity : BaseActivityWithViewBinding<ActivityCommentDetailBinding>() {


    companion object CommentDetailStarter {

        /**
         * Stores the id under the same "commentId" key that initViewAndData reads back.
         */
        fun start(context: Context, commentId: Int) {
            val intent = Intent(context, CommentDetailActivity::class.java)
            intent.putExtra("commentId", commentId)
            context.startActivity(intent)
        }

    }

    override fun setStatusBarBlackFont(): Boolean {
        return true
    }

    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }

    /**
     * Set only by a successful detail response, so it stays null until then. Until it is set,
     * toggleLike sends id.orDefault() and showCopyDialog has no content to pass.
     */
    private var comment: Comment? = null

    private val commentViewModel: CommentViewModel by viewModels { BaseViewModel.provideViewModel(CommentViewModel(this)) }

    private val communityViewModel by viewModels<CommunityViewModel> { BaseViewModel.provideViewModel(CommunityViewModel(this)) }


    /**
     * Built lazily on first access, normally when initViewAndData assigns it to recyclerView. From
     * then on the one adapter and wrapper pair is shared by both binding methods.
     */
    private val loadMoreWrapper by lazy {
        val commentAdapter = CommentAdapter(binding.articlerl, this@CommentDetailActivity, this@CommentDetailActivity)
        commentAdapter.setCallback(object : CommentActionListener {
            // Scrolls the outer scroll view by the growth of the nested list at the given position
            override fun scrollToItem(position: Int, offset: Int) {
                // findViewByPosition returns null for an item that is not laid out, and then
                // nothing scrolls. Example: a nested list 300 px tall with offset 120 scrolls the
                // outer view down by 180.
                binding.recyclerView.layoutManager?.findViewByPosition(position)?.let {
                    binding.scrollView.scrollBy(0, it.findViewById<RecyclerView>(R.id.recyclerView).height - offset)
                }
            }

            override fun onIndexChanged(index: Int) {}
        })
        val wrapper = LoadMoreWrapper(this@CommentDetailActivity, commentAdapter)
        (wrapper.getInnerAdapter() as? CommentAdapter)?.setLoadMoreWrapper(wrapper)
        wrapper.setLoadMoreView(LayoutInflater.from(this@CommentDetailActivity).inflate(R.layout.community_foot_view, null, false))
        wrapper.setOnLoadMoreListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onRetry() {
            }

            // The no-argument call lets the view model pick the next page from its own paging
            // state. The page arrives via mListLiveData in bindCommentList, and onRetry does
            // nothing.
            override fun onLoadMore() {
                commentViewModel.getCommentList()
            }
        })
        wrapper
    }


    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {

        // A missing extra gives -1, which is passed unchanged to both view-model requests.
        val commentId = intent.getIntExtra("commentId", -1)

        binding.let {
            it.ivBack.setOnClickListener { view -> onBackClick(this, view) }
            it.ivMore.setOnClickListener { view -> showCopyDialog(this, view) }
            it.tvLike.setOnClickListener { view -> toggleLike(this, view) }
            // There is no separate initial load: this auto refresh and the refresh listener are
            // the only paths that call onRefresh.
            it.srl.autoRefresh()
            it.srl.setOnRefreshListener { onRefresh(this@CommentDetailActivity, commentId) }
            it.recyclerView.adapter = loadMoreWrapper
        }
        // All three observers are tied to this activity's lifecycle. Each result type has exactly
        // one binder.
        communityViewModel.whetherSuccess.observe(this) { bindLikeState(this@CommentDetailActivity, it) }
        commentViewModel.mDetailLiveData.observe(this@CommentDetailActivity) { bindCommentDetail(this@CommentDetailActivity, it) }
        commentViewModel.mListLiveData.observe(this@CommentDetailActivity) { bindCommentList(this@CommentDetailActivity, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus in the de.greenrobot package delivers to public methods named onEvent, so
        // onEvent below receives EventMessage posts while registered.
        EventBus.getDefault().register(this@CommentDetailActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears whatever PublishCommentDialog kept under lastInputKey in the default MMKV store,
        // so that value does not outlive this screen.
        MMKV.defaultMMKV().removeValueForKey(PublishCommentDialog.lastInputKey)
        EventBus.getDefault().unregister(this@CommentDetailActivity)
    }

    /**
     * Only the "login" action is handled. It refreshes again so the detail and replies reload
     * after sign-in.
     */
    fun onEvent(event: EventMessage) {
        if ("login" == event.action) {
            binding.srl.autoRefresh()
        }
    }

    override fun getViewBinding(): ActivityCommentDetailBinding {
        return ActivityCommentDetailBinding.inflate(LayoutInflater.from(this@CommentDetailActivity))
    }

    private fun onRefresh(activity: CommentDetailActivity, commentId: Int) {
        // Both requests go out together but are answered separately. The literal 2 matches the
        // setSortType(2) that bindCommentList applies.
        activity.commentViewModel.getCommentDetail(commentId); activity.commentViewModel.getCommentList(commentId, 2, true)
    }

    /**
     * Only SUCCESS carrying a LikeResult changes anything; other statuses are ignored. The local
     * count moves by one in the direction of isLiked, e.g. 5 becomes 6 on a like.
     */
    private fun bindLikeState(activity: CommentDetailActivity, result: ApiResult<*>?) {
        result?.let {
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    (it.data as? LikeResult?)?.let {
                        activity.comment?.liked = it.isLiked
                        if (it.isLiked) activity.comment?.totalLikes = activity.comment?.totalLikes?.plus(1)
                        else activity.comment?.totalLikes = activity.comment?.totalLikes?.minus(1)

                        activity.binding.tvLike.let { like ->
                            like.text = if (activity.comment?.totalLikes != null && activity.comment?.totalLikes != 0) {
                                activity.comment?.totalLikes.toString()
                            } else "点赞"
                            if (activity.comment?.liked == true) {
                                like.setLeftCompoundDrawablesWithIntrinsicBounds(ColorUtils2.getDrawable(activity, R.drawable.non_list_liked))
                                like.setTextColor(activity.getColor(R.color.color_F0A4AD))

                            } else {
                                like.setLeftCompoundDrawablesWithIntrinsicBounds(ColorUtils2.getDrawable(activity, R.drawable.non_list_like))
                                like.setTextColor(activity.getColor(R.color.color_999999))
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun bindCommentDetail(activity: CommentDetailActivity, result: ApiResult<*>?) {
        // Stops the refresh spinner before checking status, so it also ends on failed or empty
        // responses.
        if (activity.binding.srl.isRefreshing) activity.binding.srl.finishRefresh()
        result?.let {
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    (it.data as? Comment?)?.let {
                        // Every later like toggle and copy reads this stored comment.
                        activity.comment = it
                        activity.binding.apply {
                            tvLike.text = if (it.totalLikes != null && it.totalLikes != 0) {
                                it.totalLikes.toString()
                            } else "点赞"
                            tvLike.setLeftCompoundDrawablesWithIntrinsicBounds(if (it.liked == true) {
                                ColorUtils2.getDrawable(activity, R.drawable.non_list_liked)
                            } else {
                                ColorUtils2.getDrawable(activity, R.drawable.non_list_like)
                            })
                            Glide.with(activity).load(it.poster?.avatar).into(ivIcon)
                            tvName.text = it.poster?.nickName
                            // Prefers the descriptive time and falls back to the raw createTime.
                            // The time is followed by two spaces and the IP address.
                            tvInfo.text = "${if (it.createTimeDesc.isNullOrEmpty()) it.createTime else it.createTimeDesc}  IP:${it.ipAddress}"
                            tvContent.text = ExpandTextUtils.toDisplayText(activity, it.content, tvContent.textSize.toInt())
                            it.relation?.let { relation ->
                                group.visible()
                                tvContent1.gravity = (Gravity.START)
                                Glide.with(activity).load(relation.poster?.avatar).into(ivIcon1)
                                tvName1.text = relation.poster?.nickName
                                tvInfo1.text = if (relation.createTimeDesc.isNullOrEmpty()) relation.createTime else relation.createTimeDesc
                                tvContent1.text = ExpandTextUtils.toDisplayText(activity, relation.content, tvContent1.textSize.toInt())
                                clComment.setOnClickListener { view -> openRelation(relation, activity, view) }
                                (activity.loadMoreWrapper.getInnerAdapter() as? CommentAdapter)?.apply {
                                    setPageType(relation.id.orDefault())
                                    setCurrentMember(it.poster)
                                    activity.loadMoreWrapper.notifyDataSetChanged()
                                }
                            } ?: let {
                                // No related content (or no adapter to show it): show the deleted placeholder
                                group.gone()
                                tvContent1.gravity = (Gravity.CENTER)
                                tvContent1.text = "原内容已删除"
                            }
                        }
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun openRelation(relation: Comment, activity: CommentDetailActivity, it: View) {
        // Type 1 opens the voice detail screen. Any other value, null included, routes to the
        // answer detail path with the id as "answerId".
        relation.type.let { type ->
            if (type == 1) {
                VoiceDetailActivity.start(activity.mContext, relation.id.orDefault(), false)
            } else {
                ARouter.getInstance().build("/dynamic/AnswerDetailActivity")
                        .withInt("answerId", relation.id.orDefault())
                        .navigation()
            }
        }

    }

    /**
     * A null list or a non-CommentAdapter inner adapter skips the update, leaving the load-more
     * footer as it was.
     */
    private fun bindCommentList(activity: CommentDetailActivity, result: ApiResult<*>?) {
        result?.let {
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    (it.data as? CommentList?)?.let { commentList ->
                        val list = commentList.list
                        (activity.loadMoreWrapper.getInnerAdapter() as? CommentAdapter)?.apply {
                            if (list != null) {
                                // Page 1 clears the list first, so a refresh replaces the replies
                                // instead of appending duplicates. Later pages are appended.
                                if (activity.commentViewModel.getMPageNo() == 1) {
                                    clear()
                                }
                                setSortType(2)
                                appendComments(list)
                                // Example: total 25. The first 20 loaded calls loadComplete, and 5
                                // more reach 25, so showNoMore.
                                if (getCommentList().size >= commentList.total.orDefault()) {
                                    activity.loadMoreWrapper.showNoMore()
                                } else {
                                    activity.loadMoreWrapper.loadComplete()
                                }

                            }
                        }

                    }
                }
                else -> {

                }
            }
        }
    }

    private fun showCopyDialog(activity: CommentDetailActivity, it: View) {
        // When comment or its content is null, null is passed to showFragment as the fragment.
        activity.showFragment(activity.comment?.content?.let { CopyDialog.newInstance(it) }, "copyDialog")
    }

    private fun onBackClick(activity: CommentDetailActivity, it: View) {
        activity.finish()
    }

    private fun toggleLike(activity: CommentDetailActivity, it: View) {
        // Chooses unFavrite or favrite from the current local liked flag. The response reaches
        // bindLikeState through whetherSuccess, which then updates comment and the button.
        val like = activity.comment?.liked == true
        activity.communityViewModel.let {
            if (like) {
                it.unFavrite(activity.comment?.id.orDefault(), 21, LikeResult(0, false, false, false, false, activity.comment?.liked == true))
            } else {
                it.favrite(activity.comment?.id.orDefault(), 21, LikeResult(0, false, false, false, false, activity.comment?.liked == true))
            }
        }
    }
}
