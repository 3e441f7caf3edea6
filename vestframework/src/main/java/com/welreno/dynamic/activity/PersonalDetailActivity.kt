/*
 * Shows a community member's profile: a collapsing header with avatar, nickname, counters and a
 * follow button, above a paged list of that member's question items. The uid comes from the launch
 * intent. Comparing it with the logged-in user's uid decides whether the edit button or the follow
 * and more-actions controls appear. Each refresh asks PersonalHomeViewModel for member info and
 * for page 1 of content; their LiveData observers fill the header and merge pages into
 * contentList, which the adapter renders. Follow toggles go through CommunityViewModel, whose
 * result updates the cached member and the button state.
 */
package com.welreno.dynamic.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivityWithViewBinding
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.bean.community.CommunityMember
import com.obtenia.ydlcommon.mvvm.ApiRequestStatus
import com.obtenia.ydlcommon.mvvm.BaseViewModel
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.R
import com.welreno.dynamic.adapter.VoiceQuestionAdapter
import com.welreno.dynamic.databinding.DynamicActivityPersonalDetailBinding
import com.welreno.dynamic.dialog.DynamicMoreDialog
import com.welreno.dynamic.dialog.IntroductionDialog
import com.welreno.dynamic.dialog.PublishVoiceQADialog
import com.welreno.dynamic.viewmodel.CommunityViewModel
import com.welreno.dynamic.viewmodel.PersonalHomeViewModel
import com.welreno.user.api.service.IUserService
import community.ContentList
import community.LikeResult
import ext.hide
import ext.orDefault
import ext.show
import kotlin.math.abs
import com.scwang.smart.refresh.layout.api.RefreshLayout
import api.ApiResult
import service.ServiceLocator
import com.obtenia.ydlcommon.utils.StatusBarUtils
import community.QuestionItem

@Route(path = "/dynamic/PersonalDetailActivity")
class PersonalDetailActivity : BaseActivityWithViewBinding<DynamicActivityPersonalDetailBinding>() {

    /**
     * Created in initViewAndData before any observer, refresh or dialog callback uses it.
     */
    private lateinit var mViewMode: PersonalHomeViewModel
    private lateinit var voiceQADialog: PublishVoiceQADialog
    private lateinit var moreDialog: DynamicMoreDialog
    /**
     * Assigned only on a successful member load, together with introduction.
     * showIntroductionDialog reads it only when introduction is non-empty, so the read always
     * comes after an assignment.
     */
    private lateinit var introductionDialog: IntroductionDialog
    /**
     * Intro of the last loaded member; null or empty makes a tap on the description do nothing.
     */
    private var introduction: String? = null
    /**
     * True when the opened uid equals the logged-in uid; it picks the header buttons and gates
     * openFriendPage.
     */
    private var isSelfProfile = false
    private var userId = 0

    /**
     * Last successfully loaded member. The follow callbacks and the more dialog read its followed
     * and blacked flags, falling back to false before the first load.
     */
    private var communityMember: CommunityMember? = null

    /**
     * Same list instance the adapter renders; onContentChanged clears it for page 1 and appends
     * every later page.
     */
    private val contentList = arrayListOf<QuestionItem>()

    private val adapter by lazy {
        VoiceQuestionAdapter(contentList, this, this, 6)
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        StatusBarUtils.setup(this)

        // A missing extra yields 0, which is handled as a user that does not exist.
        userId = intent.getIntExtra(EXTRA_UID, 0)

        if (userId == 0) {
            ToastUtils2.showToast("该用户不存在")
            finish()
        }

        mViewMode = ViewModelProvider(
            this, BaseViewModel.provideViewModel(
                PersonalHomeViewModel(this)
            )
        ).get(PersonalHomeViewModel::class.java)

        // Immersive mode draws content under the status bar, so the header gets top padding of
        // that height and fakeStatusBar is sized to match; onOffsetChanged fades both it and the
        // toolbar.
        val statusBarHeight = ScreenUtils.statusBarHeight(this)
        binding.cLayout.setPadding(0, statusBarHeight, 0, 0)

        binding.fakeStatusBar.layoutParams =
            (binding.fakeStatusBar.layoutParams as ConstraintLayout.LayoutParams).also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = statusBarHeight
            }

        // The adapter is attached to the list before the load-more listener and any empty view are
        // set on it.
        adapter.bindToRecyclerView(binding.rvList)

        val userInfo = ServiceLocator.getService(IUserService::class.java).userInfo
        // Without login info the uid is 0.
        val uid = userInfo?.uid?.toInt() ?: 0

        isSelfProfile = userId == uid

        if (isSelfProfile) {
            binding.follow.hide()
            binding.tvEdit.show()
            binding.ibMore.hide()
            binding.tvEdit.setOnClickListener { openPersonInfo(it) }
        } else {
            binding.follow.show()
            binding.tvEdit.hide()
            binding.ibMore.show()

            // The block returns true only after the login check passes and a request is sent,
            // otherwise false. A currently followed member gets unFavrite and an unfollowed one
            // favrite, each carrying the cached followed flag in the LikeResult.
            binding.follow.mBlock = { followed ->
                var canExecute = false
                if (ServiceLocator.getService(IUserService::class.java)
                        .checkLogin(this, true)
                ) {
                    canExecute = true
                    if (followed) {
                        communityViewModel.unFavrite(
                            userId,
                            5,
                            LikeResult(0, communityMember?.followed ?: false, false, false, false, false))
                    } else {
                        communityViewModel.favrite(
                            userId,
                            5,
                            LikeResult(0, communityMember?.followed ?: false, false, false, false, false))
                    }
                }
                canExecute
            }

            // Only other users' profiles can be followed, so the follow result is observed only
            // here.
            communityViewModel.whetherSuccess.observe(this, this::onFollowResult)

            binding.ibMore.setOnClickListener { showMoreDialog(it) }
        }

        binding.ibBack.setOnClickListener { onBackClick(it) }

        // No direct initial request is made; the first load relies on this refresh reaching
        // onRefresh.
        binding.srl.autoRefresh()

        binding.srl.setOnRefreshListener(this::onRefresh)

        observeUserInfo()

        observeContentInfo()

        adapter.setOnLoadMoreListener({ onLoadMore() }, binding.rvList)

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onOffsetChanged(appBarLayout, verticalOffset)
        })

        voiceQADialog = PublishVoiceQADialog()

        binding.ibPublish.setOnClickListener { showVoiceQADialog(it) }
        binding.tvDesc.setOnClickListener { showIntroductionDialog(it) }
        binding.tvFollowNo.setOnClickListener { openFollowPage(it) }
        binding.tvFollowKey.setOnClickListener { openFollowKeyPage(it) }
        binding.tvFriendNo.setOnClickListener { openFriendCountPage(it) }
        binding.tvFriendKey.setOnClickListener { openFriendKeyPage(it) }
    }

    /**
     * Null results and non-success statuses leave the button unchanged.
     */
    private fun onFollowResult(result: ApiResult<LikeResult>?) {
        if (result == null) return

        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                // A missing data payload counts as unfollowed; the button state is then taken from
                // the cached member.
                communityMember?.followed = result.data?.followed ?: false

                if (communityMember?.followed == true) {
                    binding.follow.setFollowedState()
                } else {
                    binding.follow.setUnfollowedState()
                }
            }
            else -> {}
        }
    }

    /**
     * The follow counter and its label both open the same follow H5 page.
     */
    private fun openFollowPage(view: View) {
        NewH5Activity.launch(this, H5Params(AppConfig.YDL_H5 + "follow", null))
    }

    private fun openFollowKeyPage(view: View) {

        NewH5Activity.launch(this, H5Params(AppConfig.YDL_H5 + "follow", null))
    }

    /**
     * The friend counter and its label share openFriendPage, which does nothing on another user's
     * profile.
     */
    private fun openFriendCountPage(view: View) {
        openFriendPage()
    }

    private fun openFriendKeyPage(view: View) {
        openFriendPage()
    }

    /**
     * A new dialog is built on each tap with the current block flag. Its callback reloads member
     * info so the cached blacked flag stays current.
     */
    private fun showMoreDialog(view: View) {
        moreDialog = DynamicMoreDialog(uid = userId, blockState = communityMember?.blacked ?: false) {
            mViewMode.getCommunityUserInfo(userId)
        }
        // The isResumed check keeps a repeated tap from showing the dialog twice.
        if (!moreDialog.isResumed) {
            moreDialog.showNow(supportFragmentManager, MORE_DIALOG_TAG)
        }
    }

    /**
     * Resetting to page 1 makes onContentChanged replace the list instead of appending; member
     * info reloads too.
     */
    private fun onRefresh(it: RefreshLayout) {
        page = 1
        mViewMode.getCommunityUserInfo(userId)
        mViewMode.getContentList(page, pageSize, userId)
    }

    private fun onLoadMore() {
        // The page is advanced before the request, so the response (page above 1) is appended.
        page++
        mViewMode.getContentList(page, pageSize, userId)
    }

    /**
     * Fades the toolbar with collapse. Example: app bar 600 px, toolbar 150 px gives maxScroll
     * 450; an offset of -225 gives alpha 0.5. The gender icon stays visible only while ratio is at
     * most 0.1, here up to 45 px of scroll.
     */
    private fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val maxScroll = appBarLayout.height - binding.toolbar.height
        val ratio = abs(verticalOffset) / maxScroll.toFloat()

        binding.fakeStatusBar.alpha = ratio
        binding.toolbar.alpha = ratio

        if (ratio <= 0.1) {
            binding.ivGender.show()
        } else {
            binding.ivGender.hide()
        }

        // Fully collapsed, the list gets a plain white background; otherwise it gets the
        // rounded-top white drawable.
        if (appBarLayout.totalScrollRange == abs(verticalOffset)) {
            binding.rvList.background =
                ContextCompat.getDrawable(this, R.color.white)
        } else {
            binding.rvList.background =
                ContextCompat.getDrawable(this, R.drawable.bg_top_corner_16_white)
        }
    }

    private fun showVoiceQADialog(view: View) {
        if (!voiceQADialog.isResumed) {
            voiceQADialog.showNow(supportFragmentManager, PUBLISH_DIALOG_TAG)
        }
    }

    private fun showIntroductionDialog(view: View) {
        if (TextUtils.isEmpty(introduction)) {
            return
        }

        if (!introductionDialog.isResumed) {
            introductionDialog.showNow(supportFragmentManager, INTRODUCTION_DIALOG_TAG)
        }
    }

    /** 打开好友列表 */
    private fun openFriendPage() {
        // Opens the friend H5 page only on the user's own profile.
        if (isSelfProfile) {
            NewH5Activity.launch(this, H5Params(AppConfig.YDL_H5 + "friend", ""))
        }
    }

    private fun onBackClick(view: View) {
        finish();
    }

    private fun observeUserInfo() {
        mViewMode.userInfo.observe(this, this::onUserInfoChanged)
    }

    private fun onUserInfoChanged(result: ApiResult<CommunityMember>?) {
        // Any pending refresh indicator is stopped first, even for a null result.
        if (binding.srl.isRefreshing) {
            binding.srl.finishRefresh()
        }

        if (result == null) {
            return
        }

        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                // The header container and publish button are shown only after member info loads
                // successfully.
                binding.cLayout.show()

                binding.ibPublish.show()

                val member = result.data

                member?.let {
                    communityMember = it
                    Glide.with(this).load(it.avatar).into(binding.civPlanet)
                    // The nickname is bolded across its whole length through a span on the toolbar
                    // title.
                    binding.toolbar.title = SpannableString(it.nickName).also { span ->
                        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, 0)
                    }
                    binding.toolbar.subtitle = "IP：${it.ipAddress}"

                    if (it.intro.isNullOrEmpty()) {
                        binding.tvDesc.hide()
                    } else {
                        binding.tvDesc.show()
                        binding.tvDesc.text = it.intro
                    }

                    introduction = it.intro
                    // The dialog is rebuilt on every load with the latest intro; a null intro
                    // becomes an empty string.
                    introductionDialog = IntroductionDialog.newInstance("${introduction ?: ""}")
                    binding.tvVisitorNo.text = it.totalViews.orDefault().toString()
                    binding.tvFollowNo.text = it.totalFollowed.orDefault().toString()
                    binding.tvFriendNo.text = it.totalFriends.orDefault().toString()

                    // A gender of 1 shows the male icon; any other value, including null, shows
                    // the female one.
                    if (it.gender == 1) {
                        binding.ivGender.setImageResource(R.drawable.ic_gender_male)
                    } else {
                        binding.ivGender.setImageResource(R.drawable.ic_gender_female)
                    }

                    // Background and text color pairs are set before setFollow applies the
                    // member's followed state.
                    binding.follow.setBackgroundResources(
                        R.drawable.bg_corner_14_80e0e0e0,
                        R.drawable.bg_corner_14_6ec8f9
                    )
                    binding.follow.setTextColors(
                        getColor(R.color.color_b3b3b3),
                        getColor(R.color.white)
                    )
                    binding.follow.setFollow(it.followed ?: false)
                }
            }
            ApiRequestStatus.ERROR -> {
                ToastUtils2.showToast(result.errorMsg)
            }
            else -> {}
        }
    }

    private fun observeContentInfo() {
        mViewMode.contentInfo.observe(this, this::onContentChanged)
    }

    private fun onContentChanged(result: ApiResult<ContentList>?) {
        if (result == null) {
            return
        }

        when (result.status) {
            ApiRequestStatus.SUCCESS -> {
                result.data?.let {
                    // Page 1 replaces earlier content, so a refresh does not duplicate items.
                    if (page == 1) {
                        contentList.clear()
                    }

                    if (!it.list.isNullOrEmpty()) {
                        contentList.addAll(it.list)
                    }

                    // With nothing to show, the shared empty layout is configured: its scroll view
                    // is made visible with nested scrolling off, and the image and text are set.
                    if (contentList.isEmpty()) {
                        adapter.setEmptyView(R.layout.include_data_empty)
                        val emptyView = adapter.emptyView
                        val scrollView =
                            emptyView.findViewById<NestedScrollView>(R.id.scrollView)
                        scrollView.show()
                        scrollView.isNestedScrollingEnabled = false

                        val emptyImage =
                            emptyView.findViewById<ImageView>(R.id.iv_empty)
                        emptyImage.setImageResource(R.drawable.icon_empty)

                        val emptyText = emptyView.findViewById<TextView>(R.id.tv_empty)
                        emptyText.text = "此刻心情，随时记录"
                    } else {
                        adapter.setNewData(contentList)
                    }

                    // Paging stops once the loaded count reaches the server total. Example: total
                    // 23 with pageSize 10 ends after page 3, which brings the list to 23.
                    if (contentList.size >= it.total.orDefault()) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                }
            }

            ApiRequestStatus.ERROR -> {
                ToastUtils2.showToast(result.errorMsg)
            }
            else -> {}
        }
    }

    /**    用于启动一个页面
     * @param context  the context that are calling Activity
     * @param uid      the key to find the certain person's info
     */
    companion object Launcher {
        /**
         * Launches this screen for a member; the uid travels under EXTRA_UID and is read back in
         * initViewAndData.
         */
        fun start(context: Context, uid: Int) {
            val intent = Intent(context, PersonalDetailActivity::class.java)
            intent.putExtra(EXTRA_UID, uid)
            context.startActivity(intent)
        }

        const val EXTRA_UID = "uid"
    }

    /**
     * Built lazily on first access, which happens while the follow controls are set up for another
     * user's profile.
     */
    private val communityViewModel: CommunityViewModel by viewModels {
        BaseViewModel.provideViewModel(CommunityViewModel(this))
    }

    /**
     * page is the last requested page number; onRefresh and onLoadMore change it, and
     * onContentChanged reads it to decide between replacing and appending.
     */
    private var page = 1
    private var pageSize = 10

    /**
     * Fragment tags for the three dialogs, passed to showNow.
     */
    private val INTRODUCTION_DIALOG_TAG = "PERSONAL_HOMEPAGE_INTRODUCTION_DIALOG"
    private val PUBLISH_DIALOG_TAG = "PERSONAL_HOMEPAGE_PUBLISH_DIALOG"
    private val MORE_DIALOG_TAG = "MORE_ACTION_DIALOG"

    override fun turnOnImmersiveStatusBar(): Boolean {
        return true
    }

    override fun getViewBinding(): DynamicActivityPersonalDetailBinding {
        return DynamicActivityPersonalDetailBinding.inflate(LayoutInflater.from(this))
    }

    /** 跳转去个人资料页面 */
    private fun openPersonInfo(view: View) {
        // Opens the profile editing page through ARouter; it is wired up only on the user's own
        // profile.
        ARouter.getInstance().build("/user/personInfo").navigation()
    }
}
