/*
 * Shows one post in detail: its author, content, images, topic, planet card, ad banners, a paged
 * comment list, the users who sent warmth, and buttons for warm, collect, follow and share.
 * Pull-to-refresh fires four view-model requests, and LiveData observers send each result to a
 * matching on...Result handler. The detail handler stores the post in `voice`, which the buttons
 * and updateVoiceViews read. Toggle taps send a state snapshot to communityViewModel; its
 * whetherSuccess observer patches `voice`, redraws and refetches the warm users. commentCount is
 * shared by the comment header, the comment callbacks and the comment dialog.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tencent.mmkv.MMKV
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_router.manager.Router
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ExpandTextUtils
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.AlbumAdapter
import com.welreno.dynamic.adapter.CommentAdapter
import com.welreno.dynamic.adapter.IconAdapter
import com.welreno.dynamic.databinding.ActivityVoiceDetailBinding
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.CommentActionListener
import com.welreno.dynamic.fragment.CommentDialogs
import com.welreno.dynamic.fragment.CommunityUtils
import com.welreno.dynamic.view.adapter.ImageAdapter
import com.welreno.dynamic.viewmodel.CommentViewModel
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.UserViewModel
import com.welreno.dynamic.viewmodel.VoiceDetailViewModel
import com.welreno.user.api.service.IUserService
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import de.greenrobot.event.EventBus
import community.ActionConstants
import community.CommentList
import community.FollowMemberList
import community.LikeResult
import community.ShareContent
import listener.FollowStateListener
import event.DeleteEvent
import adbean.AdBannerList
import homebean.BannerItem
import community.Voice
import service.ServiceLocator
import api.ApiResult
import utils.ViewVisibilityUtils
import ext.dpToPx
import ext.toIntOrDefault
import com.obtenia.ydlcommon.utils.StatusBarUtils
import zc.EventMessage

@Route(path = "/dynamic/VoiceDetailActivity")
class VoiceDetailActivity : BaseActivityWithViewBinding<ActivityVoiceDetailBinding>() {

    companion object {
        /**
         * Both extras are read back in initViewAndData; a missing voiceId falls back to 0 there,
         * and toComment to false.
         */
        fun start(context: Context, voiceId: Int, toComment: Boolean) {
            val intent = Intent(context, VoiceDetailActivity::class.java)
            intent.putExtra("voiceId", voiceId)
            intent.putExtra("toComment", toComment)
            context.startActivity(intent)
        }
    }

    /**
     * Null until the first successful detail result; click handlers return early while it is null,
     * so taps before loading do nothing.
     */
    private var voice: Voice? = null
    /**
     * Local running total of comments behind the header text; seeded from the post's
     * totalComments, then moved by ±n as comments are added or deleted, without refetching.
     */
    private var commentCount = 0

    private val voiceDetailViewModel by viewModels<VoiceDetailViewModel> {
        BaseViewModel.provideViewModel(VoiceDetailViewModel(this))
    }
    private val commentViewModel by viewModels<CommentViewModel> {
        BaseViewModel.provideViewModel(CommentViewModel(this))
    }
    private val userViewModel by viewModels<UserViewModel> {
        BaseViewModel.provideViewModel(UserViewModel(this))
    }
    private val communityViewModel by viewModels<CommunityViewModel> {
        BaseViewModel.provideViewModel(CommunityViewModel(this))
    }

    override fun getViewBinding(): ActivityVoiceDetailBinding =
        ActivityVoiceDetailBinding.inflate(LayoutInflater.from(this))

    override fun setStatusBarBlackFont(): Boolean = true

    override fun turnOnImmersiveStatusBar(): Boolean = true

    /**
     * Lazy because it reads binding, so it is first built when initViewAndData sets it as the
     * adapter. The inner CommentAdapter gets a back-reference to this wrapper.
     */
    private val loadMoreWrapper by lazy {
        LoadMoreWrapper(this, CommentAdapter(binding.articlerl, this, this).apply {
            setCallback(object : CommentActionListener {
                // comment is used as an adapter position. Scrolls the outer scroll view by the gap
                // between the item's nested reply list height and realTimeViewHeight; e.g. 300 px
                // minus 180 px scrolls 120 px down. If that item is not laid out, the scroll is
                // skipped but the count still goes up.
                override fun onReplyAdded(comment: Int, realTimeViewHeight: Int) {
                    val layoutManager = binding.recyclerView.layoutManager
                    layoutManager?.run {
                        findViewByPosition(comment)?.run {
                            val subView = findViewById<RecyclerView>(R.id.recyclerView)
                            val expectScrollHeight = subView.height - realTimeViewHeight
                            binding.scrollView.scrollBy(0, expectScrollHeight)
                        }

                    }
                    ViewVisibilityUtils.hide(binding.include2.scrollView)
                    updateCommentCount(1)
                }

                override fun onCommentsDeleted(comment: Int) {
                    // After a delete, a count that reaches 0 swaps the list for the empty
                    // placeholder.
                    updateCommentCount(-comment)
                    if (commentCount == 0) showEmptyComments()
                }
            })
        }).apply {
            (getInnerAdapter() as? CommentAdapter)?.run {
                setLoadMoreWrapper(this@apply)
            }
        }
    }

    /**
     * Adds i, clamps at 0 and redraws the header. Calling it with 0 only redraws. Example: count 3
     * gives "评论 3"; chars 0–2 (the label) are bold and chars 2–4 (space and digit) grey.
     */
    private fun updateCommentCount(i: Int) {
        commentCount += i
        if (commentCount < 0) {
            commentCount = 0
        }
        // bold title, grey count
        val text = SpannableString("评论 $commentCount")
        text.setSpan(StyleSpan(Typeface.BOLD), 0, 2, 0)
        text.setSpan(ForegroundColorSpan(getColor(R.color.color_999999)), 2, text.length, 0)
        binding.tvCommentCount.text = text
    }

    /**
     * include2 is the empty placeholder of the comment section, kept apart from include1, which
     * covers the whole page.
     */
    private fun showEmptyComments() {
        ViewVisibilityUtils.hide(binding.recyclerView)
        ViewVisibilityUtils.show(binding.include2.scrollView)
        binding.include2.ivEmpty.setImageResource(R.drawable.icon_empty)
        binding.include2.tvEmpty.text = "用文字鼓舞人心"
    }

    /**
     * Used both for a null detail payload and for an ERROR status; it hides the refresh layout,
     * the more button and the bottom bar, so no further actions are reachable.
     */
    private fun showDeletedContent() {
        ViewVisibilityUtils.show(binding.include1.scrollView)
        binding.include1.ivEmpty.setImageResource(R.drawable.icon_delete)
        binding.include1.tvEmpty.text = "内容已删除"
        ViewVisibilityUtils.hide(binding.srl)
        ViewVisibilityUtils.hide(binding.ivMore)
        ViewVisibilityUtils.hide(binding.cl)
    }

    /**
     * Redraws the counters and toggle states from `voice` alone. It is rerun after every toggle
     * result and share result, so changing a toggle only needs `voice` to be patched first.
     */
    private fun updateVoiceViews() {
        when (voice?.totalComments == 0) {
            false -> binding.dtComment.text = voice?.totalComments.toString()
            else -> binding.dtComment.text = "评论"
        }
        when (voice?.followed == true) {
            true -> binding.follow.setFollowedState()
            else -> binding.follow.setUnfollowedState()
        }
        when (voice?.collected == true) {
            true -> {
                binding.dtCollect.setTopCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.non_list_collected
                    )
                )
                binding.dtCollect.setTextColor(resources.getColor(R.color.color_F0A4AD))
            }
            else -> {
                binding.dtCollect.setTopCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.non_list_collect
                    )
                )
                binding.dtCollect.setTextColor(resources.getColor(R.color.platform_color_444444))
            }
        }

        when (voice?.liked == true) {
            true -> {
                // isClick is set only by onWarmClick, so the warm animation plays after a user tap
                // that ends liked, not on a refresh; it is cleared at once so it plays only once.
                if (voice?.isClick == true) {
                    CommunityUtils.playWarmAnimation(binding.lottie)
                    voice?.isClick = false
                }
                binding.dtWarm.setTopCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.non_list_warmed
                    )
                )
                binding.dtWarm.setTextColor(resources.getColor(R.color.color_F0A4AD))
            }
            else -> {
                voice?.isClick = false
                binding.dtWarm.setTopCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.non_list_warm
                    )
                )
                binding.dtWarm.setTextColor(resources.getColor(R.color.platform_color_444444))
            }
        }
        // Counts above 0 show the number; 0 or a value toIntOrDefault cannot read shows the plain
        // label.
        if (voice?.totalLikes.toIntOrDefault() > 0) {
            binding.dtWarm.text = voice?.totalLikes.toString()
        } else {
            binding.dtWarm.text = "温暖"
        }
        if (voice?.totalFavorites.toIntOrDefault() > 0) {
            binding.dtCollect.text = voice?.totalFavorites.toString()
        } else {
            binding.dtCollect.text = "收藏"
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        val voiceId = intent.getIntExtra("voiceId", 0)
        val toComment = intent.getBooleanExtra("toComment", false)
        // The status bar height pushes the fake bar, the back and more buttons and the collapsing
        // layout below an immersive status bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        binding.fakeStatusBar.layoutParams.height = statusBarHeight
        (binding.ivBack.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight
        (binding.ivMore.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight
        binding.ctwiwv.setPadding(0, statusBarHeight, 0, 0)
        binding.ctwiwv.mBlock =
            object : CollapsingToolbarWidthIconWithVGLayout.CollapsingListener {
                override fun onMainClick() {
                }

                override fun onSubClick() {
                }

                // ratio comes from the collapsing layout; the toolbar and fake bar fade in as it
                // collapses.
                override fun onOffsetRatio(ratio: Float) {
                    binding.fakeStatusBar.alpha = ratio
                    binding.toolbar.alpha = ratio
                }
            }
        if (toComment) {
            // Collapsing the app bar lets the page open with the comment area in reach.
            binding.appBar.setExpanded(false)
        }
        binding.recyclerView.adapter = loadMoreWrapper
        val footView =
            LayoutInflater.from(this).inflate(R.layout.community_foot_view, null, false)
        loadMoreWrapper.addFootView(footView)

        loadMoreWrapper.setOnLoadMoreListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // Called without arguments, so page tracking stays inside commentViewModel;
                // onCommentListResult reads getMPageNo() to know whether a page is the first.
                commentViewModel.getCommentList()
            }

            override fun onRetry() {
            }
        })
        // autoRefresh() on srl starts the first load, and setOnRefreshListener registers the
        // refresh block. Every refresh reloads the detail, the banners, the first comment page
        // (page 1, true) and the warm users, so all four sections are fetched together.
        binding.srl.autoRefresh()
        binding.srl.setOnRefreshListener {
            voiceDetailViewModel.getVoiceDetail(voiceId)
            voiceDetailViewModel.getAvailables()
            commentViewModel.getCommentList(voiceId, 1, true)
            // The same warm-users request is repeated after each successful toggle in the
            // whetherSuccess observer.
            userViewModel.getUserList(5, 25, voiceId)
        }
        binding.tvEdit.setOnClickListener {
            // The trailing block runs after a comment is posted: it shows the list, scrolls to the
            // header, hides the empty placeholder and adds one to the count.
            CommentDialogs.showCommentDialog(
                this,
                "foot_column",
                "comment",
                1,
                voiceId,
                wrapper = loadMoreWrapper
            ) {
                ViewVisibilityUtils.show(binding.recyclerView)
                binding.scrollView.smoothScrollTo(0, binding.tvCommentCount.top)
                ViewVisibilityUtils.hide(binding.include2.scrollView)
                updateCommentCount(1)
            }
        }
        binding.tvWarmCount.setOnClickListener { openWarmPage() }
        // The lambda is read at tap time, so the animation binding always sees the current liked
        // state.
        CommunityUtils.bindWarmAnimation(binding.dtWarm, binding.lottie) { voice?.liked == true }
        binding.dtWarm.setOnClickListener(this::onWarmClick)
        binding.dtComment.setOnClickListener {
            binding.appBar.setExpanded(false)
            scrollToComments()
        }
        binding.dtCollect.setOnClickListener { onCollectClick() }
        // Handles the result of every favrite/unFavrite call from this screen. isClickedType,
        // copied from the snapshot sent with the request, picks which field of `voice` to patch.
        // Any type other than warm, collect or follow is treated as a block-state change.
        communityViewModel.whetherSuccess.observe(this) {
            it ?: return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    val likeResult = it.data
                    if (likeResult?.isClickedType == ActionConstants.CLICK_WARM) {
                        // Counts move locally by one instead of refetching; e.g. totalLikes 3 and
                        // a successful like gives 4. A null total stays null because of the safe
                        // calls.
                        voice?.liked = likeResult?.isLiked
                        voice?.apply {
                            if (liked == true) {
                                totalLikes = totalLikes?.plus(1)
                            } else {
                                totalLikes = totalLikes?.minus(1)
                            }
                        }
                    } else if (likeResult?.isClickedType == ActionConstants.CLICK_COLLECT) {
                        voice?.collected = likeResult?.isCollected
                        voice?.apply {
                            if (collected == true) {
                                totalFavorites = totalFavorites?.plus(1)
                            } else {
                                totalFavorites = totalFavorites?.minus(1)
                            }
                        }
                    } else if (likeResult?.isClickedType == ActionConstants.CLICK_FOLLOW) {
                        voice?.followed = likeResult?.followed
                    } else {
                        voice?.poster?.blacked = likeResult?.blockState
                    }
                    updateVoiceViews()
                    userViewModel.getUserList(5, 25, voiceId)
                }
                else -> {

                }
            }
        }
        binding.follow.setBackgroundResources(R.drawable.bg_corner_12_f0f0f0, R.drawable.bg_corner_12_6ec8f9)
        binding.follow.setTextColors(getColor(R.color.color_b3b3b3), getColor(R.color.white))
        // go picks between unFavrite and favrite for the post id with type 5. Nothing is sent
        // unless checkLogin succeeds, and that login result is what the block returns.
        binding.follow.mBlock = { go ->
            val login = ServiceLocator.getService(IUserService::class.java)
                .checkLogin(this@VoiceDetailActivity, true)
            if (login) {
                if (go) {
                    communityViewModel.unFavrite(
                        voice?.id.toIntOrDefault(), 5,
                        LikeResult(
                            followed = voice?.followed ?: false,
                            blockState = voice?.poster?.blacked ?: false,
                            deleteState = false,
                            collected = voice?.collected ?: false,
                            isLiked = voice?.liked ?: false,
                            isClickedType = ActionConstants.CLICK_FOLLOW
                        )
                    )
                } else {
                    communityViewModel.favrite(
                        voice?.id.toIntOrDefault(), 5,
                        LikeResult(
                            followed = voice?.followed ?: false,
                            blockState = voice?.poster?.blacked ?: false,
                            deleteState = false,
                            collected = voice?.collected ?: false,
                            isLiked = voice?.liked ?: false,
                            isClickedType = ActionConstants.CLICK_FOLLOW
                        )
                    )
                }
            }
            login
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.ivMore.setOnClickListener { onShareClick() }

        // The observers are registered after srl.autoRefresh(), so results are applied through
        // these handlers once they are delivered to this owner.
        voiceDetailViewModel.mContentLiveData.observe(this) { onVoiceDetailResult(toComment, it) }
        voiceDetailViewModel.mAdBanner.observe(this) { onAdBannerResult(voiceId, it) }
        commentViewModel.mListLiveData.observe(this) { onCommentListResult(voiceId, it) }
        userViewModel.mUserLivedata.observe(this) { onWarmUsersResult(it) }
        // Called once here, not in the refresh block, so pull-to-refresh does not repeat it.
        communityViewModel.getCommunityData()
        // Page-visit tracking, keyed by post id in part.
        EventTracker.onEvent("page_visit", hashMapOf<String, Any>().apply {
            this["part"] = "post_detail_$voiceId"
            this["position"] = ""
            this["element"] = ""
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration makes onEvent reachable; onDestroy unregisters the same instance.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the draft stored under the comment dialog's key, so a draft does not carry over
        // to the next post opened.
        MMKV.defaultMMKV().removeValueForKey(PublishCommentDialog.lastInputKey)
        EventBus.getDefault().unregister(this)
    }

    /**
     * A login message triggers srl.autoRefresh() again, the same call that starts the first
     * load, so that the data is fetched again after the user logs in.
     */
    fun onEvent(message: EventMessage) {
        if ("login" == message.action) {
            binding.srl.autoRefresh()
        }
    }

    /**
     * Opens the web page that lists warm senders for this post id; both the warm count label and
     * the avatar list lead here.
     */
    private fun openWarmPage() {
        voice ?: return
        NewH5Activity.launch(
            this,
            H5Params(
                AppConfig.YDL_H5 + "warm?targetId=" + voice?.id + "&targetType=25",
                ""
            )
        )
    }

    /**
     * tvCommentCount.top is the header's offset in the scroll content, so the scroll lands on the
     * comment header.
     */
    private fun scrollToComments() {
        binding.scrollView.smoothScrollTo(0, binding.tvCommentCount.top)
    }

    /**
     * Toggles the collected state with type 22. The snapshot carries the state from before the
     * tap; the new state arrives later in the whetherSuccess observer.
     */
    private fun onCollectClick() {
        voice ?: return
        if (voice?.collected == true) {
            communityViewModel.unFavrite(
                voice?.id.toIntOrDefault(), 22,
                LikeResult(
                    followed = voice?.followed ?: false,
                    blockState = voice?.poster?.blacked ?: false,
                    deleteState = false,
                    collected = voice?.collected ?: false,
                    isLiked = voice?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_COLLECT
                )
            )
        } else {
            communityViewModel.favrite(
                voice?.id.toIntOrDefault(), 22,
                LikeResult(
                    followed = voice?.followed ?: false,
                    blockState = voice?.poster?.blacked ?: false,
                    deleteState = false,
                    collected = voice?.collected ?: false,
                    isLiked = voice?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_COLLECT
                )
            )
        }
    }

    private fun onWarmClick(view: View) {
        voice ?: return
        // Set before the request so updateVoiceViews knows the next liked result came from a tap
        // and plays the animation.
        voice?.isClick = true

        // Like collect, the current liked state decides which call is made: liked sends unFavrite,
        // otherwise favrite, both with type 25.
        if (voice?.liked == true) {
            communityViewModel.unFavrite(
                voice?.id.toIntOrDefault(), 25,
                LikeResult(
                    followed = voice?.followed ?: false,
                    blockState = voice?.poster?.blacked ?: false,
                    deleteState = false,
                    collected = voice?.collected ?: false,
                    isLiked = voice?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_WARM
                )
            )
        } else {
            communityViewModel.favrite(
                voice?.id.toIntOrDefault(), 25,
                LikeResult(
                    followed = voice?.liked ?: false,
                    blockState = voice?.poster?.blacked ?: false,
                    deleteState = false,
                    collected = voice?.collected ?: false,
                    isLiked = voice?.liked ?: false,
                    isClickedType = ActionConstants.CLICK_WARM
                )
            )
        }
    }

    /**
     * A SUCCESS with null data counts as deleted content, the same as ERROR. Because refreshes
     * re-request the detail, this handler runs again on every pull-to-refresh and login refresh.
     */
    private fun onVoiceDetailResult(toComment: Boolean, it: ApiResult<*>?) {
        it ?: return
        when (it.status) {
            com.obtenia.ydlcommon.mvvm.ApiRequestStatus.SUCCESS -> {
                val data = it.data as Voice? ?: return showDeletedContent()
                ViewVisibilityUtils.show(binding.cl)
                ViewVisibilityUtils.show(binding.cLayout)
                voice = data
                // invisible rather than hidden keeps the follow button's space in the layout. An
                // anonymous post, or one whose poster has loginUser set, gets no follow button.
                when (data.anonymous) {
                    true -> ViewVisibilityUtils.invisible(binding.follow)
                    else -> {
                        if (voice?.poster?.loginUser == true)
                            ViewVisibilityUtils.invisible(binding.follow)
                    }
                }

                updateVoiceViews()

                // Since toComment is fixed for the activity's life, each successful detail result,
                // refreshes included, opens the comment dialog again. The scroll is posted 200 ms
                // later instead of running at once.
                if (toComment) {
                    binding.tvEdit.performClick()
                    Handler(Looper.getMainLooper()).postDelayed(
                        { scrollToComments() },
                        200
                    )
                }
                Glide.with(this).load(data.poster?.avatar).into(binding.ivIcon)
                binding.ivIcon.setOnClickListener {
                    ARouter.getInstance()
                        .build("/dynamic/PersonalDetailActivity")
                        .withInt("uid", data.poster?.uid.toIntOrDefault())
                        .navigation()
                }
                binding.toolbar.title = data.poster?.nickName
                // Shows the readable time when createTimeDesc is non-empty, else the raw
                // createTime, followed by the IP field.
                binding.toolbar.subtitle =
                    "${data.createTimeDesc.takeIf { !it.isNullOrEmpty() } ?: data.createTime}    IP:${data.ipAddress}"
                binding.tvContent.text =
                    ExpandTextUtils.expandText(this, data.content, binding.tvContent.textSize.toInt())
                if (data.topic != null) {
                    binding.tvTopic.text = "#${data.topic?.name}"
                    binding.tvTopic.setOnClickListener {
                        ARouter.getInstance().build("/dynamic/TopicDetailActivity")
                            .withInt("topicId", data.topic?.id.toIntOrDefault()).navigation()
                    }
                }
                // The !! below only runs after this check has shown albums to be non-null and
                // non-empty.
                if (data.albums == null || data.albums?.isEmpty() == true) {
                    ViewVisibilityUtils.hide(binding.rvImage)
                } else {
                    ViewVisibilityUtils.show(binding.rvImage)
                    binding.rvImage.adapter = AlbumAdapter(data.albums!!)
                }
                // grey from "次" to the end
                val readText = SpannableString("${data.totalViews} 次阅读")
                readText.setSpan(
                    ForegroundColorSpan(getColor(R.color.color_999999)),
                    readText.indexOf("次"),
                    readText.length,
                    0
                )
                binding.tvRead.text = readText

                // visibleRange 1 and 2 each show a restriction label; any other value hides it.
                when (data.visibleRange) {
                    1 -> {
                        ViewVisibilityUtils.show(binding.tvTip)
                        binding.tvTip.text = "仅专家可见"
                    }
                    2 -> {
                        ViewVisibilityUtils.show(binding.tvTip)
                        binding.tvTip.text = "仅自己可见"
                    }
                    else -> ViewVisibilityUtils.hide(binding.tvTip)
                }

                // apply returns the non-null planet, so the let fallback runs only when planet is
                // null and hides the card.
                data.planet?.apply {
                    ViewVisibilityUtils.show(binding.rlPlanet)
                    Glide.with(this@VoiceDetailActivity).load(coverUrl)
                        .into(binding.ivPlanet)
                    binding.tvPlanet.text = name
                    binding.tvPlanetInfo.text = intro
                    binding.rlPlanet.setOnClickListener {
                        ARouter.getInstance()
                            .build("/dynamic/PlanetDetailActivity")
                            .withInt("planetId", id.toIntOrDefault())
                            .navigation()
                    }
                } ?: let {
                    ViewVisibilityUtils.hide(binding.rlPlanet)
                }

                // Resets the shared count from the server on each detail result, dropping local ±1
                // changes; passing 0 only redraws the header.
                commentCount = data.totalComments.toIntOrDefault()
                updateCommentCount(0)
                val poster = data.poster
                (loadMoreWrapper.getInnerAdapter() as? CommentAdapter)?.run {
                    if (poster != null) {
                        this.setCurrentMember(poster)
                        loadMoreWrapper.notifyDataSetChanged()
                    }
                }
            }
            com.obtenia.ydlcommon.mvvm.ApiRequestStatus.ERROR -> {
                showDeletedContent()
            }
            else -> {

            }
        }
    }

    private fun onShareClick() {
        voice ?: return
        EventTracker.onEvent("common_click", hashMapOf<String, Any>().apply {
            this["part"] = "post_detail_${voice?.id}"
            this["position"] = "top_column"
            this["element"] = "share"
        })
        // Order matters: a post by the logged-in user gives 1 even when anonymous, an anonymous
        // post by someone else gives 2, and every other post gives 3.
        val identity: Int = when {
            voice?.poster?.loginUser == true -> 1
            voice?.anonymous == true -> 2
            else -> 3
        }
        val isOpen = voice?.followed == true
        val blockState = voice?.poster?.blacked == true
        val postId = voice?.id.toIntOrDefault()
        val brokeId = voice?.poster?.uid.toIntOrDefault()
        val content = ShareContent(
            voice?.content.toString(),
            ActionConstants.VOICE_QA + voice?.id.toString(),
            "TA刚发表了心声，快来看看~"
        )
        val mShareDialog = ShareDialog(
            showType = identity,
            favriteState = isOpen,
            blockState = blockState,
            targetId = postId,
            uid = brokeId,
            bean = content,
            deleteType = 2,
            listener = object : FollowStateListener {
                // The dialog sends back the new follow and block state, which is copied into
                // `voice` and redrawn. A delete posts DeleteEvent for other screens and closes
                // this one.
                override fun stateIsSuccess(bean: LikeResult) {
                    voice?.followed = bean.followed
                    voice?.poster?.blacked = bean.blockState
                    updateVoiceViews()
                    if (bean.deleteState) {
                        EventBus.getDefault().post(DeleteEvent())
                        finish()
                    }
                }
            }
        )
        showFragment(mShareDialog, "share")
    }

    private fun onAdBannerResult(voiceId: Int, it: ApiResult<*>?) {
        it ?: return
        when (it.status) {
            com.obtenia.ydlcommon.mvvm.ApiRequestStatus.SUCCESS -> {
                // The banner is hidden when the payload, its top_banner_site, or an empty banner
                // list is missing.
                if (it.data == null || (it.data as AdBannerList?)?.top_banner_site == null || (it.data as AdBannerList?)?.top_banner_site?.banner?.size == 0) {
                    binding.adBanner.visibility = View.GONE
                    return
                }
                binding.adBanner.visibility = View.VISIBLE
                //设置数据源集合
                val bannerItems = (it.data as AdBannerList?)?.top_banner_site?.banner
                if (bannerItems != null) {
                    binding.adBanner
                        .addBannerLifecycleObserver(this) //添加生命周期观察者
                        .setAdapter(ImageAdapter(this, bannerItems))
                        .setIndicator(CircleIndicator(this))
                        .setOnBannerListener { data: Any, position: Int ->
                            onBannerClick(bannerItems, voiceId, position)
                        }

                        .addOnPageChangeListener(object : OnPageChangeListener {
                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int
                            ) {
                            }

                            // Logs an ad view for each page shown, using the booth id and title of
                            // the item at that position.
                            override fun onPageSelected(position: Int) {
                                EventTracker.onEvent(
                                    "advs_ae", hashMapOf<String, Any>().apply {
                                        this["part"] = "post_detail_$voiceId"
                                        this["position"] = "banner_site"
                                        this["element"] = "banner"
                                        this["type"] = 1
                                        this["id"] = bannerItems[position].booth_id
                                        this["name"] = bannerItems[position].title ?: ""
                                        this["source"] = ""
                                    }
                                )
                            }

                            override fun onPageScrollStateChanged(state: Int) {}
                        })
                }
            }
            com.obtenia.ydlcommon.mvvm.ApiRequestStatus.ERROR -> binding.adBanner.visibility =
                View.GONE
            else -> {

            }
        }
    }

    /**
     * A URL containing "ydl-user" goes to the in-app router first, so a URL containing both
     * strings never opens the web view. A URL with neither does nothing, but the click event is
     * still logged.
     */
    private fun onBannerClick(bannerItems: List<BannerItem>, voiceId: Int, position: Int) {
        val url = bannerItems[position].jump_url
        if (url != null && url.contains("ydl-user")) {
            Router.router(url)
        } else if (url != null && url.contains("http")) {
            NewH5Activity.launch(this, H5Params(url))
        }

        EventTracker.onEvent(
            "advs_click", hashMapOf<String, Any>().apply {
                this["part"] = "post_detail_$voiceId"
                this["position"] = "banner_site"
                this["element"] = "banner"
                this["type"] = 1
                this["id"] = bannerItems[position].booth_id
                this["name"] = bannerItems[position].title ?: ""
                this["source"] = ""
            }
        )
    }

    /**
     * The refresh spinner is stopped before any early return, so null or failed results still end
     * the refresh.
     */
    private fun onCommentListResult(voiceId: Int, it: ApiResult<*>?) {
        if (binding.srl.isRefreshing) {
            binding.srl.finishRefresh()
        }
        it ?: return
        when (it.status) {
            com.obtenia.ydlcommon.mvvm.ApiRequestStatus.SUCCESS -> {
                val data = it.data as CommentList? ?: return
                val list = data.list
                (loadMoreWrapper.getInnerAdapter() as? CommentAdapter)?.run {
                    if (list == null) return
                    // Page 1 means a refresh, so old rows are cleared before appending; later
                    // pages append to what is there.
                    if (commentViewModel.getMPageNo() == 1) this.clear()
                    // When total is 0, the placeholder is shown and the return skips the append,
                    // so the list stays empty.
                    if (data.total.toIntOrDefault() == 0) {
                        showEmptyComments()
                        return
                    }
                    ViewVisibilityUtils.show(binding.recyclerView)
                    this.setPageType(voiceId)
                    this.setSortType(1)
                    this.appendComments(list)

                    // Paging ends once the adapter holds total comments; e.g. total 25 with 20
                    // held calls loadComplete, and 25 held calls showNoMore.
                    if (this.getCommentList().size >= data.total.toIntOrDefault()) {
                        loadMoreWrapper.showNoMore()
                    } else {
                        loadMoreWrapper.loadComplete()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs after each refresh and after each successful toggle, so the block below can run many
     * times.
     */
    private fun onWarmUsersResult(it: ApiResult<*>?) {
        it ?: return

        when (it.status) {
            com.obtenia.ydlcommon.mvvm.ApiRequestStatus.SUCCESS -> {

                it.data ?: return
                // A total of 0 hides the whole warm group, title and avatars.
                if ((it.data as FollowMemberList).total == 0) {
                    ViewVisibilityUtils.hide(binding.group)
                } else {
                    ViewVisibilityUtils.show(binding.group)
                    // bold title, grey count after "暖"
                    val warmText = SpannableString("收到温暖 ${(it.data as FollowMemberList).total}")
                    warmText.setSpan(StyleSpan(Typeface.BOLD), 0, 4, 0)
                    warmText.setSpan(
                        ForegroundColorSpan(getColor(R.color.color_999999)),
                        warmText.indexOf("暖") + 1,
                        warmText.length,
                        0
                    )
                    binding.tvWarmCount.text = warmText
                    binding.rvIcon.adapter = IconAdapter((it.data as FollowMemberList).list!!)
                        .apply { setClickListener { openWarmPage() } }
                    // The previous decoration is removed first, so repeated results do not stack
                    // offsets on the avatar list.
                    if (binding.rvIcon.itemDecorationCount > 0)
                        binding.rvIcon.removeItemDecorationAt(0)
                    binding.rvIcon.addItemDecoration(object :
                        RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Every avatar after the first is shifted 7 dp left, so the icons
                            // overlap.
                            if (parent.getChildLayoutPosition(view) != 0) {
                                outRect.left = -(7.dpToPx().toInt())
                            }
                        }
                    })
                }
            }
            else -> {
            }
        }
    }
}
