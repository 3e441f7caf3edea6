/*
 * Drives the account tab: it shows the signed-in user's profile, order badges, coupon dot and
 * membership card, and routes taps on the page to native screens, H5 pages or other modules'
 * services. Data comes from Rx requests started by onRefresh, which runs on pull-to-refresh, on
 * every onResume and, through onResume, from setUserVisibleHint when the tab becomes visible. All
 * subscriptions go into one CompositeDisposable that is cleared in onDestroyView. Results are
 * written into the views and into MineDataRepository.local flags, and order changes are announced
 * by posting OrderStatusEvent. LoginEvent and UserHeadEvent arrive through EventBus, which is
 * registered in initView, and both trigger reloads; initView must run first because the callbacks
 * look up views with requireView().
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import userbean.OrderCount
import userbean.VipInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.course.api.ICourseService
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseFragment
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.data.GlobalData
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.HttpRequestParams
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.ClickUtils
import com.obtenia.ydlcommon.view.JumpTextView
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog
import com.obtenia.ydlcommon.view.widgets.BorderCircleImageView
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.api.IDynamicService
import com.welreno.user.LoginUtils
import com.welreno.user.R
import com.welreno.user.UrlConfig
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.api.bean.UserResponse.UserInfo2
import com.welreno.user.api.service.IAppService
import com.welreno.user.mine.data.MineDataRepository
import com.welreno.user.safePrivate.PrivacyActivity
import com.welreno.user.ui.login.OneKeyLoginHelper
import de.greenrobot.event.EventBus
import redpacket.RedPacketRequest
import coupon.CouponCount
import usermodel.OrderStatusEvent
import mineapi.HttpClient
import hd.ImDataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator
import analytics.Analytics
import events.LoginEvent

class MineFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Host activity captured in onCreate. Most click branches run inside activity?.let, and
     * because let is inline, a return inside that block exits onClick itself.
     */
    private var activity: Activity? = null
    /**
     * Last profile passed to bindUserInfo, even when it is null. The avatar click opens
     * PersonalInfoActivity only while this is non-null.
     */
    var userInfo: UserInfo2? = null
    private var shareDialog: YDLShareDialog? = null
    /**
     * Set when the tab becomes visible while resumed. Zero means no visit has started, so no stay
     * time is reported. The stay value sent is pageStopTime minus pageStartTime in milliseconds.
     */
    private var pageStartTime : Long = 0
    private var pageStopTime: Long = 0
    /**
     * Holds every Rx subscription this fragment starts so onDestroyView can dispose them. Without
     * that, a late response would call requireView() after the view is gone, and requireView()
     * throws when there is no view.
     */
    private val disposables = CompositeDisposable()
    /**
     * Share defaults used when GlobalData has no app_share block. loadShareInfo replaces all four
     * fields together.
     */
    var shareTitle = "心晴-专业心理咨询平台"

    var shareDescrip: String = "帮您解决各种恋爱情感、婚姻、生活烦恼"

    var shareCoverUrl = "http://static.cdn.example/v1/images/logo320.png"

    var shareUrl = "http://m.app.example/app"

    override fun getLayoutId(): Int = R.layout.user_mine_fragment_mine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reference is kept for click handlers and the share dialog. requireActivity() throws
        // when the fragment is not attached to an activity.
        activity = requireActivity()
    }

    override fun onDestroyView() {
        // Pairs with the register call in initView, so EventBus callbacks are only delivered while
        // a view exists.
        EventBus.getDefault().unregister(this)
        // clear() disposes pending requests but keeps the container usable, so requests started
        // after the view is recreated are still tracked.
        disposables.clear()
        super.onDestroyView()
    }

    override fun initView() {
        // initView runs again whenever the view is recreated. greenrobot EventBus throws when the
        // same subscriber registers twice, so registration is skipped if it is still active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.platform_main_theme))
        // The refresh spinner starts at offset 0 and moves to 200 px while refreshing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setProgressViewOffset(false, 0, 200)
        // Every listener below points at onClick, which dispatches on the view id. The !! lookups
        // fail immediately if the layout lacks one of these ids.
        requireView().findViewById<BorderCircleImageView>(R.id.img_head).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_change).setOnClickListener(this)
        requireView().findViewById<JumpTextView>(R.id.jtv_account_privacy).setOnClickListener(this)
        requireView().findViewById<JumpTextView>(R.id.jtv_account_help).setOnClickListener(this)
        requireView().findViewById<JumpTextView>(R.id.jtv_about_us).setOnClickListener(this)
        requireView().findViewById<JumpTextView>(R.id.jtv_account_enter).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_duration).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.text_userName).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(this)
        requireView().findViewById<JumpTextView>(R.id.jtv_account_service).setOnClickListener(this)

        requireView().findViewById<View>(R.id.tv_personal_page)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_voice)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_comments)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_my_qa)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_collect)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.csl_trade_order)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.jtv_introduce)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.iv_edit_info)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.iv_share)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_my_courses)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_red_packet)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.csl_call_order)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_account)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_guanzhu)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_my_test_log)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.jtv_account_service)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_meditation)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.me_card_vip)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_wiki)!!.setOnClickListener(this)
        requireView().findViewById<View>(R.id.ll_assessment)!!.setOnClickListener(this)

        // Reads the share texts before any tap can happen, because showShareDialog builds the
        // dialog only once, from these fields.
        loadShareInfo()

        //底部Logo
        ImageLoader2.with(this)
                .load("https://static.app.example/banner/bottombanner@2x.png")
                .into(requireView().findViewById<ImageView>(R.id.iv_mine_logo))
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // On becoming visible while resumed, the visit is logged and the timer starts. On any
        // other call, an existing timer produces a stay report. For example, a start of 10000 and
        // a stop of 25000 sends "15000".
        if (isVisibleToUser && isResumed) {
            pageStartTime = System.currentTimeMillis()
            Analytics.trackEvent("ydl_user_my_page|YDL_USER_MY_PAGE_VISIT")
            reportAdvertisementVisit()
        } else if (pageStartTime != 0.toLong()) {
            pageStopTime = System.currentTimeMillis()
            Analytics.trackEvent("ydl_user_my_page|YDL_USER_MY_PAGE_STAY_VISIT", "${pageStopTime - pageStartTime}")
        }
        // onResume is called directly so that a tab switch reloads data the same way a real resume
        // does, through onRefresh.
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    /**
     * Data loading happens in onRefresh, so this override does nothing.
     */
    override fun lazyLoad() {
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads the profile and all counters, so returning from the settings, login
        // or H5 screens shows current data.
        onRefresh()
    }

    override fun onPause() {
        super.onPause()
        // Reports the stay time when the page is left after a visit timer was started. The value
        // is measured from the last pageStartTime.
        if (pageStartTime != 0.toLong()) {
            pageStopTime = System.currentTimeMillis()
            Analytics.trackEvent("ydl_user_my_page|YDL_USER_MY_PAGE_STAY_VISIT", "${(pageStopTime - pageStartTime)}")
        }
    }

    override fun onRefresh() {
        // The two loads run side by side. requestUserInfo updates the header and stops the
        // spinner, while loadAllData refreshes the order, coupon and membership state.
        requestUserInfo()
        loadAllData()
    }

   /**
    * Sent together with the page visit event from setUserVisibleHint only, not from onResume.
    */
   private fun reportAdvertisementVisit(){
        Analytics.trackEvent("daoyi_advertisement_page|daoyi_advertisement_visit","4")
    }

    /**
     * Runs on every refresh and on login or avatar events. Membership status is requested whether
     * or not a user is logged in, and its result affects only the VIP card.
     */
    @SuppressLint("CheckResult")
    private fun loadAllData() {
        //重置数据
        MineDataRepository.local.setCoupon(false)
        // The flags are cleared before the requests, so a failed or skipped request leaves no
        // stale coupon, confide or consult state in the repository.
        MineDataRepository.local.setConfide(false)
        MineDataRepository.local.setConsult(false)
        MineDataRepository.local.setConsultNum(0)

        //获取订单状态
        val user = UserManager.getUserResponse()
        // A null uid takes the logged-out branch of loadOrderCounts, which hides both order badges
        // without making a network call.
        loadOrderCounts(user?.uid)

        //获取优惠券状态
        if(user?.uid != null) {
            // The coupon count is requested only when there is a uid. Otherwise the coupon flag
            // stays false from the reset above. netCheck is composed here but not on the
            // membership request below.
            HttpClient.Instance.getApi().getCouponCount(HttpRequestParams()).compose(RxTransformers.netCheck())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> onNewCouponResponse(response!!) },
                            { e -> onNewCouponError(e!!) }
                    ).let { disposables.add(it) }
        }

        //设置会员
        HttpClient.Instance.getApi().effectivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onVipResponse(response) },
                        { e -> onVipError(e) }
                ).let { disposables.add(it) }
    }

    @SuppressLint("CheckResult")
    private fun loadOrderCounts(uid: String?) {
        // An empty or "0" uid is treated like a missing one. No request is made, both badges are
        // hidden, the counts are zeroed, and OrderStatusEvent is posted so listeners see the
        // cleared state.
        if (uid != null && "" != uid && "0" != uid) {
            HttpClient.Instance.getApi().getOrderCount(uid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response -> onOrderCountResponse(response) }, { e -> onOrderCountError(e) }).let { disposables.add(it) }
        } else {
            requireView().findViewById<TextView>(R.id.tv_confide_order_num).visibility = View.GONE
            MineDataRepository.local.setConfide(false)
            MineDataRepository.local.setConfideNum(0)

            requireView().findViewById<TextView>(R.id.tv_consult_order_num).visibility = View.GONE
            MineDataRepository.local.setConsult(false)
            MineDataRepository.local.setConsultNum(0)

            EventBus.getDefault().post(OrderStatusEvent())
        }
    }

    /**
     * A 200 response with data shows each badge only for a positive count. For example,
     * listenOrderNum 3 and consultOrderNum 0 show a confide badge reading "3", hide the consult
     * badge, and store confide true/3 and consult false/0. Any other code, or missing data, only
     * zeroes the repository and leaves the badge views as they were.
     */
    private fun onOrderCountResponse(response: HttpResponse<OrderCount>) {
        if (200 == response.code) {
            if (response.data != null) {
                val listenOrderNum = response.data.listenOrderNum
                if (listenOrderNum > 0) {
                    requireView().findViewById<TextView>(R.id.tv_confide_order_num).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_confide_order_num).text = listenOrderNum!!.toString()

                } else {
                    requireView().findViewById<TextView>(R.id.tv_confide_order_num).visibility = View.GONE
                }
                MineDataRepository.local.setConfide(listenOrderNum > 0)
                MineDataRepository.local.setConfideNum(listenOrderNum)

                val consultOrderNum = response.data?.consultOrderNum ?: 0
                if (consultOrderNum > 0) {
                    requireView().findViewById<TextView>(R.id.tv_consult_order_num).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_consult_order_num).text = consultOrderNum.toString()
                    MineDataRepository.local.setConsult(true)
                    MineDataRepository.local.setConsultNum(consultOrderNum)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_consult_order_num).visibility = View.GONE
                    MineDataRepository.local.setConsult(false)
                    MineDataRepository.local.setConsultNum(0)
                }
            } else {
                MineDataRepository.local.setConfide(false)
                MineDataRepository.local.setConsult(false)
                MineDataRepository.local.setConsultNum(0)
                MineDataRepository.local.setConfideNum(0)
            }
        } else {
            MineDataRepository.local.setConfide(false)
            MineDataRepository.local.setConsult(false)
            MineDataRepository.local.setConsultNum(0)
            MineDataRepository.local.setConfideNum(0)
        }
        // Posted after every response, whatever its code. The error handler below does not post
        // it.
        EventBus.getDefault().post(OrderStatusEvent())
    }

    /**
     * Zeroes the repository only. The badge views keep whatever the last response set, and no
     * OrderStatusEvent is posted.
     */
    private fun onOrderCountError(e: Throwable) {
        MineDataRepository.local.setConfide(false)
        MineDataRepository.local.setConsult(false)
        MineDataRepository.local.setConsultNum(0)
        MineDataRepository.local.setConfideNum(0)
    }

    /**
     * A positive count shows the new-coupon dot and sets the coupon flag, and a count of 0 hides
     * the dot. Null data clears the flag without touching the dot.
     */
    private fun onNewCouponResponse(response: HttpResult<CouponCount>) {
        if (response.data != null) {
            val couponCount = response.data

            if (couponCount.count > 0) {
                requireView().findViewById<View>(R.id.view_new_coupon).visibility = View.VISIBLE
                MineDataRepository.local.setCoupon(true)
            } else {
                requireView().findViewById<View>(R.id.view_new_coupon).visibility = View.GONE
                MineDataRepository.local.setCoupon(false)
            }
        } else {
            MineDataRepository.local.setCoupon(false)
        }
    }

    /**
     * Only the first list entry is used. With status 1 the card is shown: isEffect 1 shows the
     * package name and expiry with a details label, and any other isEffect shows the join prompt.
     * Any other status, an empty list or a non-200 code hides the card.
     */
    private fun onVipResponse(response: HttpResponse<List<VipInfo>>){
        if (response.code == 200) {
            if ((response.data as Collection<*>).isNotEmpty()) {
                val data = (response.data as List<VipInfo>)[0]
                if (data.status == 1) {
                    requireView().findViewById<CardView>(R.id.me_card_vip).visibility = View.VISIBLE
                    if (data.isEffect == 1) {
                        requireView().findViewById<TextView>(R.id.me_vip_des).text = data.packageName + " 有效期至" + data.overdue
                        requireView().findViewById<TextView>(R.id.tv_open_vip).text = "查看详情"
                    } else {
                        requireView().findViewById<TextView>(R.id.me_vip_des).text = "您当前不是会员，开通立享会员特权"
                        requireView().findViewById<TextView>(R.id.tv_open_vip).text = "开通会员"
                    }

                } else {
                    requireView().findViewById<CardView>(R.id.me_card_vip).visibility = View.GONE
                }
            } else {
                requireView().findViewById<CardView>(R.id.me_card_vip).visibility = View.GONE
            }
        } else {
            requireView().findViewById<CardView>(R.id.me_card_vip).visibility = View.GONE
        }
    }

    /**
     * A failed request hides the card, the same as a non-200 response.
     */
    private fun onVipError(e: Throwable) {
        requireView().findViewById<CardView>(R.id.me_card_vip).visibility = View.GONE
    }

    /**
     * Only the repository flag is cleared. The dot view keeps its current visibility.
     */
    private fun onNewCouponError(e: Throwable) {
        //更新的时候 错误的数据 隐藏就行了
        MineDataRepository.local.setCoupon(false)
    }

    /**
     * Stores the profile first, then fills in the header text and counters. A null profile stops
     * right after the store and leaves the previous texts in place. Because the lookups go through
     * view?., the writes do nothing when the fragment has no view.
     */
    private fun bindUserInfo(info: UserInfo2?) {
        this.userInfo = info
        if (this.userInfo == null) {
            return
        }
        val nickName = info?.nick_name
        if (!TextUtils.isEmpty(nickName)) {
            view?.findViewById<TextView>(R.id.text_userName)?.text = nickName
        } else {
            // An empty or null nickname shows the placeholder text instead.
            view?.findViewById<TextView>(R.id.text_userName)?.text = "昵称未设置"
        }
        view?.findViewById<TextView>(R.id.tv_attention_num)?.text = info!!.totalFollow.toString()
        view?.findViewById<TextView>(R.id.tv_voice_num)?.text = info!!.totalAspiration.toString()
        view?.findViewById<TextView>(R.id.tv_qa_num)?.text = info!!.totalQuestion.toString()
        view?.findViewById<TextView>(R.id.tv_comments_num)?.text = info!!.totalComment.toString()
        view?.findViewById<TextView>(R.id.tv_collect_num)?.text = info!!.totalCollect.toString()
        // The duration line shows registTime and is forced visible, because the logged-out header
        // reuses the same view for the login prompt.
        view?.findViewById<TextView>(R.id.tv_duration)?.text = info!!.registTime
        view?.findViewById<TextView>(R.id.tv_duration)?.visibility = View.VISIBLE

        // The avatar is loaded only when head is non-null; otherwise the current image stays. The
        // same placeholder drawable is used while loading and on error.
        if (info!!.head != null) {
            view?.findViewById<BorderCircleImageView>(R.id.img_head)?.let {
                ImageLoader2.with(this).load(info.head!!)
                        .dontAnimate()
                        .placeholder(R.drawable.platform_head_place_hold_pic).error(R.drawable.platform_head_place_hold_pic)
                        .into(it)
            }
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        // A tap that ClickUtils reports as too fast is dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return
        }
        // For the name and duration views, the only action is the login check. When the user is
        // already logged in, nothing else happens.
        if (id == R.id.text_userName || id == R.id.tv_duration) {
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
            }
        } else if (id == R.id.iv_edit_info) {
                Analytics.trackEvent(
                    "ydl_user_my_page|ydl_user_my_bottom_type_click",
                    "设置"
                )
                // Settings open only after the login check passes. The click is tracked before the
                // check, so it is recorded either way.
                activity?.let {
                    if (!OneKeyLoginHelper.checkLogin(it, true)) {
                        return
                    }
                    startActivity(Intent(it, AccountSettingActivity::class.java))
                }
        } else if (id == R.id.img_head) {
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                // Unlike most branches, the avatar click is tracked only after the login check
                // passes.
                Analytics.trackEvent(
                    "ydl_user_my_page|ydl_user_my_top_type_click",
                    "头像"
                )
                if (userInfo != null) {
                    val intent = Intent(it, PersonalInfoActivity::class.java)
                    startActivity(intent)
                }
            }
        } else if (id == R.id.tv_personal_page) {
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
            }
            // If the activity is null, the login check above is skipped. The uid falls back to "0"
            // when no user response exists, and it is parsed to Int for the route parameter.
            val userId = UserManager.getUserResponse()?.uid ?: "0"
            ARouter.getInstance()
                    .build("/dynamic/PersonalDetailActivity")
                    .withInt("uid", userId.toInt())
                    .navigation()
        } else if (id == R.id.ll_account) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_middle_type_click",
                "账号余额"
            )
            // A failed login check returns from onClick, so the EventTracker call below is skipped
            // as well. A null activity skips only this block, and the tracker still runs.
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                NewH5Activity.launch(it, H5Params(AppConfig.mH5_URL + "zx/pay/app", null))
            }
            // The content field is the tile's label text, read from the view at click time.
            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_account).text.toString())))
        } else if (id == R.id.ll_red_packet) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_middle_type_click",
                "红包卡券"
            )
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                // Marks the red packets as read on the server before opening the list. A response
                // with code 0 then hides the new-coupon dot.
                requestCouponStatus()
                ServiceLocator.getService(IAppService::class.java).myRedPockIntent(it)
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_red_packet).text.toString())))
        } else if (id == R.id.ll_guanzhu) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_top_type_click",
                "我的关注"
            )
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                NewH5Activity.launch(it, H5Params(AppConfig.yDL_H5 + "follow", null))
            }
        } else if (id == R.id.ll_voice) {
            // These four branches use requireActivity() directly instead of the stored activity
            // reference, and they send no tracking event.
            if (!OneKeyLoginHelper.checkLogin(requireActivity(), true)) {
                return
            }
            ServiceLocator.getService(IDynamicService::class.java).openMyVoiceListActivity(requireActivity())
        } else if (id == R.id.ll_comments) {
            if (!OneKeyLoginHelper.checkLogin(requireActivity(), true)) {
                return
            }
            ServiceLocator.getService(IDynamicService::class.java).openMyCommentListActivity(requireActivity())
        } else if (id == R.id.ll_my_qa) {
            if (!OneKeyLoginHelper.checkLogin(requireActivity(), true)) {
                return
            }
            ServiceLocator.getService(IDynamicService::class.java).openMyQAListActivity(requireActivity())
        } else if (id == R.id.ll_collect) {
            if (!OneKeyLoginHelper.checkLogin(requireActivity(), true)) {
                return
            }
            ServiceLocator.getService(IDynamicService::class.java).openMyCollectActivity(requireActivity())
        } else if (id == R.id.jtv_account_privacy) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_bottom_type_click",
                "帮助中心"
            )

            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                // Records meSafePrivateIsClick on the user setting and hides the red dot
                // immediately. A null setting skips the flag, but the dot is still hidden.
                val userSetting = UserManager.getUserSetting()
                userSetting?.meSafePrivateIsClick = true
                view?.findViewById<JumpTextView>(R.id.jtv_account_privacy)?.setLeftRedDotVisibility(View.GONE)
                startActivity(Intent(it, PrivacyActivity::class.java))
            }
        } else if (id == R.id.jtv_account_service) {
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                // Opens a chat through ImDataManager.imService after the login check.
                ImDataManager.imService.startP2PXiaoYi(it)
            }
        } else if (id == R.id.csl_trade_order) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_middle_type_click",
                "预约订单"
            )
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                NewH5Activity.launch(it, H5Params(AppConfig.mH5_URL + "wb/user/order/list?needOrderHelperAlert=1", null))
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_trade_order).text.toString())))
        } else if (id == R.id.ll_my_courses) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_middle_type_click",
                "我的课程"
            )
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                ServiceLocator.getService(ICourseService::class.java).startMyCourseActivity(it)
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_my_courses).text.toString())))
        } else if (id == R.id.csl_call_order) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_middle_type_click",
                "倾诉记录"
            )
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                NewH5Activity.launch(it, H5Params("${AppConfig.mH5_URL}ydl-h5-ssr/listen/order/list", null))
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_call_order).text.toString())))
        } else if (id == R.id.jtv_account_help) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_bottom_type_click",
                "帮助中心"
            )
            // Help opens without a login check, with the menu enabled and an empty second
            // argument.
            val data = H5Params(AppConfig.h5_URL + "help/", "")
            data.isShowMenu = true
            NewH5Activity.launch(getActivity(), data)

        } else if (id == R.id.jtv_account_enter) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_bottom_type_click",
                "专家入驻")
            // Falls back to mH5_URL + "enter" when the join URL from GlobalData is null or empty.
            var global = GlobalData.getInstance().globalInfo?.info?.join_doctor_url
            if (null == global || global.length == 0) {
                global = AppConfig.mH5_URL + "enter"
            }
            val data = H5Params(global, null)
            NewH5Activity.launch(getActivity(), data)

        } else if (id == R.id.ll_my_test_log) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_top_type_click",
                "测试记录"
            )

            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                NewH5Activity.launch(activity, H5Params(AppConfig.mH5_URL + "ceshi/my-test", "测试记录"))
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_my_test_log).text.toString())))
        } else if (id == R.id.iv_share) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_bottom_type_click",
                "分享"
            )
            // Sharing needs no login.
            showShareDialog()
        } else if (id == R.id.jtv_about_us) {
            // About us opens directly. Its red dot is managed by refreshAll from hasUpdate().
            startActivity(Intent(getActivity(), AboutUsActivity::class.java))
        } else if (id == R.id.jtv_introduce) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_bottom_type_click",
                "心晴介绍"
            )
            val data = H5Params(AppConfig.mH5_URL + "about", "网站介绍")
            NewH5Activity.launch(getActivity(), data)
        } else if (id == R.id.ll_meditation) {
            Analytics.trackEvent(
                "ydl_user_my_page|ydl_user_my_middle_type_click",
                "冥想")
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                NewH5Activity.launch(it, H5Params("${AppConfig.mH5_URL}meditation/list?hideNavBar=1", null))
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_my_test_log).text.toString())))
        } else if (id == R.id.ll_wiki) {
            Analytics.trackEvent(
                    "ydl_user_my_page|ydl_user_my_middle_type_click",
                    "百科"
            )
            // The wiki and assessment tiles open without a login check.
            activity?.let {
                NewH5Activity.launch(it, H5Params(UrlConfig.getWikiUrl(), null))
            }

        } else if (id == R.id.me_card_vip) {
            Analytics.trackEvent(
                   "ydl_user_my_page|member_centre_click"
            )
            // The nested let repeats the null check on the same activity field before launching
            // the member detail page.
            activity?.let {
                if (!OneKeyLoginHelper.checkLogin(it, true)) {
                    return
                }
                activity?.let {
                    NewH5Activity.launch(it, H5Params("${AppConfig.mH5_URL}ceshi/vip/detail", null))
                }
            }
        } else if (id == R.id.ll_assessment) {
            Analytics.trackEvent(
                    "ydl_user_my_page|ydl_user_my_middle_type_click",
                    "评估记录"
            )
            activity?.let {
                NewH5Activity.launch(it, H5Params(UrlConfig.getAssessmentUrl(), null))
            }

            EventTracker.onEvent("bc_click", hashMapOf(Pair("part","ydl_user_my_page"),
                    Pair("position","beancurd_cube"),
                    Pair("element","bc"),
                    Pair("content",requireView().findViewById<TextView>(R.id.tv_assessment).text.toString())))
        }
    }

    /**
     * The dialog is built once, from the share fields as they are on the first tap, and then
     * reused. With a null activity nothing is built, so shareDialog stays null and show is not
     * called.
     */
    private fun showShareDialog() {
        if (shareDialog == null) {
            activity?.let {
               shareDialog = YDLShareDialog.createDefault(it, shareTitle, shareUrl, shareDescrip, shareCoverUrl)
           }
        }
        shareDialog?.show(getActivity()?.fragmentManager, "lose")
    }

    /**
     * Copies all four share values only when both the global info and its app_share block exist.
     * Otherwise the defaults above remain.
     */
    fun loadShareInfo() {
        if (GlobalData.getInstance().globalInfo != null) {
            if (GlobalData.getInstance().globalInfo?.info != null && GlobalData.getInstance().globalInfo?.info?.app_share != null) {
                shareTitle = GlobalData.getInstance().globalInfo?.info?.app_share?.title.toString()
                shareDescrip = GlobalData.getInstance().globalInfo?.info?.app_share?.descrip.toString()
                shareCoverUrl = GlobalData.getInstance().globalInfo?.info?.app_share?.cover_url.toString()
                shareUrl = GlobalData.getInstance().globalInfo?.info?.app_share?.dl_url.toString()
            }
        }
    }


    @SuppressLint("CheckResult")
    private fun requestUserInfo() {

        // With no cached user response, or without a uid or accessToken, no request is made. The
        // spinner stops and refreshAll redraws the header from UserManager.
        val userInfo = UserManager.getUserResponse()
        if (userInfo == null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            refreshAll()
            return
        }
        if (userInfo.uid == null || userInfo.accessToken == null) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            refreshAll()
            return
        }
        // Failures reach ErrorConsumer.accept with a message, which is shown as a toast and stops
        // the spinner. This path does not call refreshAll, so the header keeps its previous state.
        MineDataRepository.http.getUserInfo().compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            onUserInfoResponse(response!!)
                        },
                        object : ErrorConsumer() {
                            override fun accept(msg: String) {
                                ToastUtils2.showToast(msg)
                                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            }

                        }
                ).let { disposables.add(it) }
    }

    /**
     * The spinner stops for any response. A 200 copies the returned profile into the cached user
     * response. A 401 logs out, shows the expiry toast and runs the login check. Other codes
     * change nothing, and refreshAll then redraws from UserManager in every case.
     */
    private fun onUserInfoResponse(response: HttpResponse<UserResponse>) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        when (response.code) {
            200 -> {
                val userInfo = UserManager.getUserResponse()
                if (userInfo != null) {
                    userInfo.userInfo = response.data.userInfo
                }
            }
            401 -> {
                LoginUtils.logout()
                ToastUtils2.showToast("登录已过期，请重新登录")
                activity?.let {
                    OneKeyLoginHelper.checkLogin(it, true)
                }
            }
        }
        refreshAll()
    }


    /**
     * Uses UserManager.isLogin() to choose between binding the cached profile and drawing a
     * logged-out header. The logged-out header has a login prompt, the placeholder avatar, zeroed
     * counters and an invisible coupon dot.
     */
    private fun refreshUserView() {
        if (UserManager.isLogin()) {
            val userInfo = UserManager.getUserResponse()
            bindUserInfo(userInfo?.userInfo)
        } else {
            view?.findViewById<TextView>(R.id.text_userName)?.text = "未登录"

            view?.findViewById<TextView>(R.id.tv_duration)?.text = "点击登录/注册"

            view?.findViewById<BorderCircleImageView>(R.id.img_head)?.setImageResource(R.drawable.platform_head_place_hold_pic)

            view?.findViewById<TextView>(R.id.tv_attention_num)?.text = "0"

            view?.findViewById<TextView>(R.id.tv_voice_num)?.text = "0"

            view?.findViewById<TextView>(R.id.tv_qa_num)?.text = "0"

            view?.findViewById<TextView>(R.id.tv_comments_num)?.text = "0"

            view?.findViewById<TextView>(R.id.tv_collect_num)?.text = "0"

            view?.findViewById<View>(R.id.view_new_coupon)?.visibility = View.INVISIBLE
        }
    }

    private fun hideChangeButton(){
        view?.findViewById<Button>(R.id.btn_change)?.visibility= View.GONE
    }
    /**
     * Redraws the header, sets the about-us red dot from MineDataRepository.local.hasUpdate(), and
     * hides btn_change on every call.
     */
    fun refreshAll() {
        refreshUserView()

        if (MineDataRepository.local.hasUpdate()) {
            view?.findViewById<JumpTextView>(R.id.jtv_about_us)?.setLeftRedDotVisibility(View.VISIBLE)
        } else {
            view?.findViewById<JumpTextView>(R.id.jtv_about_us)?.setLeftRedDotVisibility(View.GONE)
        }

        hideChangeButton()
    }


    /**
     * Errors are passed to an empty handler, so a failed call leaves the coupon dot unchanged.
     */
    @SuppressLint("CheckResult")
    private fun requestCouponStatus() {
        HttpClient.Instance.getApi().readRedPacket(RedPacketRequest("1", 1)).compose(RxTransformers.netCheck())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response -> onCouponResponse(response) },
                        { e -> onCouponError(e) }
                ).let { disposables.add(it) }
    }

    private fun onCouponError(e: Throwable) {
    }

    /**
     * Only code 0 hides the dot. Other codes and a null response leave it as it is.
     */
    private fun onCouponResponse(response: HttpResult<Any>?) {
        if (response != null) {
            when (response.code) {
                0 -> requireView().findViewById<View>(R.id.view_new_coupon).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * EventBus delivers LoginEvent here because of the onEvent method name. It reloads the order,
     * coupon and membership data, but leaves the header to requestUserInfo.
     */
    fun onEvent(event: LoginEvent?) {
        loadAllData()
    }

    /**
     * Acts only when the event reports an update: it redraws the header from cached data and
     * reloads the counters.
     */
    fun onEvent(event: UserHeadEvent) {
        if (event.isUpdated) {
            refreshUserView()
            loadAllData()
        }

    }
}
