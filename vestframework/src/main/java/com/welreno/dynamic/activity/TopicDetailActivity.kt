/*
 * Shows one topic's detail page: a collapsing header with the topic's name, counts, planet link
 * and follow button, above two tabbed VoiceQusetionFragment lists (types 1 and 4) for the same
 * topic. Loading runs through the pull-to-refresh layout. onRefresh asks topicViewModel for the
 * topic and reloads the attached list fragments, and the topicInfo LiveData then feeds
 * renderTopic, which stores the result in topic. Follow clicks go to communityViewModel, and its
 * whetherSuccess LiveData is handled by handleFollowResult. The share, publish and planet actions
 * read the shared topic field, so they need a loaded topic. A "login" EventBus message starts the
 * same refresh path again.
 */
package com.welreno.dynamic.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.CommonVPAdapter
import com.welreno.dynamic.databinding.DynamicActivityTopicBinding
import com.welreno.dynamic.dialog.PublishVoiceQADialog
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.fragment.VoiceQusetionFragment
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.TopicViewModel
import com.welreno.user.api.service.IUserService

import de.greenrobot.event.EventBus

import community.ActionConstants
import community.CommunityTabEntity
import community.LikeResult
import community.ShareContent

import listener.FollowStateListener

import com.scwang.smart.refresh.layout.api.RefreshLayout

import community.TopicInfo

import service.ServiceLocator

import api.ApiResult

import utils.NumberUtils
import utils.ViewVisibilityUtils
import ext.toIntOrDefault

import com.obtenia.ydlcommon.utils.StatusBarUtils

import zc.EventMessage

@Route(path = "/dynamic/TopicDetailActivity")
class TopicDetailActivity : BaseActivityWithViewBinding<DynamicActivityTopicBinding>() {
    /**
     * Read from the "topicId" extra in initViewAndData and left at -1 when the extra is absent; it
     * is passed unchanged to both fragments, the topic request and follow requests.
     */
    private var topicId: Int = -1

    /**
     * The factory wraps a CommunityViewModel built with this activity; it handles only the follow
     * and unfollow requests and their result LiveData.
     */
    private val communityViewModel: CommunityViewModel by viewModels {
        BaseViewModel.provideViewModel(CommunityViewModel(this))
    }

    /**
     * Assigned at the start of initViewAndData, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topicViewModel: TopicViewModel

    /**
     * Stays null until the first result that is neither loading nor default arrives; the share,
     * publish, planet and follow code all read it.
     */
    private var topic: TopicInfo? = null

    /**
     * Records which side of the 0.5 collapse ratio was last styled, so the header restyling runs
     * once per crossing and not on every scroll offset.
     */
    private var isCollapsed = false

    /**
     * A single dialog instance is created on first use and reused; each publish click replaces its
     * arguments before showing it.
     */
    private val publishDialog: PublishVoiceQADialog by lazy {
        PublishVoiceQADialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // greenrobot EventBus delivers posted events to public methods named onEvent, so
        // registration here pairs with unregistering in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun onEvent(event: EventMessage) {
        // A login message triggers the refresh animation, whose listener calls onRefresh to reload
        // the topic and the lists.
        if ("login" == event.action) {
            binding.srl.autoRefresh()
        }
    }

    override fun setStatusBarBlackFont() = true
    override fun turnOnImmersiveStatusBar() = true
    override fun initViewAndData(savedInstanceState: Bundle?) {
        topicId = intent.getIntExtra("topicId", -1)
        topicViewModel = ViewModelProvider(this, BaseViewModel.provideViewModel(TopicViewModel(this))).get(TopicViewModel::class.java)

        // The status bar is immersive, so the fake bar height, the collapsing layout's top padding
        // and the two buttons' top margins all take the status bar height to keep content below
        // it.
        val statusBarHeight = ScreenUtils.statusBarHeight(this)
        binding.fakeStatusBar.layoutParams.height = statusBarHeight
        binding.ctwiwv.setPadding(0, statusBarHeight, 0, 0)
        (binding.ibBack.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight
        (binding.ibMore.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight

        binding.ibBack.setOnClickListener(::onBackClick)
        binding.ibMore.setOnClickListener(::onShareClick)
        binding.tvPlanet.setOnClickListener(::onPlanetClick)
        binding.srl.autoRefresh()
        // onRefresh is the only place where the topic is requested, so every load goes through the
        // refresh layout.
        binding.srl.setOnRefreshListener(::onRefresh)

        // The page order must match the tab titles set below: position 0 is the type 1 list and
        // position 1 is the type 4 list.
        binding.vp.adapter = CommonVPAdapter(supportFragmentManager, 1,
                arrayListOf<Fragment>(
                        VoiceQusetionFragment.newInstance(
                                topicId = topicId,
                                type = 1,
                                isShowTopic = false
                        ),
                        VoiceQusetionFragment.newInstance(
                                topicId = topicId,
                                type = 4,
                                isShowTopic = false
                        ))
        )
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Swipes select pages without touching the tabs, so every title is reset to 16 and the
            // selected one raised to 17 before the tab is moved to match.
            override fun onPageSelected(position: Int) {
                binding.itlTab.run {
                    setTextsize(16f)
                    getTitleView(position)?.setTextSize(17f)
                    currentTab = position
                }
            }
        })
        binding.itlTab.setTabData(arrayListOf<CustomTabEntity>(CommunityTabEntity("最新", 0, 0), CommunityTabEntity("热门", 0, 0)))
        binding.itlTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {
                // Tab taps move the pager, and the page listener above then restyles the tabs, so
                // both directions stay in sync.
                binding.vp.currentItem = position
            }

        })
        // No page-selected callback fires for the initial page, so the starting tab title is
        // enlarged here.
        binding.itlTab.getTitleView(binding.itlTab.currentTab)?.textSize = 17f

        binding.ctwiwv.mBlock = object : CollapsingToolbarWidthIconWithVGLayout.CollapsingListener {
            // The ratio fades in the fake status bar and toolbar. Example: ratio 0.6 while
            // expanded switches to the collapsed style, 0.7 changes only the alpha, and 0.4
            // restores the expanded style.
            override fun onOffsetRatio(ratio: Float) {
                binding.fakeStatusBar.alpha = ratio
                binding.toolbar.alpha = ratio
                when {
                    ratio >= 0.5f && !isCollapsed -> {
                        isCollapsed = true
                        StatusBarUtils.setLightMode(this@TopicDetailActivity, true)
                        binding.follow.run {
                            setBackgroundResources(R.drawable.bg_corner_12_6ec8f9, R.drawable.bg_corner_12_6ec8f9)
                            setTextColors(getColor(android.R.color.white), getColor(android.R.color.white))
                            setFollow(mIsFollow)
                        }
                        // The subtitle is the text built in renderTopic, so the markers searched
                        // for here are present. Spans cover the two counts: for "12 条心声    3 个问答",
                        // indices 0–3 hold "12 " and 6–12 hold "    3 ".
                        if (!binding.toolbar.subtitle.isNullOrEmpty()) {
                            binding.toolbar.subtitle = SpannableString(binding.toolbar.subtitle).apply {
                                setSpan(AbsoluteSizeSpan(NumberUtils.dpToPx(11).toInt()), 0, length, 0)
                                setSpan(ForegroundColorSpan(getColor(R.color.color_333333)), 0, indexOf("条"), 0)
                                setSpan(ForegroundColorSpan(getColor(R.color.color_333333)), indexOf("声") + 1, indexOf("个"), 0)
                            }
                        }
                    }
                    ratio < 0.5f && isCollapsed -> {
                        isCollapsed = false
                        StatusBarUtils.setLightMode(this@TopicDetailActivity, false)
                        binding.follow.run {
                            setBackgroundResources(R.drawable.bg_corner_12_f0f0f0, R.drawable.bg_corner_12_white)
                            setTextColors(getColor(R.color.color_b3b3b3), getColor(R.color.color_627D99))
                            setFollow(mIsFollow)
                        }
                        if (!binding.toolbar.subtitle.isNullOrEmpty()) {
                            binding.toolbar.subtitle = SpannableString(binding.toolbar.subtitle).apply {
                                setSpan(AbsoluteSizeSpan(NumberUtils.dpToPx(13).toInt()), 0, length, 0)
                                setSpan(AbsoluteSizeSpan(NumberUtils.dpToPx(14).toInt()), 0, indexOf("条"), 0)
                                setSpan(AbsoluteSizeSpan(NumberUtils.dpToPx(14).toInt()), indexOf("声") + 1, indexOf("个"), 0)
                                setSpan(ForegroundColorSpan(getColor(R.color.color_627D99)), 0, indexOf("条"), 0)
                                setSpan(ForegroundColorSpan(getColor(R.color.color_627D99)), indexOf("声") + 1, indexOf("个"), 0)
                            }
                        }
                    }
                }
                // Only when fully collapsed does the tab strip get a flat white background; at
                // every other ratio it keeps the rounded-top drawable.
                if (ratio == 1f) {
                    binding.itlTab.setBackgroundColor(ContextCompat.getColor(this@TopicDetailActivity, R.color.white))
                } else {
                    binding.itlTab.background = ContextCompat.getDrawable(this@TopicDetailActivity, R.drawable.bg_top_corner_16_white)
                }
            }

            override fun onMainClick() {}

            override fun onSubClick() {}

        }

        topicViewModel.topicInfo.observe(this) { onTopicInfo(it) }

        binding.ibPublish.setOnClickListener(::onPublishClick)
        // Two page-visit events are sent once per screen creation, with the topic id embedded in
        // each part value.
        EventTracker.onEvent("page_visit", hashMapOf("part" to "post_topic_detail_$topicId"))
        EventTracker.onEvent("page_visit", hashMapOf("part" to "post_detail_$topicId", "position" to "", "element" to ""))
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onShareClick(v: View) {
        // Share clicks are ignored until a topic has been loaded.
        topic ?: return
        EventTracker.onEvent("content_click", hashMapOf("part" to "post_topic_detail_${topic?.id}", "position" to "top_column", "element" to "share"))
        showShareDialog()
    }

    private fun onPlanetClick(v: View) {
        // Navigation happens only when the topic has a planet and that planet has an id.
        topic?.planet?.let {
            it.id?.let { id -> PlanetDetailActivity.start(this, id.toIntOrDefault()) }
        }
    }

    private fun onRefresh(refresh: RefreshLayout) {
        topicViewModel.getTopicInfo(topicId)
        // Only VoiceQusetionFragment instances currently attached to the activity's fragment
        // manager are reloaded; other fragments are skipped by the safe cast.
        for (fragment in supportFragmentManager.fragments) {
            (fragment as? VoiceQusetionFragment)?.reload()
        }
    }

    private fun onPublishClick(v: View) {
        val bundle = Bundle()
        // Kotlin string templates turn null into the text "null", so clicking before the topic
        // loads puts that text into the arguments.
        bundle.putString("planet_id", "${topic?.planet?.id}")
        bundle.putString("planet_title", "${topic?.planet?.name}")
        bundle.putString("topic_id", "${topic?.id}")
        bundle.putString("topic_title", "${topic?.name}")
        publishDialog.arguments = bundle
        showFragment(publishDialog, "publish")
    }

    private fun onTopicInfo(topicInfo: ApiResult<TopicInfo>?) {
        renderTopic(topicInfo)
    }

    private fun renderTopic(result: ApiResult<TopicInfo>?) {
        // Any callback ends the refresh animation, including loading states that are dropped on
        // the next line.
        if (binding.srl.isRefreshing) binding.srl.finishRefresh()
        // A loading or default result without data is dropped, so the current topic is kept
        // while a request is in flight.
        if (result == null || (result.data == null && (result.status == ApiRequestStatus.LOADING || result.status == ApiRequestStatus.DEFAULT))) return
        // Set before the status check, so an error result clears the stored topic when its data is
        // null.
        topic = result.data
        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                ViewVisibilityUtils.show(binding.cLayout)
                ViewVisibilityUtils.show(binding.ibPublish)
                // A success with no data is shown like a deleted topic.
                topic ?: return run { showEmptyState() }
                // toolbar
                binding.toolbar.title = SpannableString(ClickUtils.withIcon(R.drawable.icon_jing2, topic?.name)).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, 0) }
                // The counts come from the topic, and the spans enlarge and color the number parts
                // using the same marker positions as the collapse listener.
                binding.toolbar.subtitle = "${topic?.totalAspirations} 条心声    ${topic?.totalQuestions} 个问答".run {
                    SpannableString(this).apply {
                        setSpan(AbsoluteSizeSpan(NumberUtils.dpToPx(14).toInt()), 0, indexOf("条"), 0)
                        setSpan(AbsoluteSizeSpan(NumberUtils.dpToPx(14).toInt()), indexOf("声") + 1, indexOf("个"), 0)
                        setSpan(ForegroundColorSpan(getColor(R.color.color_627D99)), 0, indexOf("条"), 0)
                        setSpan(ForegroundColorSpan(getColor(R.color.color_627D99)), indexOf("声") + 1, indexOf("个"), 0)
                    }
                }
                // body
                if (topic?.planet?.name.isNullOrEmpty()) ViewVisibilityUtils.hide(binding.tvPlanet) else {
                    ViewVisibilityUtils.show(binding.tvPlanet)
                    binding.tvPlanet.text = SpannableString("来自  ${topic?.planet?.name ?: ""}").apply {
                        // The two-character prefix is skipped, so the color covers the spacing and
                        // the planet name.
                        setSpan(ForegroundColorSpan(getColor(R.color.platform_color_666666)), 2, length, 0)
                    }
                }
                binding.follow.run {
                    setBackgroundResources(R.drawable.bg_corner_12_f0f0f0, R.drawable.bg_corner_12_white)
                    setTextColors(getColor(R.color.color_b3b3b3), getColor(R.color.color_627D99))
                    setFollow(topic?.followed ?: false)
                    // The follow widget calls this block with its current state and receives
                    // onFavoriteClick's Boolean result.
                    mBlock = { isFollow ->
                        onFavoriteClick(this@TopicDetailActivity, isFollow)
                    }
                }
                // Follow results are applied through handleFollowResult, which updates
                // topic.followed and the button state.
                communityViewModel.whetherSuccess.observe(this) { handleFollowResult(it) }
            }
            ApiRequestStatus.ERROR -> showEmptyState()
            ApiRequestStatus.LOADING, ApiRequestStatus.DEFAULT -> {
                //无需处理
            }
        }

    }

    private fun showEmptyState() {
        // The empty view is shown, and the refresh list, share button and publish button are
        // hidden, so no further reload or action is possible from this screen.
        ViewVisibilityUtils.show(binding.include.scrollView)
        binding.include.ivEmpty.setImageResource(R.drawable.icon_delete)
        binding.include.tvEmpty.text = "内容已删除"
        ViewVisibilityUtils.hide(binding.srl)
        ViewVisibilityUtils.hide(binding.view)
        ViewVisibilityUtils.hide(binding.ibMore)
        ViewVisibilityUtils.hide(binding.ibPublish)
    }

    private fun handleFollowResult(followResult: ApiResult<LikeResult>?) {
        followResult ?: return
        when (followResult.status) {
            ApiRequestStatus.SUCCESS -> {
                // A success without data, or with followed not true, counts as unfollowed.
                topic?.followed = followResult.data?.followed == true
                if (topic?.followed == true) binding.follow.setFollowedState()
                else binding.follow.setUnfollowedState()
            }
            ApiRequestStatus.ERROR -> {
                //无需处理
            }
            ApiRequestStatus.LOADING, ApiRequestStatus.DEFAULT -> {
                //无需处理
            }
        }
    }

    private fun onFavoriteClick(fa: Activity, isFollow: Boolean): Boolean {
        // Returns true only when the login check passes and a request has been sent; otherwise it
        // returns false and no request is made. A current state of true sends unFavrite and false
        // sends favrite.
        return if (ServiceLocator.get(IUserService::class.java).checkLogin(fa, true)) {
            if (isFollow) {
                communityViewModel.unFavrite(topicId, 11, LikeResult(-1, topic?.followed == true, false)
                )
            } else {
                communityViewModel.favrite(topicId, 11, LikeResult(-1, topic?.followed == true, false))
            }
            true
        } else false
    }

    private fun showShareDialog() {
        // Copies the mutable property into a local so the values used below cannot change partway
        // through building the dialog.
        val topic = topic ?: return
        val share = ShareDialog(
            showType = 4, favriteState = topic.followed == true,
            /*是否屏蔽*/
            blockState = true,/*目标Id*/targetId = topic.id.toIntOrDefault(), position = 0, uid = 0,
                bean = ShareContent(
                    "${topic.name}",
                    ActionConstants.TOPIC_SHAREURL + "${topic.id}",
                    "精选话题，邀请你参与分享"),
            deleteType = 3,
            listener = object : FollowStateListener {
                override fun stateIsSuccess(state: LikeResult) {

                }

            })
        // The dialog is shown under the tag "share", like the publish dialog is shown under
        // "publish".
        showFragment(share, "share")
    }
    override fun getViewBinding() = DynamicActivityTopicBinding.inflate(LayoutInflater.from(this))

    companion object {
        // Puts the id under the same "topicId" key that initViewAndData reads.
        fun start(context: Context, topicId: Int) {
            context.startActivity(Intent(context, TopicDetailActivity::class.java).apply {
                putExtra("topicId", topicId)
            })
        }
    }
}
