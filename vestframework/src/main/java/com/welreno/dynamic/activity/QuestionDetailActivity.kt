/*
 * Shows the detail page for one question whose id arrives as the "questionId" Int extra, with a
 * header, warm and collect actions, and two answer tabs. Pull-to-refresh drives loading: the
 * refresh listener asks QViewModel for the detail, asks UserViewModel for the warm list and
 * refreshes every QTabFragment, and LiveData observers then render the results. The loaded
 * AnswerDetail is kept in `question` and shared by the click handlers, the share dialog and
 * refreshActionButtons. Warm and collect clicks go through CommunityViewModel, whose
 * whetherSuccess result updates `question` in place, redraws the buttons and reloads the warm
 * list. EventBus registration lasts from onCreate to onDestroy, so a login event while the page is
 * alive triggers a refresh.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ExpandTextUtils
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.IconAdapter
import com.welreno.dynamic.databinding.ActivityQuestionDetailBinding
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.CommunityUtils
import com.welreno.dynamic.fragment.qa.QTabFragment
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.QViewModel
import com.welreno.dynamic.viewmodel.UserViewModel
import de.greenrobot.event.EventBus
import community.ActionConstants
import community.AnswerDetail
import community.CommunityTabEntity
import community.LikeResult
import community.ShareContent
import listener.FollowStateListener
import ext.dpToPx
import ext.gone
import ext.orZero
import ext.visible
import com.obtenia.ydlcommon.utils.StatusBarUtils
import zc.EventMessage

/**
 * 问题详情页
 */
@Route(path = "/dynamic/QuestionDetailActivity")
class QuestionDetailActivity : BaseActivityWithViewBinding<ActivityQuestionDetailBinding>() {
    /**
     * Latest loaded detail; null until the first successful load, and every action handler and the
     * share dialog return early or do nothing while it is null. Its fields are changed in place by
     * action results and the share dialog callback, and refreshActionButtons reads them back.
     */
    private var question: AnswerDetail? = null

    /**
     * Starts the page with an explicit id; initViewAndData reads the extra with a default of 0, so
     * a launch without it loads id 0.
     */
    companion object Launcher {
        fun launch(
            context: Context,
            questionId: Int
        ) {
            val intent = Intent(context, QuestionDetailActivity::class.java)
            intent.putExtra("questionId", questionId)
            context.startActivity(intent)
        }
    }

    /**
     * The viewModels delegate creates each view model lazily on first access, through the
     * provideViewModel factory with this activity as argument.
     */
    private val questionViewModel: QViewModel by viewModels { BaseViewModel.provideViewModel(QViewModel(this)) }
    private val userViewModel: UserViewModel by viewModels { BaseViewModel.provideViewModel(UserViewModel(this)) }
    private val communityViewModel: CommunityViewModel by viewModels{BaseViewModel.provideViewModel(CommunityViewModel(this))}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; greenrobot EventBus of this package delivers
        // posted events to public methods named onEvent, such as the one below.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 登录后重新加载
    fun onEvent(event: EventMessage) {
        // Only the "login" action reacts, and it reloads through autoRefresh, which runs the same
        // refresh listener as a manual pull.
        if ("login" == event.action) {
            binding.srl.autoRefresh()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViewAndData(savedInstanceState: Bundle?) {
        // A missing extra gives 0, which is then passed to every load and to the answer publish
        // screen.
        val questionId = intent.getIntExtra("questionId", 0)
        //沉浸式状态栏
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        // The status bar height is applied four ways: as the fake bar's height, as the top margin
        // of the back and more buttons, and as the collapsing layout's top padding. The safe casts
        // skip a button silently if its params are not margin params.
        binding.fakeStatusBar.layoutParams.height = statusBarHeight
        (binding.ivBack.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            statusBarHeight
        (binding.ivMore.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            statusBarHeight
        binding.ctwiwv.setPadding(0, statusBarHeight, 0, 0)

        // The collapse ratio is used directly as alpha, so a ratio of 0 makes the fake status bar
        // and toolbar transparent and 1 makes them fully opaque. The two click callbacks are left
        // empty.
        binding.ctwiwv.mBlock = (object : CollapsingToolbarWidthIconWithVGLayout.CollapsingListener {
            override fun onOffsetRatio(offsetRatio: Float) {
                // 修改statusBar、toolbar透明度
                binding.fakeStatusBar.alpha = offsetRatio
                binding.toolbar.alpha = offsetRatio
            }

            override fun onMainClick() {
            }

            override fun onSubClick() {
            }
        })
        // Requested once at setup; the refresh listener does not repeat it.
        communityViewModel.getCommunityData()
        // Two tabs at positions 0 and 1; showTabFragment maps position 0 to the tag "最新" and any
        // other position to "热门".
        binding.iTab.setTabData(
            arrayListOf<CustomTabEntity>(
                CommunityTabEntity("最新", 0, 0),
                CommunityTabEntity("热门", 0, 0)
            )
        )
        // The selected title is 17sp. On each selection every title is first reset to 16sp, and
        // then only the new one is enlarged.
        binding.iTab.getTitleView(binding.iTab.currentTab)?.textSize = 17F
        binding.iTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showTabFragment(position)
                binding.iTab.setTextsize(16F)
                binding.iTab.getTitleView(position)?.textSize = 17F
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // The refresh indicator is stopped before the null and status checks, so it also stops on
        // errors and null results.
        questionViewModel.mQuestionViewModel.observe(this, Observer {
            if (binding.srl.isRefreshing) {
                binding.srl.finishRefresh()
            }
            if (it == null) return@Observer
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    val question = it.data
                    if (question != null) {
                        this.question = question
                        // This runs after `question` is stored, because showTabFragment passes
                        // question.id to a newly created fragment; if the fragment were created
                        // before the load, it would receive 0.
                        showTabFragment(binding.iTab.currentTab)
                        visible(binding.cl)
                        visible(binding.cLayout)

                        // Must follow the assignment above, since it reads the stored question.
                        refreshActionButtons()
                        binding.toolbar.title = SpannableString(question.title ?: "").apply {
                            setSpan(
                                StyleSpan(Typeface.BOLD), 0, length,
                                0
                            )
                        }
                        // Fragments that already exist receive the bold toolbar title as plain
                        // text.
                        supportFragmentManager.fragments.forEach {
                            if (it is QTabFragment) {
                                it.setToolbarTitle(binding.toolbar.title.toString())
                            }
                        }

                        Glide.with(this)
                            .load(question.poster?.avatar)
                            .into(binding.ivIcon)
                        binding.ivIcon.setOnClickListener {
                            ARouter.getInstance().build("/dynamic/PersonalDetailActivity")
                                .withInt(
                                    "uid",
                                    question.poster?.uid?.orZero() ?: 0
                                )
                                .navigation()
                        }
                        binding.tvName.text = question.poster?.nickName
                        // Shows createTimeDesc unless it is null or empty, and createTime
                        // otherwise. For example, an empty desc makes the createTime value appear
                        // before "  IP:".
                        binding.tvInfo.text =
                            "${if (question.createTimeDesc.isNullOrEmpty()) question.createTime else question.createTimeDesc}" +
                                "  IP:${question.ipAddress}"
                        // Uses only the first poster tag, or an empty string when there are no
                        // tags; CommunityUtils picks the label background from that text.
                        val tag = question.poster?.tags?.getOrNull(0) ?: ""
                        binding.tvLabel1.text = tag
                        binding.tvLabel1.setBackgroundResource(CommunityUtils.labelBackgroundRes(tag))

                        binding.tvContent.text =
                            ExpandTextUtils.richText(
                                this,
                                question.content,
                                binding.tvContent.textSize.toInt()
                            )

                        // The topic row is hidden when there is no topic. Its click opens the
                        // topic detail, falling back to id 0 when the id is null.
                        if (question.topic == null) {
                            gone(binding.tvTopic)
                        } else {
                            visible(binding.tvTopic)
                            binding.tvTopic.text = "#${question.topic?.name}"
                            binding.tvTopic.setOnClickListener {
                                ARouter.getInstance().build("/dynamic/TopicDetailActivity")
                                    .withInt(
                                        "topicId",
                                        question.topic?.id?.orZero() ?: 0
                                    )
                                    .navigation()
                            }
                        }

                        // For 12 answers and 340 views the text is "12 个回答    340 次阅读". The first
                        // span colors indices 0..3 ("12 "), and the second colors from just after
                        // "答" (index 6) up to "次" (index 14), so only the numbers and their
                        // spacing get color_333333.
                        val read =
                            SpannableString("${question.totalAnswers} 个回答    ${question.totalViews} 次阅读")
                        val color333333 = getColor(R.color.color_333333)
                        read.setSpan(
                            ForegroundColorSpan(color333333),
                            0,
                            read.indexOf("个"),
                            0
                        )
                        read.setSpan(
                            ForegroundColorSpan(color333333),
                            read.indexOf("答") + 1,
                            read.indexOf("次"),
                            0
                        )
                        binding.tvRead.text = read
                        // A value of 1 shows the tip "visible to experts only", and 2 shows
                        // "visible to yourself only". Any other value, null included, hides the
                        // tip.
                        when (question.visibleRange) {
                            1 -> {
                                visible(binding.tvTip)
                                binding.tvTip.text = "仅专家可见"
                            }
                            2 -> {
                                visible(binding.tvTip)
                                binding.tvTip.text = "仅自己可见"
                            }
                            else -> {
                                gone(binding.tvTip)
                            }
                        }

                        // The planet card appears only when a planet is attached. Its click opens
                        // the planet detail with the planet id, or 0 when that id is null.
                        if (question.planet != null) {
                            visible(binding.rlPlanet)
                            Glide.with(this).load(question.planet?.coverUrl).into(binding.ivPlanet)
                            binding.tvPlanet.text = question.planet?.name
                            binding.tvPlanetInfo.text = question.planet?.intro
                            binding.rlPlanet.setOnClickListener {
                                ARouter.getInstance().build("/dynamic/PlanetDetailActivity")
                                    .withInt(
                                        "planetId",
                                        question.planet?.id?.orZero() ?: 0
                                    )
                                    .navigation()
                            }
                        } else {
                            gone(binding.rlPlanet)
                        }
                    } else {
                        // A success without data is treated the same as an error.
                        showEmptyState()
                    }
                }
                // An error shows the deleted-content state; any other status leaves the screen as
                // it is.
                ApiRequestStatus.ERROR -> showEmptyState()
                else -> {
                }
            }
        })
        // Renders the warm count and avatar row. This observer fires after every refresh and after
        // every successful warm, collect or block action, because those reload the list.
        userViewModel.mUserLivedata.observe(this, Observer { userRes ->
            if (userRes == null) return@Observer
            when (userRes.status) {
                ApiRequestStatus.SUCCESS -> {
                    userRes.data?.let { data ->
                        binding.tvWarmCount.text =
                            SpannableString("收到温暖 ${data.total}").apply {
                                // For total 12 the text is "收到温暖 12". Indices 0..4 ("收到温暖") are
                                // bold, and from index 4 (just after "暖") to the end, " 12" is
                                // colored color_999999.
                                setSpan(
                                    StyleSpan(Typeface.BOLD), 0, 4,
                                    0
                                )
                                setSpan(
                                    ForegroundColorSpan(getColor(R.color.color_999999)),
                                    indexOf("暖") + 1, length,
                                    0
                                )
                            }
                        if (data.total == 0) {
                            // A total of 0 hides the avatar group. Otherwise a new IconAdapter
                            // replaces the old one on each load, and tapping an avatar opens the
                            // warm page.
                            gone(binding.group)
                        } else {
                            visible(binding.group)
                            binding.rvIcon.adapter = IconAdapter(data.list!!).apply {
                                setClickListener {
                                    openWarmH5()
                                }
                            }
                            // The observer runs many times, so the previous decoration is removed
                            // first; without this the offsets would stack and the overlap would
                            // grow with each reload.
                            if (binding.rvIcon.itemDecorationCount > 0) {
                                binding.rvIcon.removeItemDecorationAt(0)
                            }
                            binding.rvIcon.addItemDecoration(object : RecyclerView.ItemDecoration() {
                                override fun getItemOffsets(
                                    outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State
                                ) {
                                    super.getItemOffsets(outRect, view, parent, state)
                                    val pos = parent.getChildLayoutPosition(view)
                                    if (pos != 0) {
                                        // Every item except the first is pulled 7dp to the left,
                                        // so neighbouring avatars overlap. For example, the third
                                        // item starts 7dp inside the right edge of the second.
                                        outRect.left = -dpToPx(7).toInt()
                                    }
                                }
                            })
                        }
                    }
                }
                else -> {
                }
            }
        })
        binding.srl.autoRefresh()
        // A refresh, manual or through autoRefresh, reloads the detail, reloads the warm list with
        // arguments 5, 26 and questionId, and calls refresh on every QTabFragment already
        // attached.
        binding.srl.setOnRefreshListener { _ ->
            questionViewModel.getQuestionDetail(questionId)
            userViewModel.getUserList(5, 26, questionId)
            supportFragmentManager.fragments.forEach {
                if (it is QTabFragment) {
                    it.refresh()
                }
            }
        }

        // 点击进入温暖列表
        binding.tvWarmCount.setOnClickListener {
            openWarmH5()
        }

        //温暖动画
        CommunityUtils.bindWarmButton(
            warmButton = binding.dtWarm,
            warmAnim = binding.lottie
        ) {
            question?.liked == true
        }
        // Does nothing before the first load. isClick marks that the user tapped, so
        // refreshActionButtons plays the like animation once the result arrives. The bean captures
        // the current states and travels with the request; a liked question is unliked with 26,
        // otherwise it is liked.
        binding.dtWarm.setOnClickListener {
            question?.let {
                it.isClick = true
                val bean = LikeResult(
                    followed = it.followed ?: false,
                    blockState = it.poster?.blacked ?: false,
                    deleteState = false,
                    collected = it.collected ?: false,
                    isLiked = it.liked == true,
                    isClickedType = ActionConstants.CLICK_WARM
                )
                val id = it.id?.orZero() ?: 0
                if (it.liked == true) {
                    communityViewModel.unFavrite(id, 26, bean)
                } else {
                    communityViewModel.favrite(id, 26, bean)
                }
            }
        }

        // Applies a successful action according to its isClickedType. For CLICK_WARM, liked takes
        // the result's value and totalLikes moves by one, so 4 becomes 5 when now liked; a null
        // count stays null through the safe calls. Collect works the same way on totalFavorites,
        // and any other type copies blockState onto poster.blacked.
        communityViewModel.whetherSuccess.observe(this, Observer {
            when (it?.status) {
                ApiRequestStatus.SUCCESS -> {
                    val data = it.data
                    when (data?.isClickedType) {
                        ActionConstants.CLICK_WARM -> {
                            question?.liked = data?.isLiked
                            if (question?.liked == true) {
                                question?.totalLikes = question?.totalLikes?.plus(1)
                            } else {
                                question?.totalLikes = question?.totalLikes?.minus(1)
                            }
                        }
                        ActionConstants.CLICK_COLLECT -> {
                            question?.collected = data?.collected
                            if (question?.collected == true) {
                                question?.totalFavorites = question?.totalFavorites?.plus(1)
                            } else {
                                question?.totalFavorites = question?.totalFavorites?.minus(1)
                            }
                        }
                        else -> {
                            question?.poster?.blacked = data?.blockState
                        }
                    }
                    refreshActionButtons()
                    // Reloads the warm list so the avatar row and count match the new like state.
                    userViewModel.getUserList(5, 26, questionId)
                }
                else -> {
                }
            }
        })
        // Logs a click with position foot_column even before the data has loaded; showShareDialog
        // then returns early while `question` is null.
        binding.dtShare.setOnClickListener {
            EventTracker.onEvent(
                "common_click",
                hashMapOf("part" to "post_detail_${question?.id}", "position" to "foot_column", "element" to "share")
            )
            showShareDialog()
        }
        // Logs a click with position top_column, but unlike the bottom share button it only does
        // so after the question has loaded.
        binding.ivMore.setOnClickListener {
            question ?: return@setOnClickListener
            EventTracker.onEvent(
                "common_click",
                hashMapOf("part" to "post_detail_${question?.id}", "position" to "top_column", "element" to "share")
            )
            showShareDialog()
        }
        // Works like the warm click but passes 23 and CLICK_COLLECT, and uses the collected state
        // to choose between unFavrite and favrite.
        binding.dtCollect.setOnClickListener {
            question ?: return@setOnClickListener
            val bean = LikeResult(
                followed = question!!.followed ?: false,
                blockState = question!!.poster?.blacked ?: false,
                deleteState = false,
                collected = question!!.collected ?: false,
                isLiked = question!!.liked == true,
                isClickedType = ActionConstants.CLICK_COLLECT
            )
            val id = question!!.id?.orZero() ?: 0
            if (question!!.collected == true) {
                communityViewModel.unFavrite(id, 23, bean)
            } else {
                communityViewModel.favrite(id, 23, bean)
            }
        }
        binding.tvAnswer.setOnClickListener {
            // Uses questionId from the intent rather than the loaded id, so this works even before
            // the detail has loaded.
            AnswerPublishActivity.start(this, questionId, question?.title.toString())
        }
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Each open records two page_visit events for the same part, the second with an empty
        // position and element.
        EventTracker.onEvent("page_visit", hashMapOf("part" to "post_detail_$questionId"))
        EventTracker.onEvent("page_visit", hashMapOf("part" to "post_detail_$questionId", "position" to "", "element" to ""))

    }

    /**
     * The base class reads this to enable the immersive status bar, whose height is then offset by
     * hand in initViewAndData.
     */
    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }

    override fun setStatusBarBlackFont(): Boolean {
        return true
    }

    /**
     * Shows the tab fragment for a position and hides all others in the manager. The first time a
     * tag is shown it adds a new QTabFragment with binding.articlerl as its header; later calls
     * only show it. For example, first selecting position 1 adds "热门" and hides the existing "最新".
     */
    private fun showTabFragment(
        position: Int
    ) {
        val fragmentManager = supportFragmentManager
        val tag = if (position == 0) "最新" else "热门"
        val fragment = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()
        if (fragment == null) {
            transaction.add(
                R.id.fl_container,
                QTabFragment.newInstance(
                    position,
                    question?.id?.orZero() ?: 0
                ).apply { setHeaderView(binding.articlerl) }, tag
            )
        } else {
            transaction.show(fragment)
        }
        // When the fragment is new, the lookup result is null, so every existing fragment is
        // hidden and only the newly added one stays visible.
        fragmentManager.fragments.forEach {
            if (it != fragment) {
                transaction.hide(it)
            }
        }
        transaction.commit()
    }

    /**
     * Opens the share dialog for the loaded question. The showType is 1 for the viewer's own post,
     * 2 for an anonymous one and 3 otherwise. On success the dialog's follow and block results are
     * written back into `question`, and a delete result closes the page.
     */
    private fun showShareDialog() {
        val question = question ?: return
        val isMine = question.poster?.loginUser == true
        val user = when {
            isMine -> 1  //自己
            question.anonymous == true -> 2//匿名
            else -> 3//公开
        }
        var follow = question.followed == true
        var isBlack = question.blacked == true
        val id = question.id?.orZero() ?: 0
        val uid = question.poster?.uid?.orZero() ?: 0
        val shareContent = ShareContent(
            question.title.toString(),
            "${ActionConstants.VOICE_QA}${question.id}",
            "${question.totalAnswers}个回答"
        )
        // The dialog is shown through the base class showFragment under the tag "share".
        showFragment(
            ShareDialog(
                showType = user,
                favriteState = follow,
                blockState = isBlack,
                targetId = id,
                uid = uid,
                bean = shareContent,
                deleteType = 3,
                listener = object : FollowStateListener {
                    override fun stateIsSuccess(bean: LikeResult) {
                        this@QuestionDetailActivity.question?.followed = bean.followed
                        this@QuestionDetailActivity.question?.blacked = bean.blockState
                        //需要退出页面
                        if (bean.deleteState) {
                            finish()
                        }
                    }

                }
            ),
            "share"
        )
    }

    /**
     * Opens the warm list page, built from AppConfig.YDL_H5 plus the question id; it does nothing
     * before the first load.
     */
    private fun openWarmH5() {
        val question = question ?: return
        NewH5Activity.launch(
            this,
            H5Params(
                "${AppConfig.YDL_H5}warm?targetId=${question.id}&targetType=26",
                ""
            )
        )
    }

    /**
     * Used both for errors and for a success without data. It reveals the included empty view with
     * the deleted icon and the text "content deleted", then hides the refresh layout, the more
     * button and cl.
     */
    private fun showEmptyState() {
        visible(binding.include.scrollView)
        binding.include.ivEmpty.setImageResource(R.drawable.icon_delete)
        binding.include.tvEmpty.text = "内容已删除"
        gone(binding.srl)
        gone(binding.ivMore)
        gone(binding.cl)
    }

    /**
     * Redraws the warm and collect buttons from `question`. The like animation plays only when the
     * question is liked and isClick was set by a warm tap, and isClick is then cleared, so a later
     * redraw (for example after collecting) does not replay it.
     */
    private fun refreshActionButtons() {
        if (question?.liked == true) {
            if (question?.isClick == true) {
                CommunityUtils.playLikeAnimation(binding.lottie)
                question?.isClick = false
            }
            binding.dtWarm.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.non_list_warmed)
            )
            binding.dtWarm.setTextColor(resources.getColor(R.color.color_F0A4AD))
        } else {
            question?.isClick = false
            binding.dtWarm.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.non_list_warm)
            )
            binding.dtWarm.setTextColor(resources.getColor(R.color.platform_color_444444))
        }

        if (question?.collected == true) {
            binding.dtCollect.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.non_list_collected)
            )
            binding.dtCollect.setTextColor(resources.getColor(R.color.color_F0A4AD))
        } else {
            binding.dtCollect.setTopCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.non_list_collect)
            )
            binding.dtCollect.setTextColor(resources.getColor(R.color.platform_color_444444))
        }
        // Counts are read through orZero, so a null or 0 count shows the labels "温暖" and "收藏"
        // instead of a number; 3 likes shows "3".
        if (question?.totalLikes.orZero() > 0) {
            binding.dtWarm.text = question?.totalLikes.toString()
        } else {
            binding.dtWarm.text = "温暖"
        }
        if (question?.totalFavorites.orZero() > 0) {
            binding.dtCollect.text = question?.totalFavorites.toString()
        } else {
            binding.dtCollect.text = "收藏"
        }
    }

    /**
     * The binding is inflated without a parent; the base class receives it through this override.
     */
    override fun getViewBinding(): ActivityQuestionDetailBinding =
        ActivityQuestionDetailBinding.inflate(LayoutInflater.from(this))
}
