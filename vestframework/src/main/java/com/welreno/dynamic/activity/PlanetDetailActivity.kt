/*
 * Shows one planet's detail screen: a collapsing header with a blurred cover, the name and counts,
 * a topic list, a strip of member avatars, a follow button, and two paged question lists under
 * tabs. The planet id comes from the launch intent. A pull to refresh, which also starts on open
 * and after a login event, asks three view models for planet info, topics and members and reloads
 * each question fragment. Results come back through LiveData observers into bindPlanet, bindTopics
 * and bindMembers. bindPlanet stores the shared planet field that the follow, publish and link
 * handlers read later. The header's collapse ratio drives a two-state restyle of the status bar,
 * back icon, follow button and subtitle, guarded by the collapsed flag.
 */
package com.welreno.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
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
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.obtenia.ydlcommon.view.CollapsingToolbarWidthIconWithVGLayout
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.CommonVPAdapter
import com.welreno.dynamic.adapter.IconAdapter
import com.welreno.dynamic.databinding.DynamicActivityPlanetBinding
import com.welreno.dynamic.dialog.IntroductionDialog
import com.welreno.dynamic.dialog.PublishVoiceQADialog
import com.welreno.dynamic.fragment.VoiceQusetionFragment
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.PlanetViewModel
import com.welreno.dynamic.viewmodel.UserViewModel
import com.welreno.user.api.service.IUserService
import community.CommunityTabEntity
import community.FollowMemberList
import community.LikeResult
import de.greenrobot.event.EventBus
import zc.EventMessage
import ext.dp2px
import ext.gone
import ext.sp2px
import ext.toIntOrDefault
import ext.visible
import jp.wasabeef.glide.transformations.BlurTransformation
import community.PlanetInfo
import community.TopicInfo
import api.ApiResult
import service.ServiceLocator.get as ASP
import com.obtenia.ydlcommon.utils.StatusBarUtils

@Route(path = "/dynamic/PlanetDetailActivity")
class PlanetDetailActivity : BaseActivityWithViewBinding<DynamicActivityPlanetBinding>() {
    /**
     * Last planet stored by bindPlanet; it is null until the first result arrives. The follow,
     * publish and link handlers read its id, name and followed flag.
     */
    private var planet: PlanetInfo? = null

    companion object {
        /**
         * Passes the id under the same "planetId" key that initViewAndData reads back.
         */
        fun start(context: Context, planetId: Int) {
            context.startActivity(Intent(context, PlanetDetailActivity::class.java).apply {
                putExtra("planetId", planetId)
            })
        }
    }

    /**
     * True once the header has crossed the 0.5 collapse ratio, so each crossing restyles the
     * header once rather than on every offset callback.
     */
    private var collapsed = false
    /**
     * Created once and reused; its arguments are rebuilt on each publish click.
     */
    private val publishDialog by lazy {
        PublishVoiceQADialog()
    }
    /**
     * All three models are constructed with this activity and handed to
     * BaseViewModel.provideViewModel as the factory for viewModels.
     */
    private val planetViewModel by viewModels<PlanetViewModel> { BaseViewModel.provideViewModel(PlanetViewModel(this)) }
    private val userViewModel by viewModels<UserViewModel> { BaseViewModel.provideViewModel(UserViewModel(this)) }
    private val communityViewModel by viewModels<CommunityViewModel> { BaseViewModel.provideViewModel(CommunityViewModel(this)) }

    /**
     * 星球ID
     */
    private var planetId: Int = -1


    override fun getViewBinding(): DynamicActivityPlanetBinding =
        DynamicActivityPlanetBinding.inflate(LayoutInflater.from(this))

    /**
     * Binds a planet info result to the header. The refresh spinner is stopped before any check,
     * so even a null result ends the pull to refresh.
     */
    private fun bindPlanet(result: ApiResult<PlanetInfo>?) {
        if (binding.srl.isRefreshing) binding.srl.finishRefresh()
        if (result == null) return
        // A non-error result with null data returns here; an ERROR result without data still
        // reaches showDeletedState.
        if (result?.data == null && result.status != ApiRequestStatus.ERROR) return
        // Stored before the status switch so later handlers see it; an ERROR result may store null
        // here.
        planet = result?.data
        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                binding.cLayout.visible()
                binding.ibPublish.visible()
                if (planet == null) {
                    showDeletedState()
                    return
                }
                // The whole name is bolded by one span from 0 to its length.
                binding.toolbar.title = SpannableString(planet?.name ?: "").apply {
                    setSpan(StyleSpan(Typeface.BOLD), 0, this.length, 0)
                }
                // With totalAspirations 12 and totalQuestions 3 the text is "12 条心声    3 个问答".
                // indexOf("条") is 3, so span 3..6 covers the first three-character unit.
                // lastIndexOf("个") is 12, so span 12..15 covers the second. Both units get 12sp,
                // while the counts keep the toolbar's own size.
                binding.toolbar.subtitle =
                    SpannableString("${planet?.totalAspirations} 条心声    ${planet?.totalQuestions} 个问答").apply {
                        setSpan(AbsoluteSizeSpan(sp2px(12).toInt()), indexOf("条"), indexOf("条") + 3, 0)
                        setSpan(
                            AbsoluteSizeSpan(sp2px(12).toInt()), lastIndexOf("个"), lastIndexOf("个") + 3, 0
                        )
                    }

                binding.tvDesc.text = planet?.intro

                // The cover is loaded twice: blurred and without animation into the header
                // background through BackgroundTarget, and plain into civPlanet.
                Glide.with(this).load(planet?.coverUrl)
                    .dontAnimate()
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(5, 20)))
                    .into(BackgroundTarget(binding.ctwiwv))
                Glide.with(this).load(planet?.coverUrl).into(binding.civPlanet)
                // Expanded-header style for the follow button; onOffsetRatio swaps these resources
                // when the header collapses and restores them when it expands.
                binding.follow.setBackgroundResources(R.drawable.bg_corner_12_4dffffff, R.drawable.bg_corner_12_e6ffffff)
                binding.follow.setTextColors(getColor(R.color.color_b2FFFFFF), getColor(R.color.color_333333))
                // A null followed flag is treated as not followed.
                binding.follow.setFollow(planet?.followed ?: false)
            }
            // An ERROR result shows the deleted placeholder whether or not data came with it.
            ApiRequestStatus.ERROR -> {
                showDeletedState()
            }
            else -> {}
        }
    }

    /**
     * Fills the topic section only for a SUCCESS result with non-null data; other statuses and
     * null data leave the section as it was.
     */
    private fun bindTopics(result: ApiResult<List<TopicInfo>>?) {
        if (result == null) return
        if (result?.data == null) return
        val topics: List<TopicInfo> = result.data!!
        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                // An empty list hides the title, the list and the divider together.
                if (topics.isEmpty()) {
                    binding.tvTalkTitle.gone()
                    binding.rvTalk.gone()
                    binding.divider.gone()
                } else {
                    binding.tvTalkTitle.visible()
                    binding.rvTalk.visible()
                    binding.divider.visible()
                    val talkAdapter = TalkAdapter(topics)
                    // Topics with a null id are ignored; others open the topic screen with the id
                    // as an int extra named "topicId".
                    talkAdapter.setOnItemClickListener { adapter, view, position ->
                        (topics[position].id)?.apply {
                            ARouter.getInstance()
                                .build("/dynamic/TopicDetailActivity")
                                .withInt("topicId", this.toInt())
                                .navigation()
                        }
                    }
                    binding.rvTalk.adapter = talkAdapter
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the empty-state view from the included layout and hides both the publish button and
     * the whole refresh layout.
     */
    private fun showDeletedState() {
        binding.apply {
            include.scrollView.visible()
            include.ivEmpty.setImageResource(R.drawable.icon_delete)
            include.tvEmpty.text = "内容已删除"
            ibPublish.gone()
            binding.srl.gone()
        }
    }

    /**
     * Light status bar icons over the cover, with content drawn under the status bar; that is why
     * initViewAndData offsets the header by the status bar height.
     */
    override fun setStatusBarBlackFont(): Boolean {
        return false
    }

    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun initViewAndData(bundle: Bundle?) {
        // planetId keeps -1 when the extra is missing.
        planetId = intent.getIntExtra("planetId", planetId)
        // With the immersive status bar the header starts under it. The fake bar takes its height,
        // the collapsing layout is padded by it and the back button is pushed down by it.
        val statusBarHeight = ScreenUtils.statusBarHeight(this)
        binding.fakeStatusBar.layoutParams.height = statusBarHeight
        binding.ctwiwv.setPadding(0, statusBarHeight, 0, 0)
        (binding.ibBack.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = statusBarHeight
        binding.ibBack.setOnClickListener {
            finish()
        }
        // Pages 0 and 1 line up with the two tabs set up below; both fragments get this planet id
        // and differ only in the third argument.
        binding.vp.adapter = CommonVPAdapter(
            supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, arrayListOf<Fragment>().apply {
                add(VoiceQusetionFragment.newInstance(planetId, 0, 1, false, false))
                add(VoiceQusetionFragment.newInstance(planetId, 0, 3, false, false))

            }
        )
        // The refresh listener is the single path that loads the planet, topics, members and both
        // question lists; opening the screen and the login event both go through autoRefresh.
        binding.srl.autoRefresh()
        binding.srl.setOnRefreshListener {
            planetViewModel.getPlanetInfo(planetId)
            planetViewModel.getTopicInPlanet(planetId)
            userViewModel.getUserList(5, 20, planetId)
            // Walks every fragment in the activity's manager and reloads only the question
            // fragments.
            supportFragmentManager.fragments.forEach {
                (it as? VoiceQusetionFragment)?.reload()
            }
        }
        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Resets all tab titles to 16sp, enlarges the selected one to 17sp and selects its
            // tab, so swiping keeps the tab strip in step with the pager; onTabSelect does the
            // reverse.
            override fun onPageSelected(position: Int) {
                binding.itlTab.setTextsize(16f)
                binding.itlTab.getTitleView(position)?.textSize = 17f
                binding.itlTab.currentTab = position
            }
        })
        // bindMembers replaces this listener once members load.
        binding.tvMemberNo.setOnClickListener { openWarmLink() }
        // Login is checked first; without it the block returns false and no request goes out. A
        // true argument sends unFavrite and false sends favrite, both for the planet id with the
        // current followed flag. The block returns true once a request is sent.
        binding.follow.mBlock = {
            val isSuccess: Boolean
            if (!ASP(IUserService::class.java).checkLogin(this, true)) {
                isSuccess = false
            } else {
                if (it) {
                    communityViewModel.unFavrite(
                        planet?.id.toIntOrDefault(), 20,
                        LikeResult(0, planet?.followed ?: false, false, false, false, false)
                    )
                } else {
                    communityViewModel.favrite(
                        planet?.id.toIntOrDefault(), 20,
                        LikeResult(0, planet?.followed ?: false, false, false, false, false)
                    )
                }
                isSuccess = true
            }

            isSuccess
        }
        // On success the server's followed value is copied into planet and drives the button
        // state. The member list is then reloaded so the count and avatars follow the change.
        communityViewModel.whetherSuccess.observe(this) {
            if (it == null) return@observe
            when (it.status) {
                ApiRequestStatus.SUCCESS -> {
                    planet?.followed = it.data?.followed
                    if (planet?.followed == true) {
                        binding.follow.setFollowedState()
                    } else {
                        binding.follow.setUnfollowedState()
                    }
                    userViewModel.getUserList(5, 20, planetId)
                }
                else -> {}
            }
        }
        // Tab order matches the pager's fragment order.
        binding.itlTab.setTabData(
            arrayListOf<CustomTabEntity>(
                CommunityTabEntity("最新", 0, 0), CommunityTabEntity("热门", 0, 0)
            )
        )
        binding.itlTab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.vp.currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Gives the initially current tab the 17sp size that onPageSelected only applies after a
        // page change.
        binding.itlTab.getTitleView(binding.itlTab.currentTab)?.textSize = 17f

        binding.ctwiwv.mBlock = object : CollapsingToolbarWidthIconWithVGLayout.CollapsingListener {
            override fun onSubClick() {

            }

            override fun onMainClick() {

            }

            // The value is used directly as the alpha of the fake status bar and the toolbar, so
            // both fade in as the header collapses. Crossing 0.5 switches between two styles,
            // guarded by collapsed. Going from 0.4 to 0.6 applies the collapsed style once, and
            // later values above 0.5 change only the alpha.
            override fun onOffsetRatio(value: Float) {
                binding.fakeStatusBar.alpha = value
                binding.toolbar.alpha = value
                if (value >= 0.5 && !collapsed) {
                    collapsed = true
                    StatusBarUtils.setLightMode(this@PlanetDetailActivity, true)
                    binding.ibBack.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PlanetDetailActivity, R.drawable.ic_back_black
                        )
                    )
                    binding.follow.setBackgroundResources(R.drawable.bg_corner_12_6ec8f9, R.drawable.bg_corner_12_6ec8f9)
                    binding.follow.setTextColors(
                        getColor(android.R.color.white), getColor(android.R.color.white)
                    )
                    // Calls setFollow again with the button's current flag so the newly set
                    // resources show.
                    binding.follow.setFollow(binding.follow.mIsFollow)
                    // With no subtitle yet, for example before a planet is bound, the return skips
                    // the span work; the flag and the other styles are already switched.
                    if (binding.toolbar.subtitle == null || binding.toolbar.subtitle.isEmpty()) return

                    // Collapsed subtitle: all text at 11sp in grey, then the counts darker. For
                    // "12 条心声    3 个问答" the first dark span is 0..3 ("12 "). The second runs from
                    // one past 声 (index 6) to 个 (index 12), covering the spaces and "3 ".
                    binding.toolbar.subtitle =
                        SpannableString(binding.toolbar.subtitle).apply {
                            setSpan(
                                AbsoluteSizeSpan(sp2px(11).toInt()), 0, this.length, 0
                            )
                            setSpan(
                                ForegroundColorSpan(getColor(R.color.color_999999)),
                                0,
                                this.length,
                                0
                            )
                            setSpan(
                                ForegroundColorSpan(getColor(R.color.color_333333)),
                                0,
                                indexOf("条"),
                                0
                            )
                            setSpan(
                                ForegroundColorSpan(getColor(R.color.color_333333)),
                                indexOf("声") + 1,
                                lastIndexOf("个"),
                                0
                            )
                        }
                } else if (value < 0.5 && collapsed) {
                    collapsed = false
                    StatusBarUtils.setLightMode(this@PlanetDetailActivity, false)
                    binding.ibBack.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@PlanetDetailActivity, R.drawable.ic_back_white
                        )
                    )
                    binding.follow.setBackgroundResources(
                        R.drawable.bg_corner_12_4dffffff, R.drawable.bg_corner_12_e6ffffff
                    )
                    binding.follow.setTextColors(
                        getColor(R.color.color_b2FFFFFF), getColor(R.color.color_333333)
                    )
                    binding.follow.setFollow(binding.follow.mIsFollow)
                    if (binding.toolbar.subtitle == null || binding.toolbar.subtitle.isEmpty()) return
                    // Expanded subtitle: 13sp overall, with 12sp on the two three-character units
                    // as in bindPlanet, and white text throughout.
                    binding.toolbar.subtitle =
                        SpannableString(binding.toolbar.subtitle).apply {
                            setSpan(
                                AbsoluteSizeSpan(sp2px(13).toInt()), 0, this.length, 0
                            )
                            setSpan(
                                AbsoluteSizeSpan(sp2px(12).toInt()), indexOf("条"), indexOf("条") + 3, 0
                            )
                            setSpan(
                                AbsoluteSizeSpan(sp2px(12).toInt()),
                                lastIndexOf("个"),
                                lastIndexOf("个") + 3,
                                0
                            )
                            setSpan(
                                ForegroundColorSpan(getColor(android.R.color.white)),
                                0,
                                this.length,
                                0
                            )
                        }
                }

            }
        }
        // Every result from the three view models is routed through the bind methods.
        planetViewModel.planetInfo.observe(this) {
            bindPlanet(it)
        }
        planetViewModel.topics.observe(this) {
            bindTopics(it)
        }
        userViewModel.mUserLivedata.observe(this) {
            bindMembers(it)
        }
        // Arguments are rebuilt each time so the reused dialog gets the current planet id and
        // name.
        binding.ibPublish.setOnClickListener {
            publishDialog.arguments = Bundle().apply {
                putString("publish_type", "topic_publish")
                putString("planet_id", planet?.id.toString())
                putString("planet_title", planet?.name.toString())
            }
            showFragment(
                publishDialog, "publish"
            )
        }
        // The intro dialog opens only when there is description text to show.
        binding.tvDesc.setOnClickListener {
            if (binding.tvDesc.text.isNotEmpty()) showFragment(
                IntroductionDialog.newInstance(
                    binding.tvDesc.text.toString()
                ), "introduction"
            )
        }
        // Two page_visit events are logged per open, each with the planet id inside a different
        // part value.
        EventTracker.onEvent(
            "page_visit",
            hashMapOf("part" to "star_detail_${planetId}")
        )
        EventTracker.onEvent(
                "page_visit",
                hashMapOf(
                    "part" to "post_detail_${planetId}",
                    "position" to "",
                    "element" to ""
                )
        )
    }

    /**
     * Binds the member list for a SUCCESS result with data. A total of 0 hides the member group;
     * otherwise the count label, its link and the avatar list are set.
     */
    private fun bindMembers(result: ApiResult<FollowMemberList>?) {
        if (result == null) return
        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                if (result.data == null) return
                binding.rvIcon.setOnClickListener {
                    NewH5Activity.launch(
                        this,
                        H5Params("${AppConfig.YDL_H5}warm?targetId=${planet?.id}&targetType=20", "")
                    )
                }
                if (result.data?.total == 0) {
                    binding.group.gone()
                } else {
                    binding.group.visible()
                    binding.tvMemberNo.text = "${result.data?.total}人加入"
                    binding.tvMemberNo.setOnClickListener {
                        NewH5Activity.launch(
                            this,
                            H5Params("${AppConfig.YDL_H5}warm?targetId=${planet?.id}&targetType=20", "")
                        )
                    }
                    // The !! assertions require list to be present whenever total is not 0.
                    binding.rvIcon.adapter =
                        IconAdapter(result.data!!.list!!).apply {
                            setClickListener {
                                openWarmLink()
                            }
                        }
                    // Removing the previous decoration first keeps repeated loads from stacking
                    // offsets.
                    if (binding.rvIcon.itemDecorationCount > 0) binding.rvIcon.removeItemDecorationAt(
                        0
                    )
                    binding.rvIcon.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Every avatar after the first is shifted 7dp left so the avatars
                            // overlap. With three icons, the second and third each start 7dp
                            // inside the one before.
                            if (parent.getChildLayoutPosition(view) != 0)
                                outRect.left = -dp2px(7).toInt()
                        }
                    })
                }
            }
            else -> {}
        }
    }

    /**
     * Does nothing until a planet is bound, since the link needs its id.
     */
    private fun openWarmLink() {
        if (planet == null) return
        NewH5Activity.launch(
            this,
            H5Params("${AppConfig.YDL_H5}warm?targetId=${planet?.id}&targetType=20", "")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregister in onDestroy, so login events reach onEvent only
        // while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers EventMessage posts to this onEvent method; a login action reloads
     * everything through the refresh layout.
     */
    fun onEvent(eventMessage: EventMessage) {
        if ("login" == eventMessage.action) {
            binding.srl.autoRefresh()
        }
    }
}
