/*
 * Turns home-page interactions into navigation and tracking. Each HomeEventListener override
 * reports the tap to Analytics and/or EventTracker, then opens a page through ARouter paths,
 * Router scheme URLs, ServiceLocator services or EventBus events. Most handlers first return when
 * ClickUtils.isFastClick reports a repeated tap, so that check stays ahead of both tracking and
 * navigation. The held context is used to launch pages and, by cast, as a FragmentActivity,
 * AppCompatActivity or BaseActivity, while homeView receives tab changes and selected ids back.
 * Chat, consult and action requests go through the user service's one-key login check and stop
 * when it returns false.
 */
package com.welreno.home.event

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.confide.api.IConfideService
import com.obtenia.course.api.ICourseService
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.audio.model.Music
import com.obtenia.media.view.CourseReportManager
import com.obtenia.media.view.PlayTypeEnum
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.GlobalData as GlobalDataCache
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.dialog.CommonDialog
import com.obtenia.ydl_router.manager.RouteParams
import com.obtenia.ydl_router.manager.Router
import com.welreno.home.R
import com.welreno.home.model.bean.HomeHeaderBean
import com.welreno.im.api.service.IImService
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.user.api.service.IUserService
import confideutil.ConfideUtils
import home.HomeContract
import de.greenrobot.event.EventBus
import events.HomeEvent
import ext.dpToPx
import ext.orDefault
import homebean.AdvItem
import homebean.BannerItem
import homebean.CateItem
import homebean.CourseModel
import homebean.HomeArticleData
import homebean.IntelligentResponse
import imcore.ImLoginCallback
import org.json.JSONObject
import service.ServiceLocator
import analytics.Analytics
import tabs.TabSelectEvent
import urlparams.ParamsParser
import community.Voice

class HomeBaseImpl(context: Context, homeView: HomeContract.View2) : HomeEventListener {
    /**
     * Filled once, on the first onScrolled, from the RecyclerView's child at index 0, and never
     * reset afterward; its top offset drives the header background alpha.
     */
    private var topBgView: View? = null
    //search key
    val searchKey = "hot_search_doctor_name";
    /**
     * Nullable and mutable. Methods that cast it (as Context, FragmentActivity or BaseActivity) or
     * use !! assume it is still set and of that type, while others check for null first.
     */
    var context: Context? = context
    /**
     * Receives tab changes and selected ids. onListenTypeClick and onConsultTypeClick dereference
     * it with !!, while requestConsult and requestAction skip the call when it is null.
     */
    var homeView: HomeContract.View2? = homeView


    /**
     * 九宫格与二三级分类跳转
     */
    private fun handleCategoryClick(cateItem: HomeHeaderBean.CategoryGoldListDataBean) {
        // The two "all categories" titles do not navigate here; they post HomeEvent(2) for an
        // EventBus subscriber. The match is on the exact title text and is checked before goType,
        // so such a cell never uses its own goType.
        if ("全部类别" == cateItem.title || "全部分类" == cateItem.title) {
            EventBus.getDefault().post(HomeEvent(2))
        } else if (cateItem.goType.orEmpty().startsWith("h5")) {
            NewH5Activity.launch(context, H5Params(cateItem.goUrl.toString(), ""));
        } else if (cateItem.goType.orEmpty().startsWith("special_categories")) {
            ARouter.getInstance().build("/consult/eightcategory").navigation()

        } else  {//具体到某一个九宫格
            // Any other cell opens the consult list with showType 0. It passes the cell's id,
            // title and criteria map, plus the source page and position for tracking on the next
            // page.
            ARouter.getInstance().build("/consult/list").withInt("showType", 0)
                    .withString("cateTitle", cateItem.title).withString("cateId", cateItem.cateId)
                    .withSerializable("filter", cateItem.goCriteriaMap)
                    .withString("headerPage", "ydl_user_main_page")
                    .withString("headerPosition", "sudokus_position")
                    .navigation()
        }
    }

    override fun onSearchClick(text: String) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // Placeholder normalization: if the text equals either the home search hint or the
        // platform search string, an empty query is sent. For example, tapping search while the
        // untouched hint is showing opens hot search with no prefilled name.
        val defaultHint = context?.resources?.getString(R.string.home_search_hint)
        var input = text
        if (defaultHint != null && input == defaultHint) {
            input = ""
        } else if (input == (context?.resources?.getString(R.string.platform_search))) {
            input = ""
        }
        // search_content logs the normalized input, so placeholder taps are recorded as empty
        // searches.
        EventTracker.onEvent("search_click", hashMapOf("part" to "ydl_user_main_page", "position" to "top_search", "element" to "search_button", "search_content" to input))
        ARouter.getInstance().build("/consult/hot_search").withString(searchKey, input).navigation()
    }

    /**
     * 倾听更多点击
     */
    override fun onListenMoreClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_listen_more_click")
        Router.router("ydl-user://confide/home")
        EventTracker.onEvent("check_more_click", hashMapOf("part" to "ydl_user_main_page", "position" to "listen_resolve", "element" to "check_more"))
    }

    override fun onArticleMoreClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_article_more_click")
        ARouter.getInstance().build("/article/list").navigation()
    }

    override fun onAskMoreClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_ask_more_click")
        Router.router("ydl-user://answers/home")
    }

    /**
     * Unlike most handlers, this has no fast-click guard. The topic id travels inside a Bundle
     * under the key "bundle", with isSplash set to false.
     */
    override fun onTopicDetailClick(topic_id: String) {
        val bundle = Bundle()
        bundle.putString("topic_id", topic_id)
        bundle.putBoolean("isSplash", false)
        ARouter.getInstance().build("/topic/detail").withBundle("bundle", bundle).navigation()
    }

    /**
     * Opens the publish page preset to a fixed topic id and title, wrapped in a Bundle under
     * "bundle" the same way as onTopicDetailClick.
     */
    override fun onCheckInPublishClick() {
        val bundle = Bundle()
        bundle.putString("publish_type", "topic_publish")
        bundle.putString("topic_id", "44")
        bundle.putString("topic_title", "今日打卡")
        ARouter.getInstance().build("/trend/publish").withBundle("bundle", bundle).navigation()
    }

    /**
     * 点击倾听问题分类
     */
    override fun onListenTypeClick(type: HomeHeaderBean.ListenCategory, adapterPosition: Int) {
        Analytics.track("ydl_user_main_page|ydl_user_listen_type_click", type.name ?: "")
        EventTracker.onEvent("cate_click", hashMapOf("part" to "ydl_user_main_page", "position" to "listen_resolve", "element" to "cate", "cate_id" to "${type.id}"))
        // Tells homeView which category id and adapter position became selected, so it can switch
        // the listen tab.
        homeView!!.onHeaderTabChanged(type.id.toString(), adapterPosition)
    }

    /**
     * 点击咨询问题分类
     */
    override fun onConsultTypeClick(type: CateItem, adapterPosition: Int, parentPos: Int) {
        Analytics.track("ydl_user_main_page|ydl_user_consult_type_click", type.cateName ?: "")
        // A null cateId is passed as "", and parentPos is forwarded so the view can find the
        // nested list that holds the tapped item.
        homeView!!.onConsultTabChanged(type.cateId ?: "", adapterPosition, parentPos)
    }

    /**
     * 九宫格分类点击
     */
    override fun onCategoryClick(category: HomeHeaderBean.CategoryGoldListDataBean) {
        // The guard comes before tracking, so a rapid second tap is neither logged nor routed.
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_consult_classification_click", "${category.id}", category.title ?: "")
        EventTracker.onEvent("sudokus_click", hashMapOf("part" to "ydl_user_main_page", "position" to "sudokus_position", "element" to "sudokus", "content" to (category.title ?: "")))
        handleCategoryClick(category)
    }

    /**
     * 咨询更多点击
     */
    override fun onConsultMoreClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        // Posts the same event type as the "all categories" cells, but adds an empty second
        // argument and a page/position pair that identifies the source.
        EventBus.getDefault().post(HomeEvent(2, "", Pair("ydl_user_main_page", "consult_u")))
        Analytics.track("ydl_user_main_page|ydl_user_consult_more_click")
        EventTracker.onEvent("check_more_click", hashMapOf("part" to "ydl_user_main_page", "position" to "consult_u", "element" to "check_more"))
    }

    /**
     * Returns a listener that fades the header in as the list scrolls, using alpha = |top of first
     * child| / header height, capped at 1.
     */
    override fun createScrollListener(view_rl_top_bg: View): RecyclerView.OnScrollListener? {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (topBgView == null) {
                    // Cached on the first scroll callback; later callbacks reuse the same view
                    // object.
                    topBgView = recyclerView.getChildAt(0)
                }
                var top: Int = topBgView?.top.orDefault()
                // Before the header is measured its height is 0, so 48dp is used instead. This
                // keeps the divisor non-zero.
                var height = if (view_rl_top_bg.height > 0) view_rl_top_bg.height else 48.dpToPx().toInt()
                // Example: with a 96 px header and a first-child top of -48, scale is 0.5. With a
                // top of -200, scale is 2.08, which is clamped to 1 below.
                var scale: Float = Math.abs(top).toFloat() / height
                if (scale > 1) {
                    scale = 1f
                }
                view_rl_top_bg.alpha = scale
            }
        }
    }

    /**
     * 点击在线的专家
     */
    override fun onExpertCardClick(jumpUrl: String?, doctorId: String) {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_expert_introduction_click", "$doctorId")
        EventTracker.onEvent("doctor_card_click", hashMapOf("part" to "ydl_user_main_page", "position" to "consult_u", "element" to "doctor_card", "doctor_id" to doctorId))

        // Tracking has already happened at this point, so taps on cards without a link are still
        // counted even though nothing opens.
        if (jumpUrl.isNullOrEmpty()) {
            return
        }
        // Links starting with "http" open in the in-app H5 route. Anything else is handed to
        // Router as a route URI.
        if (jumpUrl.startsWith("http")) {
            Router.router("ydl-user://h5/h5", RouteParams().putExtra("url", jumpUrl), "")
        } else {
            Router.router(jumpUrl)
        }
    }

    /**
     * 点击倾听者卡片
     */
    override fun onListenerCardClick(jumpUrl: String?, confideId: String, doctorId: Int, extraInfo: String?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // jumpUrl only gates the action. The dialog URL is built from AppConfig.MH5_URL plus the
        // path ConfideUtils builds for confideId, and the cast requires context to be a
        // FragmentActivity.
        if (!jumpUrl.isNullOrEmpty()) {
            Analytics.track("ydl_user_main_page|ydl_user_listener_introduction_click ", "$doctorId")
            EventTracker.onEvent("doctor_card_click", hashMapOf("part" to "ydl_user_main_page", "position" to "listen_resolve", "element" to "doctor_card", "doctor_id" to "$doctorId"))
            val confideService = ServiceLocator.service(IConfideService::class.java)
            confideService.showExpertDetailDialog(context as FragmentActivity, AppConfig.MH5_URL + ConfideUtils.buildDetailPath(confideId),
                    "$doctorId", extraInfo ?: "")
        }
    }

    /**
     *点击私聊按钮
     */
    override fun onPrivateChatClick(doctorId: String?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // The tap is tracked before the login check, so it counts even when login is then
        // required.
        Analytics.track("ydl_user_main_page|ydl_user_private_chat_click", (doctorId
                ?: "").toString())
        // When the user service's check returns false, the handler stops and no chat opens.
        if (!ServiceLocator.getService(IUserService::class.java).loginByOneKeyLogin(context as Context, true)) {
            return
        }
        // The chat route opens only when context is an AppCompatActivity and doctorId is
        // non-empty. userType "1" is sent with the peer id.
        if (context is AppCompatActivity) {
            if (!TextUtils.isEmpty(doctorId)) {
                Router.router("ydl-user://chat/private", RouteParams().putExtra("toUid", doctorId!!).putExtra("userType", "1"))
            }

        }
    }

    /**
     * 发送私聊消息
     */
    override fun onSendMessageClick(doctorId: String?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (!ServiceLocator.getService(IUserService::class.java).loginByOneKeyLogin(context as Context, true)) {
            return
        }
        if (context is AppCompatActivity && !TextUtils.isEmpty(doctorId)) {
            Router.router("ydl-user://chat/private", RouteParams().putExtra("toUid", doctorId!!).putExtra("userType", "1"))
        }

        // The greeting is sent once login passes, whether or not the chat route above was opened.
        // Every callback casts context to BaseActivity to dismiss its progress dialog before
        // showing a toast.
        ServiceLocator.getService(IImService::class.java)
                .createTextMessage(doctorId, "你好，我想找你倾诉，请尽快上线私聊我，我在等你。", object : ImLoginCallback<Void?>() {
                    override fun onSuccess(data: Void?) {
                        (context as BaseActivity).dismissProgressDialog()
                        RemindToast.show("发送成功")
                    }

                    override fun onFailed(code: Int) {
                        (context as BaseActivity).dismissProgressDialog()
                        // One specific failure code gets its own message; every other code shows
                        // the generic failure text.
                        RemindToast.show(if (code == 7101) "对方不方便接待，信息发送失败" else "发送失败")
                    }

                    override fun onException(throwable: Throwable?) {
                        (context as BaseActivity).dismissProgressDialog()
                        RemindToast.show("发送异常")
                    }
                })
    }

    override fun onPsychTestClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_psychological_test_click")
        ARouter.getInstance().build("/ceshi/home").navigation()
        EventTracker.onEvent("bc_click", hashMapOf("part" to "ydl_user_main_page", "position" to "beancurd_cube", "element" to "bc", "content" to "心理测试"))
    }

    override fun onPsychConsultClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        // Same event type as onConsultMoreClick, but with a non-empty second argument and a
        // different source position.
        EventBus.getDefault().post(HomeEvent(2, "11", Pair("ydl_user_main_page", "beancurd_cube_consult")))
        Analytics.track("ydl_user_main_page|ydl_user_consult_click")
        EventTracker.onEvent("bc_click", hashMapOf("part" to "ydl_user_main_page", "position" to "beancurd_cube", "element" to "bc", "content" to "心理咨询"))
    }

    /**
     * Once the login check passes, docId and id go to homeView; nothing happens when homeView is
     * null.
     */
    override fun requestConsult(reqType: Int, docId: Int, id: String) {
        if (!ServiceLocator.getService(IUserService::class.java).loginByOneKeyLogin(context as Context, true)) {
            return
        }
        homeView?.onIdSelected(docId, id)

    }

    override fun requestAction(type: Int, id: String) {
        if (!ServiceLocator.getService(IUserService::class.java).loginByOneKeyLogin(context as Context, true)) {
            return
        }
        // Forwards the type and id to homeView, with 0 as the middle argument.
        homeView?.onIdsSelected(type, 0, id)
    }

    override fun onPsychClassroomClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_psychological_classroom_click")
        // The course service receives a non-null context; the null check only skips the
        // navigation, and the tap is still tracked.
        if (null != context) {
            ServiceLocator.service(ICourseService::class.java).courseHome(context!!)
        }
        EventTracker.onEvent("bc_click", hashMapOf("part" to "ydl_user_main_page", "position" to "beancurd_cube", "element" to "bc", "content" to "心理课堂"))
    }

    override fun onTalkInTimeClick(flag: Boolean) {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_talk_in_time_click")
        // Records a visit to the listen counselor list page before that page is opened.
        Analytics.trackVisit("listen_counselor_list_page", "listen_counselor_list_page_visit", "1")
        EventTracker.onEvent("bc_click", hashMapOf("part" to "ydl_user_main_page", "position" to "beancurd_cube", "element" to "bc", "content" to "倾诉热线"))
        ServiceLocator.open(context, "/confide/home")
    }

    override fun onCourseMoreClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_course_more_click")
        if (null != context) {
            ServiceLocator.service(ICourseService::class.java).courseHome(context!!)
        }
    }

    override fun onCourseClick(courseInfo: CourseModel.CourseInfo?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // When courseInfo is null, the string template yields "null". That text is what gets
        // tracked and passed as the course id below.
        Analytics.track("ydl_user_main_page|ydl_user_course_click", "${courseInfo?.id}")
        if (null != context) {
            ServiceLocator.service(ICourseService::class.java).courseDetail(context!!, "${courseInfo?.id}")
        }
    }

    override fun onArticleClick(article: HomeArticleData.Article?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        // A null article returns only after the fast-click guard, so it still counts as a click
        // for that guard.
        if (article == null) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_article_click", "${article.id}", "${article.title ?: ""}")
        // When listAllUrl is null, no RouteParams are passed to the H5 route.
        Router.router("ydl-user://h5/h5", if (article.listAllUrl != null) RouteParams().putExtra("url", article.listAllUrl!!) else null, "")

    }

    /**
     * 测试链接点击
     */
    override fun onTestLinkClick(url: String?) {
        if (ClickUtils.isFastClick()) {
            return
        }
        if (url.isNullOrEmpty()) {
            return
        }
        // Order matters. "app" URLs are handled first, and only those whose host is "ceshi" do
        // anything; other app URLs are ignored. Example: an app URL with host ceshi and query
        // id=12 calls testDetailH5("12").
        if (url.startsWith("app")) {
            val uri = Uri.parse(url)
            if ("ceshi" == uri.host) {
                val testId = uri.getQueryParameter("id") ?: ""
                ServiceLocator.getService(ITestsApiService::class.java).testDetailH5(testId)
            }
        } else if (url.startsWith("http")) {
            Router.router("ydl-user://h5/h5", RouteParams().putExtra("url", url), "")
        } else if (url.contains("ceshi/detail?")) {
            val parser = ParamsParser(url)
            val json = JSONObject(parser.params)
            ServiceLocator.getService(ITestsApiService::class.java).testDetailH5(json.getString("id").toString())
        } else {
            // Any remaining link is passed to Router unchanged.
            Router.router(url)
        }
    }

    override fun onPsychTestRequested() {
        // Delegates, so it shares onPsychTestClick's fast-click guard and tracking.
        onPsychTestClick()
    }

    override fun onRadioPlayClick(fmDetail: IntelligentResponse.IntelligentItem) {
        Analytics.track("ydl_user_main_page|ydl_user_radio_play_click", "${fmDetail.id}")
        // A track with a stream URL is wrapped in a Music object and played immediately, and the
        // play type is marked as FM. Without a URL, nothing new starts playing here.
        if (!TextUtils.isEmpty(fmDetail.fmUrl)) {
            val music = Music()
            music.path = fmDetail.fmUrl
            music.album = fmDetail.imageUrl
            music.artist = fmDetail.author
            music.coverPath = fmDetail.imageUrl
            music.title = fmDetail.name
            MusicPlayer.getInstance().play(music, false)
            CourseReportManager.setPlayType(PlayTypeEnum.PLAY_TYPE_FM)

        }
        // This runs even when fmUrl was empty. A running non-FM session is stopped and restarted,
        // an FM session is resumed, and an idle one is started only if context is non-null.
        val reportManager = CourseReportManager
        reportManager.setRunning(true)
        if (reportManager.isPlaying()) {
            if (reportManager.playType != PlayTypeEnum.PLAY_TYPE_FM) {
                reportManager.stop()
                reportManager.play(context!!)
            } else {

                reportManager.resume(context!!)
            }
        } else {
            if (context != null) {
                reportManager.play(context!!)
            }
        }

    }

    override fun onCouponBannerClick(homeAdvItem: AdvItem?) {
            // There is no fast-click guard here, but openLink has one. Repeated taps are therefore
            // all logged while navigating only once. The tracked id is always 0.
            if (null != homeAdvItem && homeAdvItem.jump_url.isNullOrEmpty() == false) {
                EventTracker.onEvent("advs_click", hashMapOf("part" to "ydl_user_main_page", "position" to "under_sudokus_coupon_site", "element" to "coupon", "id" to 0, "name" to (homeAdvItem.title
                        ?: "")))
                openLink(homeAdvItem.jump_url.toString())
            }
    }

    override fun onHeartRadioMoreClick() {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_heart_radio_more_click")
        Router.router("ydl-user://fm/list")
    }

    override fun onRadioClick(fmDetail: IntelligentResponse.IntelligentItem) {
        if (ClickUtils.isFastClick()) {
            return
        }
        Analytics.track("ydl_user_main_page|ydl_user_radio_click ", "${fmDetail.id}")
        Router.router("ydl-user://fm/detail", RouteParams().putExtra("id", "${fmDetail.id}"))
    }

    override fun onBannerClick(item: BannerItem?) {
        if (item != null && !item.jump_url.isNullOrEmpty()) {
            // Logs the banner's booth_id, then hands the link to openLink, which applies the
            // fast-click guard.
            EventTracker.onEvent("advs_click", hashMapOf("part" to "ydl_user_main_page", "position" to "top_banner_site", "element" to "banner", "id" to item.booth_id, "name" to (item.title
                    ?: "")))
            openLink(item.jump_url.toString())
        }
    }

    override fun onHeaderBannerClick(banner: HomeHeaderBean.FocusItem) {
        // Tracks and opens without checking linkUrl; the template turns a null link into the text
        // "null".
        EventTracker.onEvent("advs_click", hashMapOf("part" to "ydl_user_main_page", "position" to "top_banner_site", "element" to "banner", "id" to banner.focId, "name" to (banner.title
                ?: "")))
        openLink("${banner.linkUrl}")
    }

    /**
     * This is the shared exit for all banner handlers. Its guard runs after the caller has already
     * tracked the tap.
     */
    override fun openLink(linkUrl: String) {
        if (ClickUtils.isFastClick()) {
            return
        }
        Router.router(linkUrl)
    }

    override fun onCustomerServiceClick() {
        // Everything, including the dialog setup, is inside a try block, so any exception is
        // printed and the tap does nothing.
        try {

            if (ClickUtils.isFastClick()) {
                return
            }
            Analytics.track("ydl_user_main_page|ydl_user_telephone_customer_service_click")
            // Default message shown when globalInfo or its info is missing; it is replaced below
            // when both are present.
            var msg = "\n400-000-0000\n早8:30-凌晨2:00"
            // The fallback number is used only when globalInfo is null; otherwise the number comes
            // from globalInfo's info.
            val tel: String? = if (GlobalDataCache.getInstance().globalInfo == null) "400-000-0000" else GlobalDataCache.getInstance().globalInfo!!.info.tel
            if (GlobalDataCache.getInstance().globalInfo != null && GlobalDataCache.getInstance().globalInfo!!.info != null) {
                // The message becomes the configured tel and work_time on separate lines, matching
                // the layout of the default message.
                msg = (StringBuilder()).append(GlobalDataCache.getInstance().globalInfo?.info?.tel).append("\n").append(GlobalDataCache.getInstance().globalInfo?.info?.work_time).toString()

            }
            with(tel) {
                val dialog = CommonDialog(context!!).setTitle("欢迎致电星河客服热线").setMessage(msg).setNegativeButton("取消") { }.setPositiveButton("拨打") {
                    // ACTION_DIAL opens the dialer with the number filled in. It does not place
                    // the call, so no call permission is needed.
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel))
                    context?.startActivity(intent)
                }

                dialog.setOnDismissListener { }
                dialog.show()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Not part of the listener; it opens the login route directly, with no login-state check.
     */
    fun goToLogin() {
        ARouter.getInstance().build("/user/login").navigation()
    }

    override fun onHomeRefresh() {
        if (ClickUtils.isFastClick()) {
            return
        }
        // HomeEvent(1) is posted normally, while TabSelectEvent(2) is posted sticky, so a
        // subscriber that registers later still receives it.
        EventBus.getDefault().post(HomeEvent(1))
        EventBus.getDefault().postSticky(TabSelectEvent(2))
    }

    override fun onEventReceived(bean: Voice) {
        ClickUtils.isFastClick()
    }

}
