/*
 * Shows one answer from a question-and-answer community with its paged comment list, and lets the
 * user like, collect, share and comment on it. A pull or auto refresh calls refreshData, which
 * asks AViewModel for the answer and CommentViewModel for the first comment page. LiveData
 * observers then feed handleAnswerDetail and handleComments, which fill the views. Like and
 * collect taps go through CommunityViewModel, whose result updates qaInfo's flags and counters in
 * place before updateActionButtons redraws the bottom bar. qaInfo and commentCount are the shared
 * state that every handler reads and writes, and most actions return early until qaInfo has
 * loaded.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout
import com.obtenia.ydlcommon.view.CustomImageSpan
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.CommentAdapter
import com.welreno.dynamic.databinding.ActivityAnswerDetailBinding
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.CommentActionListener
import com.welreno.dynamic.fragment.CommentDialogs
import com.welreno.dynamic.fragment.CommunityUtils
import com.welreno.dynamic.viewmodel.AViewModel
import com.welreno.dynamic.viewmodel.CommentViewModel
import com.welreno.dynamic.viewmodel.CommunityViewModel

import de.greenrobot.event.EventBus

import community.AnswerDetail
import community.ActionConstants
import community.CommentList
import community.LikeResult
import community.ShareContent

import login.LoginHelper

import zc.EventMessage

import utils.ViewVisibilityUtils
import ext.orDefault

import listener.FollowStateListener

import api.ApiResult

import com.obtenia.ydlcommon.utils.StatusBarUtils

@Route(path = "/dynamic/AnswerDetailActivity")
class AnswerDetailActivity : BaseActivityWithViewBinding<ActivityAnswerDetailBinding>() {

    companion object {

        /**
         * Launches the screen for one answer; it never sets the "toComment" extra, so screens
         * opened this way do not jump to the comment box.
         */
        fun start(context: Context, answerId: Int) {
            val intent = Intent(context, AnswerDetailActivity::class.java)
            intent.putExtra("answerId", answerId)
            context.startActivity(intent)
        }
    }

    /**
     * Null until the first successful detail load; the like, collect and share handlers return
     * early while it is null, and the result handlers change its fields in place.
     */
    private var qaInfo: AnswerDetail? = null

    /**
     * Local comment total shown in the header and bottom bar; it starts from the server total and
     * is then adjusted by replies, deletions and new comments, never going below zero.
     */
    private var commentCount = 0

    /**
     * Read once from the intent extra; while true, runWhenToComment runs its blocks, and since
     * nothing here resets it, every successful detail load repeats the jump to the comment box.
     */
    private var toComment = false

    private val answerViewModel: AViewModel by viewModels { BaseViewModel.provideViewModel(AViewModel(this)) }
    private val commentViewModel: CommentViewModel by viewModels { BaseViewModel.provideViewModel(CommentViewModel(this)) }
    private val communityViewModel
            : CommunityViewModel by viewModels { BaseViewModel.provideViewModel(CommunityViewModel(this)) }

    /**
     * Created lazily on first access, which is the adapter assignment in initViewAndData, so
     * binding must already be inflated by then; the inner CommentAdapter receives the wrapper back
     * through setLoadMoreWrapper so both can reach each other.
     */
    private val commentWrapper: LoadMoreWrapper by lazy {
        LoadMoreWrapper(
            this, CommentAdapter(binding.articlerl, this, this@AnswerDetailActivity)
                .apply {
                    setCallback(object : CommentActionListener {
                        // The reply list inside the row at position grows, so the outer scroll
                        // view is moved down by exactly the height gained; a row going from 120 to
                        // 300 pixels scrolls the page by 180 and the visible content stays in
                        // place.
                        override fun onReplyAdded(position: Int, oldHeight: Int) {
                            val layoutManager = binding.recyclerView.layoutManager
                            if (layoutManager != null) {
                                val view = layoutManager.findViewByPosition(position)
                                if (view != null) {
                                    // keep the outer scroll position while the reply list grows
                                    binding.scrollView.scrollBy(
                                        0,
                                        view.findViewById<RecyclerView>(R.id.recyclerView).height - oldHeight
                                    )
                                }
                            }
                            // A reply means at least one comment exists, so the empty placeholder
                            // is hidden before the count is raised by one.
                            ViewVisibilityUtils.gone(binding.include2.scrollView)
                            updateCommentCount(1)
                        }

                        // Deleting a comment can remove its replies too, hence a count; once the
                        // local total reaches zero the empty placeholder replaces the list.
                        override fun onCommentsDeleted(count: Int) {
                            updateCommentCount(-count)
                            if (commentCount == 0) {
                                showNoComments()
                            }
                        }
                    })
                })
            .apply {
                (innerAdapter as? CommentAdapter)?.setLoadMoreWrapper(this)

                addFootView(
                    LayoutInflater.from(this@AnswerDetailActivity)
                        .inflate(R.layout.community_foot_view, null, false)
                )
                // Scrolling to the footer asks the view model for the next comment page, whose
                // result also arrives through mListLiveData and handleComments.
                setLoadMoreListener(object : LoadMoreWrapper.LoadMoreListener {
                    override fun onLoadMore() {
                        commentViewModel.getCommentList()
                    }

                    override fun onRetry() {
                    }
                })
            }
    }

    /**
     * Redraws the like, collect and comment buttons from qaInfo and commentCount; it is called
     * after the detail loads, after each comment page, after a like or collect result and after a
     * follow change.
     */
    private fun updateActionButtons() {
        // A null qaInfo or answer counts as not liked, so the outline icon and neutral color are
        // shown until data arrives.
        if (qaInfo?.answer?.liked == true) {
            binding.dtWarm.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this@AnswerDetailActivity, R.drawable.non_list_liked)
            )
            binding.dtWarm.setTextColor(resources.getColor(R.color.color_F0A4AD))
        } else {
            binding.dtWarm.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this@AnswerDetailActivity, R.drawable.non_list_like)
            )
            binding.dtWarm.setTextColor(resources.getColor(R.color.platform_color_444444))
        }

        if (qaInfo?.answer?.collected == true) {
            binding.dtCollect.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this@AnswerDetailActivity, R.drawable.non_list_collected)
            )
            binding.dtCollect.setTextColor(resources.getColor(R.color.color_F0A4AD))
        } else {
            binding.dtCollect.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this@AnswerDetailActivity, R.drawable.non_list_collect)
            )
            binding.dtCollect.setTextColor(resources.getColor(R.color.platform_color_444444))
        }

        // orDefault turns a null count into a value that fails the positive check, so a missing or
        // zero count shows the fixed label instead of a number.
        if ((qaInfo?.answer?.totalLikes).orDefault() > 0) {
            binding.dtWarm.text = qaInfo?.answer?.totalLikes.toString()
        } else {
            binding.dtWarm.text = "点赞"
        }
        if ((qaInfo?.answer?.totalFavorites).orDefault() > 0) {
            binding.dtCollect.text = qaInfo?.answer?.totalFavorites.toString()
        } else {
            binding.dtCollect.text = "收藏"
        }
        // Uses the locally tracked commentCount rather than a field of qaInfo, so replies and
        // deletions show up here without a reload.
        if (commentCount > 0) {
            binding.dtComment.text = commentCount.toString()
        } else {
            binding.dtComment.text = "评论"

        }
    }

    /**
     * Runs block 200 milliseconds later on the main thread, and only while toComment is set; the
     * delay lets layout finish first.
     */
    private fun runWhenToComment(block: () -> Unit) {
        if (!toComment) {
            return
        }
        Handler(Looper.getMainLooper()).postDelayed(
            {
                block()
            }, 200
        )
    }

    /**
     * Adds add to the total, clamps below at zero and rebuilds the header text; add = 0 only
     * re-renders, and a total of 1 with add = -3 becomes 0.
     */
    private fun updateCommentCount(add: Int) {
        commentCount += add
        if (commentCount < 0) {
            commentCount = 0
        }
        binding.tvCommentCount.text = SpannableString("评论 $commentCount")
            .apply {
                // Indices 0 to 2 cover the two-character label, so it is bold while the space and
                // number from index 2 to the end are gray; for a total of 12 the gray part is "
                // 12".
                setSpan(StyleSpan(Typeface.BOLD), 0, 2, 0)
                setSpan(ForegroundColorSpan(getColor(R.color.color_999999)), 2, length, 0)
            }
    }

    /**
     * Shows the second empty layout in place of the comment list; it does not touch the answer
     * itself.
     */
    private fun showNoComments() {
        binding.run {
            ViewVisibilityUtils.gone(recyclerView)
            ViewVisibilityUtils.visible(include2.scrollView)
            include2.ivEmpty.setImageResource(R.drawable.icon_empty)
            include2.tvEmpty.text = "用文字鼓舞人心"
        }
    }

    /**
     * Shows the first empty layout and hides the refresh container, the more button and the bottom
     * bar, so nothing about the answer can be acted on afterwards.
     */
    private fun showDeleted() {
        binding.run {
            ViewVisibilityUtils.visible(include1.scrollView)
            include1.ivEmpty.setImageResource(R.drawable.icon_delete)
            include1.tvEmpty.text = "内容已删除"
            ViewVisibilityUtils.gone(srl)
            ViewVisibilityUtils.gone(ivMore)
            ViewVisibilityUtils.gone(cl)
        }

    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which is still sent to the view models as the answer id.
        val answerId = intent.getIntExtra("answerId", 0)
        toComment = intent.getBooleanExtra("toComment", false)
        // The screen draws under the status bar, so the fake bar, the back and more buttons and
        // the collapsing layout are all pushed down by its height.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        binding.fakeStatusBar.layoutParams.height = statusBarHeight
        (binding.ivBack.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight
        (binding.ivMore.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight
        binding.ctwiwv.setPadding(0, statusBarHeight, 0, 0)
        binding.ctwiwv.mBlock = object : CollapsingToolbarWidthIconWithVGLayout.CollapsingListener {
            // The collapse ratio is applied directly as alpha, so the toolbar and fake status bar
            // fade in as the header collapses.
            override fun onOffsetRatio(ratio: Float) {
                binding.fakeStatusBar.alpha = ratio
                binding.toolbar.alpha = ratio
            }

            override fun onMainClick() {
            }

            // Falls back to the orDefault id when the answer has not loaded yet.
            override fun onSubClick() {
                QuestionDetailActivity.launch(this@AnswerDetailActivity, qaInfo?.id.orDefault())
            }
        }
        // Collapses the header early when the screen was opened to comment; the comment dialog
        // itself is opened later, once the detail has loaded.
        runWhenToComment {
            binding.appBar.setExpanded(false)
        }

        // First access to commentWrapper, which builds the wrapper and its CommentAdapter.
        binding.recyclerView.adapter = commentWrapper
        binding.srl.autoRefresh()
        // Every refresh, whether pulled by the user, started here or started by the login event,
        // reloads both the answer and the first comment page.
        binding.srl.setOnRefreshListener { _ ->
            refreshData(this, answerId)
        }
        binding.tvEdit.setOnClickListener { onEditClick(this, answerId, it) }
        // The liked state is passed as a lambda so CommunityUtils reads the current value of
        // qaInfo each time, not the value at setup.
        CommunityUtils.bindLike(binding.dtWarm, binding.articlerl, {
            qaInfo?.answer?.liked == true
        })
        binding.dtWarm.setOnClickListener { view ->
            onLikeClick(this@AnswerDetailActivity, view)
        }
        binding.dtComment.setOnClickListener { view ->
            onDotCommentClick(this@AnswerDetailActivity, view)
        }
        binding.dtCollect.setOnClickListener { view ->
            onCollectClick(this@AnswerDetailActivity, view)
        }

        // Results of both like and collect requests arrive on this single LiveData and are told
        // apart by isClickedType.
        communityViewModel.whetherSuccess.observe(this) {
            handleLikeCollectResult(this, it)
        }
        binding.ivBack.setOnClickListener {
            onBackClick(this, it)
        }

        binding.ivMore.setOnClickListener {
            onShareClick(this, it)
        }
        answerViewModel.mAnswerLiveData.observe(this) { handleAnswerDetail(it) }
        commentViewModel.mListLiveData.observe(this) { handleComments(this, answerId, it) }

        // Both events are sent on every opening, one with only part and one with empty position
        // and element.
        EventTracker.onEvent("page_visit", hashMapOf("part" to "post_detail_$answerId"))
        EventTracker.onEvent(
            "page_visit",
            hashMapOf("part" to "post_detail_$answerId", "position" to "", "element" to "")
        )
    }

    /**
     * Asks for the comment list with the sort value 2, the same value handleComments gives the
     * adapter, and true as the last argument.
     */
    private fun refreshData(activity: AnswerDetailActivity, answerId: Int) {
        activity.answerViewModel.getAnswerDetail(answerId)
        activity.commentViewModel.getCommentList(answerId, 2, true)
    }

    /**
     * Opens the shared comment dialog for this answer with type 2; CommentsScrollAction is passed
     * as the callback that shows and scrolls to the list and adds one to the count.
     */
    private fun onEditClick(activity: AnswerDetailActivity, answerId: Int, it: View?) {
        CommentDialogs.showCommentDialog(
            activity,
            "foot_column",
            "comment",
            type = 2,
            entityId = answerId,
            wrapper = activity.commentWrapper
        ) { CommentsScrollAction(activity)() }
        EventTracker.onEvent(
            "common_click",
            hashMapOf(
                "part" to "post_detail_$answerId",
                "position" to "foot_column",
                "element" to "comment"
            )
        )
    }

    /**
     * Handles every comment page; non-success results only stop the refresh spinner.
     */
    private fun handleComments(activity: AnswerDetailActivity, answerId: Int, it: ApiResult<CommentList>?) {
        activity.run {
            binding.srl.takeIf { it.isRefreshing }?.finishRefresh()
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    it.data?.apply {
                        // Redraws the bottom bar because commentCount may have changed since the
                        // last draw.
                        updateActionButtons()
                        val commentAdapter = activity.commentWrapper.innerAdapter as? CommentAdapter
                        val commentList = this.list
                        if (commentAdapter != null && commentList != null) {
                            // Page 1 means a refresh, so older rows are dropped before the new
                            // page is added; later pages are appended.
                            if (commentViewModel.getMPageNo() == 1) {
                                commentAdapter.clear()
                            }
                            // A server total of zero (or null) shows the empty placeholder and
                            // returns before any rows are added or the load-more state is set.
                            if (this.total.orDefault() == 0) {
                                activity.showNoComments()
                                return
                            }
                            ViewVisibilityUtils.visible(binding.recyclerView)
                            commentAdapter.setPageType(answerId)
                            commentAdapter.setSortType(2)
                            commentAdapter.appendComments(commentList)
                            // Paging stops once loaded rows reach the server total; with a total
                            // of 25, 20 loaded rows keep loading enabled and 25 show the end
                            // footer.
                            if (commentAdapter.getCommentList().size >= this.total.orDefault()) {
                                commentWrapper.showNoMore()
                            } else {
                                commentWrapper.loadComplete()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends unlike or like for the answer with 14 as the second argument; the LikeResult holds the
     * current flags, and its isClickedType tells handleLikeCollectResult which counter to change.
     */
    private fun onLikeClick(activity: AnswerDetailActivity, view: View?) {
        qaInfo ?: return
        // The request is chosen from the current state, so a tap on a liked answer unlikes it.
        if (qaInfo?.answer?.liked == true) {
            activity.communityViewModel.unFavrite(
                qaInfo?.answer?.id.orDefault(),
                14,
                LikeResult(
                    followed = qaInfo?.followed ?: false,
                    blockState = qaInfo?.answer?.answerer?.blacked ?: false,
                    deleteState = false,
                    collected = qaInfo?.answer?.collected ?: false,
                    isLiked = qaInfo?.answer?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_WARM
                ),
            )
        } else {
            activity.communityViewModel.favrite(
                qaInfo?.answer?.id.orDefault(),
                14,
                LikeResult(
                    followed = qaInfo?.followed ?: false,
                    blockState = qaInfo?.answer?.answerer?.blacked ?: false,
                    deleteState = false,
                    collected = qaInfo?.answer?.collected ?: false,
                    isLiked = qaInfo?.answer?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_WARM
                ),
            )
        }
    }

    /**
     * Collapses the header and scrolls to the comment heading; the tapped view is not used.
     */
    private fun onDotCommentClick(activity: AnswerDetailActivity, view: View?) {
        activity.binding.appBar.setExpanded(false)
        activity.binding.scrollView.smoothScrollTo(0, activity.binding.tvCommentCount.top)
    }

    /**
     * Works like onLikeClick but with 24 as the second argument and the collect flag and type.
     */
    private fun onCollectClick(activity: AnswerDetailActivity, view: View?) {
        qaInfo ?: return
        if (qaInfo?.answer?.collected == true) {
            activity.communityViewModel.unFavrite(
                qaInfo?.answer?.id.orDefault(),
                24,
                LikeResult(
                    followed = qaInfo?.followed ?: false,
                    blockState = qaInfo?.answer?.answerer?.blacked ?: false,
                    deleteState = false,
                    collected = qaInfo?.answer?.collected ?: false,
                    isLiked = qaInfo?.answer?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_COLLECT
                ),
            )
        } else {
            activity.communityViewModel.favrite(
                qaInfo?.answer?.id.orDefault(),
                24,
                LikeResult(
                    followed = qaInfo?.followed ?: false,
                    blockState = qaInfo?.answer?.answerer?.blacked ?: false,
                    deleteState = false,
                    collected = qaInfo?.answer?.collected ?: false,
                    isLiked = qaInfo?.answer?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_COLLECT
                ),
            )
        }
    }

    /**
     * Only a success changes local state: the returned flag replaces the old one and the counter
     * moves by one in that direction, without reloading the answer.
     */
    private fun handleLikeCollectResult(activity: AnswerDetailActivity, it: ApiResult<LikeResult>?) {
        activity.run {
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    val positive: Boolean
                    if (it.data?.isClickedType == ActionConstants.CLICK_WARM) {
                        // The new flag comes from the server result; with 5 likes and isLiked true
                        // the count becomes 6, with isLiked false it becomes 4.
                        qaInfo?.answer?.liked = it.data?.isLiked
                        positive = qaInfo?.answer?.liked == true
                        qaInfo?.answer?.totalLikes = if (positive) {
                            // A null count stays null because of the safe call, and
                            // updateActionButtons then shows the label.
                            qaInfo?.answer?.totalLikes?.plus(1)
                        } else {
                            qaInfo?.answer?.totalLikes?.minus(1)
                        }
                    } else if (it.data?.isClickedType == ActionConstants.CLICK_COLLECT) {
                        qaInfo?.answer?.collected = it.data?.collected
                        positive = qaInfo?.answer?.collected == true
                        qaInfo?.answer?.totalFavorites = if (positive) {
                            qaInfo?.answer?.totalFavorites?.plus(1)
                        } else {
                            qaInfo?.answer?.totalFavorites?.minus(1)
                        }
                    }
                    // Runs for any successful result, even when isClickedType matches neither
                    // branch and nothing changed.
                    updateActionButtons()
                }
                else -> {}
            }
        }
    }

    private fun onBackClick(activity: AnswerDetailActivity, view: View?) {
        activity.finish()
    }

    /**
     * Needs a loaded answer; it logs the click and then opens ShareDialog in the answer-owner,
     * anonymous or other-user mode.
     */
    private fun onShareClick(activity: AnswerDetailActivity, view: View?) {
        qaInfo ?: return
        EventTracker.onEvent(
            "common_click",
            hashMapOf(
                "part" to "post_detail_${qaInfo?.answer?.id}",
                "position" to "top_column",
                "element" to "share"
            )
        )
        // 1: own post, 2: anonymous post, 3: someone else's post
        val userType = if (qaInfo?.answer?.answerer?.loginUser == true) {
            1
        } else if (qaInfo?.anonymous == true) {
            2
        } else {
            3
        }
        // FollowListener gets the dialog's follow, block and delete outcome and writes it back
        // into qaInfo.
        activity.showFragment(
            ShareDialog(
                showType = userType,
                favriteState = qaInfo?.followed == true,
                blockState = qaInfo?.blacked == true,
                targetId = qaInfo?.id.orDefault(),
                uid = qaInfo?.poster?.uid.orDefault(),
                bean = ShareContent(
                    qaInfo?.content.toString(),
                    "${ActionConstants.VOICE_QA}${qaInfo?.id}",
                    "${qaInfo?.totalAnswers}个回答"
                ),
                deleteType = 4,
                listener = FollowListener(activity)
            ), "share"
        )
    }

    /**
     * Fills the header and answer body from a loaded detail; success with null data and any error
     * both show the deleted state.
     */
    private fun handleAnswerDetail(it: ApiResult<AnswerDetail>?) {
        it ?: return
        when (it.status) {
            ApiRequestStatus.SUCCESS -> {
                val answerDetail = it.data
                answerDetail?.let { detail ->
                    qaInfo = detail
                    updateActionButtons()
                    binding.run {
                        ViewVisibilityUtils.visible(cLayout)
                        ViewVisibilityUtils.visible(cl)
                        // When opened to comment, this opens the comment box through the edit
                        // button's own click path and scrolls to the comment heading.
                        runWhenToComment {
                            binding.tvEdit.performClick()
                            binding.scrollView.smoothScrollTo(
                                0, binding.tvCommentCount.top
                            )
                        }

                        // The whole question title is bold.
                        toolbar.title = SpannableString(detail.title).apply {
                            setSpan(
                                StyleSpan(Typeface.BOLD), 0, this.length, 0
                            )
                        }

                        // the "?" placeholder is replaced by an arrow icon
                        val value = "${detail.totalAnswers.orDefault()} 个回答 ?     ${detail.totalViews} 次阅读"
                        // For "12 个回答 ?     300 次阅读", the icon replaces the single "?" character,
                        // "12 " from index 0 to the first "个" is dark, and the spaces and "300 "
                        // after the "?" up to "次" are dark too.
                        toolbar.subtitle = SpannableString(
                            value
                        ).apply {
                            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_enter_gray, null)
                            // An ImageSpan needs bounds, so the drawable is sized to its intrinsic
                            // width and height before use.
                            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                            drawable?.let {
                                val imageSpan = CustomImageSpan(it)
                                setSpan(
                                    imageSpan, value.indexOf("?"), value.indexOf("?") + 1,
                                    ImageSpan.ALIGN_BASELINE
                                )
                            }
                            setSpan(
                                ForegroundColorSpan(getColor(R.color.color_333333)),
                                0,
                                value.indexOf("个"),
                                0
                            )
                            setSpan(
                                ForegroundColorSpan(getColor(R.color.color_333333)),
                                value.indexOf("?") + 1,
                                value.indexOf("次"),
                                0
                            )
                        }

                        Glide.with(this@AnswerDetailActivity)
                            .load(detail.answer?.answerer?.avatar)
                            .into(ivIcon)
                        ivIcon.setOnClickListener { onAvatarClick(detail, this@AnswerDetailActivity, it) }
                        tvName.text = detail.answer?.answerer?.nickName

                        tvInfo.text = StringBuilder().apply {
                            // An empty or null description falls back to the raw creation time; a
                            // null IP address is appended by StringBuilder as the text "null".
                            append(
                                detail.answer?.createTimeDesc.takeUnless { it.isNullOrEmpty() }
                                    ?: detail.answer?.createTime
                            )
                            append("  IP:")
                            append(
                                detail.answer?.ipAddress
                            )
                        }.toString()

                        (detail.answer?.answerer?.tags?.getOrNull(0) ?: "").let {
                            tvLabel1.text = it
                            tvLabel1.setBackgroundResource(CommunityUtils.labelBackgroundRes(it))
                        }

                        tvLabel2.isVisible = detail.answer?.isQuality == true

                        tvContent.text = detail.answer?.content

                        tvChat.isVisible = detail.answer?.answerer?.showChat == true

                        tvChat.setOnClickListener { view ->
                            onChatClick(this@AnswerDetailActivity, detail, view)
                        }
                        // Resets the local total to the server value on each load;
                        // updateCommentCount(0) only redraws the header.
                        commentCount = detail.answer?.totalComments.orDefault()
                        updateCommentCount(0)

                        val commentAdapter = commentWrapper.innerAdapter as? CommentAdapter
                        val answerer = detail.answer?.answerer
                        if (commentAdapter != null && answerer != null) {
                            // The adapter needs the answerer to render comment rows, so every row
                            // is rebound once it is set.
                            commentAdapter.setCurrentMember(answerer)
                            commentWrapper.notifyDataSetChanged()
                        }
                    }
                } ?: kotlin.run {
                    showDeleted()
                }
            }
            ApiRequestStatus.ERROR -> {
                showDeleted()
            }
            else -> {}
        }
    }

    /**
     * Opens a private chat with the answerer, whose uid is passed as a string.
     */
    private fun onChatClick(activity: AnswerDetailActivity, bean: AnswerDetail, view: View) {
        CommunityUtils.openPrivateChat(activity, bean.answer?.answerer?.uid.toString())
    }

    private fun onAvatarClick(
        qaInfo: AnswerDetail,
        activity: AnswerDetailActivity,
        view: View
    ) {
        // Experts open their web profile page built from doctorId; everyone else opens the in-app
        // personal page by the answerer's uid.
        if (qaInfo.answer?.answerer?.expert == true) {
            NewH5Activity.launch(
                activity,
                H5Params(LoginHelper.expertHost + "${qaInfo.answer?.answerer?.doctorId}", "")
            )
        } else {
            // The uid falls back through orDefault when it is missing.
            ARouter.getInstance()
                .build("/dynamic/PersonalDetailActivity")
                .withInt("uid", qaInfo.answer?.answerer?.uid.orDefault())
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so login events reach onEvent while the
        // activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the draft that PublishCommentDialog keeps under lastInputKey, so leaving the
        // screen discards any text not yet sent.
        MMKV.defaultMMKV().removeValueForKey(PublishCommentDialog.lastInputKey)
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus of this package delivers posts to public methods named onEvent; a
     * "login" action triggers a refresh so the view reflects the signed-in user.
     */
    fun onEvent(eventMessage: EventMessage) {
        if ("login" == eventMessage.action) {
            binding.srl.autoRefresh()
        }
    }

    override fun setStatusBarBlackFont(): Boolean {
        return true
    }

    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }

    override fun getViewBinding(): ActivityAnswerDetailBinding {
        return ActivityAnswerDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Copies the follow and block state from the share dialog into qaInfo and closes the screen
     * when the result reports the item deleted.
     */
    class FollowListener(val activity: AnswerDetailActivity) : FollowStateListener {
        override fun stateIsSuccess(bean: LikeResult) {
            activity.qaInfo?.followed = bean.followed
            activity.qaInfo?.blacked = bean.blockState
            activity.updateActionButtons()
            if (bean.deleteState) {
                activity.finish()
            }
        }
    }

    /**
     * Runs after a comment is published from the dialog: it shows the list, scrolls to the comment
     * heading, hides the empty placeholder and counts the new comment.
     */
    class CommentsScrollAction(val activity: AnswerDetailActivity) : kotlin.jvm.functions.Function0<Unit> {
        override fun invoke() {
            ViewVisibilityUtils.visible(activity.binding.recyclerView)
            activity.binding.scrollView.smoothScrollTo(0, activity.binding.tvCommentCount.top)
            ViewVisibilityUtils.gone(activity.binding.include2.scrollView)
            activity.updateCommentCount(1)
        }
    }
}
