/*
 * Shows a bottom-anchored payment dialog that first loads either order details or the account
 * balance, then shows a payment detail page (plus a coupon page for orders) in a pager that cannot
 * be swiped. When the user confirms, the order flow creates an order on the server and either
 * finishes at once or hands off to WeChat or Alipay, while the pay-id flow pays an existing payId
 * through WeChat, Alipay or a balance charge. A shared loading dialog appears in show() and is
 * hidden by every request's result or error handler. WeChat results come back through EventBus
 * while the dialog is started, and every success ends in PayListener.onSuccesed followed by
 * dismiss. Instances can only be made through Builder, because both constructors are private.
 */
package com.welreno.ydl_pay.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.PagerAdapter

import com.alipay.sdk.app.PayTask
import com.tamsiree.rxkit.RxImageTool
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.common.toast.ToastHelper
import com.welreno.ydl_pay.common.widget.NoScrollViewPager
import com.welreno.ydl_pay.common.widget.PayCouponView
import com.welreno.ydl_pay.common.widget.PayInfoDetailView
import com.obtenia.ydlcommon.utils.log.LogHelper

import de.greenrobot.event.EventBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.pay_dialog_common_pay.*

import od.AnalyticsTracker
import od.MyBalance
import od.OptionItem
import od.CouponListBean
import bean.QuestionBundle
import od.QuestionPaper
import bean.WeChatPayEvent

import param.ApplyInfoParam
import param.CreateOrderParam
import param.OrderDetailParam

import repository.PayRepository

import network.NetWorkUtils as NetworkUtils

/**
 * 支付控件
 */
class CommonPayDialog private constructor(context: Context?) :
    Dialog(context, R.style.pay_common_dialog_style) {

    /**
     * The TYPE_ values are sent to the server as strings through payType.toString(), for example
     * TYPE_ITEM becomes "2"; the PAY_MODE_ values are compared with the payWay chosen in the
     * detail view, where PAY_MODE_MERCHANT selects WeChat and any other value selects Alipay.
     */
    companion object {
        private const val PAY_MODE_MERCHANT = 1024//微信支付
        private const val PAY_MODE_ALT = 1025
        const val TYPE_COURSE = 1//课程
        const val TYPE_ITEM = 2
        const val TYPE_SUBSCRIBE = 3
        const val TYPE_BALANCE = 4
        const val TYPE_PAY_ID = 5
    }

    /**
     * Overwritten by the Builder's payType, which defaults to 0, so a Builder without a type gives
     * 0 here and fetchOrderDetail then sends orderType "0".
     */
    private var payType: Int = TYPE_COURSE
    private lateinit var activity: Activity
    private var listener: PayListener? = null
    private var payWay: Int = 0
    private var goodsId: String? = null
    /**
     * Backing list for ViewPagerAdapter; index 0 is always the detail view and index 1, when
     * present, is the coupon view, so currentItem 0 or 1 switches between them.
     */
    private val pages = ArrayList<LinearLayout>()
    private var detailView: PayInfoDetailView? = null
    private var loadingDialog: AlertDialog? = null
    private var loadingView: View? = null
    private var couponView: PayCouponView? = null
    /**
     * Coupon list cached by fetchApplyInfo; while it is non-null, selecting a coupon only switches
     * pages instead of requesting the list again.
     */
    private var orderInfo: CouponListBean? = null
    /**
     * Needed only in pay-id mode, where fetchBalanceInfo reads it with !!, so setPayMoney must be
     * called on the Builder before such a dialog is created.
     */
    private var payMoney: Float? = null
    private var selectedCoupon: AnalyticsTracker? = null
    private var payId: String? = null

    /**
     * Reads build.listener, a lateinit Builder property, so building without setListener throws
     * UninitializedPropertyAccessException here.
     */
    private constructor(build: Builder) : this(build.mActivity) {

        this.goodsId = build.goodsId
        this.activity = build.mActivity
        this.listener = build.listener
        this.payType = build.payType
        this.payMoney = build.payMoney
        this.payId = build.payId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.pay_dialog_common_pay)

        // The window is stretched to full width and wrapped to its content height at the bottom
        // edge, which makes the dialog look like a bottom sheet.
        window?.apply {
            attributes.run {
                width = RelativeLayout.LayoutParams.MATCH_PARENT
            }
            attributes.run {
                height = RelativeLayout.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.BOTTOM)
        }
        setCanceledOnTouchOutside(true)
        // Pay-id mode has no order to fetch, so it gives the pager a fixed height of 371dp and
        // loads the balance; every other type loads the order detail.
        if (payType == TYPE_PAY_ID) {
            val params = view_pager.layoutParams
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
            params.height = RxImageTool.dip2px(371f)
            view_pager.layoutParams = params
            fetchBalanceInfo()
        } else
            fetchOrderDetail()
    }

    /** Registration lets onEvent receive WeChat results while the dialog shows; onStop undoes it on dismiss. */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Named onEvent so that the greenrobot EventBus registered in onStart delivers WeChatPayEvent
     * here; it hides the loading dialog left showing by payWithWeChat and reports the result to
     * the listener.
     */
    fun onEvent(event: WeChatPayEvent) {
        hideLoading()
        if (event.success) {
            LogHelper.getInstance().writeLog("Pay", "微信支付成功")
            ToastHelper.instance.show(activity, "支付成功")
            listener!!.onSuccesed()
            dismiss()
        } else {
            LogHelper.getInstance().writeLog("Pay", "微信支付:失败 msg:${event.msg}")
            if (!TextUtils.isEmpty(event.msg)) {
                ToastHelper.instance.show(activity, event.msg!!)
            }
            listener!!.onFailed()
        }
    }

    /**
     * 获取红包信息
     */
    @SuppressLint("CheckResult")
    private fun fetchApplyInfo() {
        // Runs when the user asks for coupons and orderInfo is not cached yet; on success it
        // stores the list and opens the coupon page.
        if (!NetworkUtils.isNetworkConnected(activity)) {//无网络
            ToastHelper.instance.show(activity, activity.getString(R.string.net_error))
            return
        }
        val param = ApplyInfoParam()
        val applicationInfo: String = activity.packageName;
        // applyEnds depends only on whether the host app's package name contains "zj.android": "5"
        // if so, otherwise "3".
        if (applicationInfo.contains("zj.android"))
            param.applyEnds = "5"
        else
            param.applyEnds = "3"
        param.goodsId = goodsId
        // services is set only for course purchases and is left unset for every other type.
        if (payType == TYPE_COURSE) {
            param.services = "3"
        }
        showLoadingDialog()
        PayRepository.applyInfo(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                hideLoading()
                if (it.code == 200) {
                    if (it.data != null) {
                        orderInfo = it.data
                        showCouponList()
                        return@Consumer
                    } else ToastHelper.instance.show(activity, it.msg)

                } else ToastHelper.instance.show(activity, it.msg)
            }, Consumer {
                hideLoading()
                ToastHelper.instance.show(activity, it.message ?: activity.getString(R.string.net_error))
            })
    }

    /**
     * 获取余额
     */
    @SuppressLint("CheckResult")
    private fun fetchBalanceInfo() {
        // No network check here; the loading dialog shown by show() stays up until this request
        // returns, and the result is shown as a detail page with the coupon row hidden.
        PayRepository.balance(BalanceParam()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                hideLoading()
                if (it.code == 200) {
                    if (it.data != null) {
                        progress_layout.visibility = View.GONE
                        view_pager.visibility = View.VISIBLE

                        val bean = QuestionPaper()
                        bean.availableMoney = (it.data as MyBalance).balance
                        // applyFee is taken from the Builder's payMoney, for example
                        // setPayMoney(12.5f) shows a fee of 12.5 next to the fetched balance.
                        bean.applyFee = payMoney!!
                        bean.isShowCoupon = false
                        showPayDetail(bean)
                        return@Consumer
                    } else ToastHelper.instance.show(activity, it.msg)

                } else ToastHelper.instance.show(activity, it.msg)
            }, Consumer {
                hideLoading()
                ToastHelper.instance.show(activity, it.message ?: activity.getString(R.string.net_error))
            })
    }

    /**
     * 获取下单详情
     */
    @SuppressLint("CheckResult")
    private fun fetchOrderDetail() {
        if (!NetworkUtils.isNetworkConnected(activity)) {//无网络
            ToastHelper.instance.show(activity, activity.getString(R.string.net_error))
            LogHelper.getInstance().writeLog("Pay", "获取下单信息，无网络")
            // The loading dialog was already opened by show(), so this early return must close it
            // or it would stay on screen.
            hideLoading()
            return
        }
        val param = OrderDetailParam()
        param.goodsId = goodsId
        param.orderType = payType.toString()
        PayRepository.orderDetail(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                hideLoading()
                if (it.code == 200) {
                    if (it.data != null) {
                        progress_layout.visibility = View.GONE
                        view_pager.visibility = View.VISIBLE
                        LogHelper.getInstance().writeLog("Pay", "获取下单信息，成功")
                        // it.data was just checked for null, so the !! cannot throw here.
                        showPayDetailWithCoupon(it.data!!)
                    } else {
                        LogHelper.getInstance().writeLog("Pay", "获取下单信息data=null  msg:  ${it.msg}")
                        ToastHelper.instance.show(activity, it.msg)
                    }

                } else {
                    LogHelper.getInstance().writeLog("Pay", "获取下单信息code!=200  msg:  ${it.msg}")
                    ToastHelper.instance.show(activity, it.msg)
                }
            }, {
                hideLoading()
                ToastHelper.instance.show(activity, it.message ?: activity.getString(R.string.net_error))
                LogHelper.getInstance().writeLog("Pay", "获取下单信息error   e:${it.message}")
            })
    }

    /**
     *创建订单
     */
    @SuppressLint("CheckResult")
    private fun createOrderAndPay(
        payWay: Int,
        payMoney: Float,
        useMoneyType: Int,
        code: String?,
        couponType: String?
    ) {
        // payMoney is only written to the log; the server computes the charge from goodsId, coupon
        // and payType.
        if (!NetworkUtils.isNetworkConnected(activity)) {//无网络
            ToastHelper.instance.show(activity, activity.getString(R.string.net_error))
            return
        }
        this.payWay = payWay
        val param = CreateOrderParam()
        param.goodsId = goodsId
        // Blank coupon code or coupon type is sent as null, so "" and null mean the same thing to
        // the server.
        param.code = if (TextUtils.isEmpty(code)) null else code
        param.couponType = if (TextUtils.isEmpty(couponType)) null else couponType
        param.orderType = payType.toString()
        // useMoneyType is sent as text, and in the later calls the value 2 alone becomes
        // useMoney=true, which is sent as 1.
        param.payType = useMoneyType.toString()
        LogHelper.getInstance().writeLog(
            "Pay",
            "创建订单，支付方式payWay:$payWay---payMoney:$payMoney----useMoneyType:$useMoneyType"
        )
        showLoadingDialog()
        PayRepository.createOrder(param).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // On the WeChat and Alipay branches the loading dialog is left showing on purpose;
                // payWithWeChat, onEvent or payWithAlipay close it once the third-party step ends.
                if (it.code == 200) {
                    if (it.data != null) {
                        // payStatus true means the server reports the order already paid, so
                        // success is shown without opening any payment app.
                        if (it.data!!.payStatus) {
                            LogHelper.getInstance().writeLog("Pay", "创建订单，支付成功")
                            hideLoading()
                            ToastHelper.instance.show(activity, "支付成功")
                            listener?.onSuccesed()
                            dismiss()
                        } else {
                            if (payWay == PAY_MODE_MERCHANT) {
                                payWithWeChat(
                                    it.data!!.payId, useMoneyType == 2,
                                    it.data!!.merchantType
                                )
                            } else {
                                requestAlipaySign(it.data!!.payId, useMoneyType == 2)
                            }
                        }
                        return@Consumer
                    } else {
                        hideLoading()
                        ToastHelper.instance.show(activity, it.msg)
                    }

                } else {
                    hideLoading()
                    ToastHelper.instance.show(activity, it.msg)
                }
            }, {
                hideLoading()
                ToastHelper.instance.show(activity, it.message ?: activity.getString(R.string.net_error))
            })
    }

    /**
     * 请求签名
     */
    @SuppressLint("CheckResult")
    private fun requestAlipaySign(payId: String, useMoney: Boolean) {
        // Checks the network again because this is also called from the pay-id flow without
        // createOrderAndPay.
        if (!NetworkUtils.isNetworkConnected(activity)) {//无网络
            LogHelper.getInstance().writeLog("Pay", "支付宝支付：无网络")
            activity!!.runOnUiThread {
                ToastHelper.instance.show(activity, activity!!.getString(R.string.net_error))
            }
            return
        }

        // There is no observeOn, so both consumers below run on an io thread; that is why toasts
        // go through runOnUiThread and why payWithAlipay can block there.
        PayRepository.aliPay(AliPayParam(payId, if (useMoney) 1 else 0))
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer {
                if (it.data == null) {
                    LogHelper.getInstance().writeLog(
                        "Pay",
                        "支付宝支付：data = null msg: ${it.msg} "
                    )
                    activity!!.runOnUiThread { ToastHelper.instance.show(activity, it.msg) }
                    hideLoading()
                    return@Consumer
                }
                LogHelper.getInstance().writeLog("Pay", "支付宝支付：无网络")
                // aliSign is the signed order string that the Alipay SDK needs to start payment.
                payWithAlipay(it.data!!.aliSign)
            }, Consumer {
                LogHelper.getInstance().writeLog(
                    "Pay",
                    "支付宝支付：error  message: ${it.message} localizedMessage: ${it.localizedMessage}"
                )
                activity!!.runOnUiThread {
                    ToastHelper.instance.show(
                        activity,
                        it.localizedMessage
                    )
                }
                hideLoading()
            })
    }

    /**
     * alipaySDK支付
     */
    private fun payWithAlipay(orderInfo: String?) {
        // payV2 blocks until the user leaves the Alipay screen, so this must run on the background
        // thread of requestAlipaySign and not on the main thread.
        val alipay = PayTask(
            activity
        )
        val map = alipay.payV2(orderInfo, true)
        // QuestionBundle wraps the result map returned by payV2 and exposes its resultStatus and
        // memo fields.
        val result = QuestionBundle(map)
        if ("9000" == result.resultStatus) { //9000代表支付成功
            LogHelper.getInstance().writeLog("Pay", "支付宝支付：支付成功")
            activity!!.runOnUiThread { onAlipaySuccess() }
            // hideLoading posts the dismissal to the UI thread itself, so it can be called from
            // this worker thread.
            hideLoading()
        } else {
            LogHelper.getInstance().writeLog(
                "Pay",
                "支付宝支付：resultStatus != 9000  memo${result.memo} "
            )
            hideLoading()
            activity!!.runOnUiThread { ToastHelper.instance.show(activity, result.memo) }
        }
    }

    /**
     * 支付宝支付成功
     */
    private fun onAlipaySuccess() {
        // Called on the UI thread by payWithAlipay, so the toast and dismiss run where views are
        // allowed.
        ToastHelper.instance.show(activity, "支付成功")
        listener!!.onSuccesed()
        dismiss()
    }

    /**
     * 微信支付
     */
    @SuppressLint("CheckResult")
    private fun payWithWeChat(payId: String, useMoney: Boolean, merchantType: String) {
        if (!NetworkUtils.isNetworkConnected(activity)) {//无网络
            LogHelper.getInstance().writeLog("Pay", "微信支付，无网络")
            activity!!.runOnUiThread {
                ToastHelper.instance.show(
                    activity,
                    activity!!.getString(R.string.net_error)
                )
            }
            return
        }
        // Like requestAlipaySign, the consumers run on an io thread, so UI work is posted with
        // runOnUiThread; useMoney is sent as 1 or 0.
        PayRepository.wxPay(WxPayParam(payId, if (useMoney) 1 else 0, merchantType)).subscribeOn(Schedulers.io())
            .subscribe(Consumer {
                if (it.data != null) {
                    // On success the loading dialog stays up; it is closed only when onEvent
                    // receives the WeChatPayEvent.
                    invokeWeChatPay(it.data?.option!!)
                    return@Consumer
                }
                LogHelper.getInstance().writeLog("Pay", "微信支付data=null   ${it.msg}")
                activity!!.runOnUiThread { ToastHelper.instance.show(activity, it.msg) }
                hideLoading()
            }, Consumer {
                LogHelper.getInstance().writeLog(
                    "Pay",
                    "微信支付，异常：message:${it.message}----localizedMessage:${it.localizedMessage}"
                )
                activity!!.runOnUiThread {
                    ToastHelper.instance.show(
                        activity,
                        it.localizedMessage
                    )
                }
                hideLoading()
            })
    }

    /**
     * 调起微信支付
     */
    private fun invokeWeChatPay(option: OptionItem.Option) {
        //第一步，获取微信API，并判断微信支付API是否存在
        val iwxapi = WXAPIFactory.createWXAPI(context, null)
        // Returns without sending anything when the installed WeChat app's API level is below the
        // one that supports payment.
        if (iwxapi.wxAppSupportAPI < Build.PAY_SUPPORTED_SDK_INT) return
        iwxapi.registerApp(option.appid)
        //第二步，组装支付会话信息，这些参数都是由后台返回的
        val request = PayReq()
        request.appId = option.appid
        request.partnerId = option.partnerid
        request.prepayId = option.prepayid
        // packageValue is a fixed literal; every other field of the request is copied unchanged
        // from the server's option.
        request.packageValue = "Sign=WXPay"
        request.nonceStr = option.noncestr
        request.timeStamp = option.timestamp
        request.sign = option.sign
        //第三步，发送预支付信息给微信处理
        iwxapi.sendReq(request)
    }

    /**
     * Used only in pay-id mode: one page with no coupon page, and the pager's swiping turned off.
     */
    private fun showPayDetail(bean: QuestionPaper) {
        view_pager.setScanScroll(false)
        detailView = PayInfoDetailView(activity, object : PayInfoDetailView.PayListener {
            override fun ensurePay(
                payWay: Int,
                payMoney: Float,
                useMoneyType: Int,
                code: String,
                couponType: String
            ) {
                // payId was set by setPayId, which also sets TYPE_PAY_ID, so the !! below holds
                // when the Builder was used that way; no order is created here, and the existing
                // payId is paid directly.
                if (payType == TYPE_PAY_ID) {
                    showLoadingDialog()
                    // A positive amount goes to WeChat or Alipay, while zero or less goes to
                    // payByCharge, for example payMoney 0f charges the payId without any payment
                    // app.
                    if (payMoney > 0f) {
                        if (payWay == PAY_MODE_MERCHANT) {
                            payWithWeChat(
                                payId!!, useMoneyType == 2,
                                bean.merchantType
                            )
                        } else {
                            requestAlipaySign(payId!!, useMoneyType == 2)
                        }
                    } else {
                        payByCharge()
                    }
                }
            }

            override fun selectCoupon(couponId: String) {

            }

        })
        // A maxCoupon whose id is "0" counts as no coupon, so it is cleared before setData shows
        // it.
        if (bean.maxCoupon != null && TextUtils.equals(bean.maxCoupon?.id, "0")) {
            bean.maxCoupon = null
        }
        detailView!!.setData(bean, payType)
        pages.add(
            detailView!!
        )
        view_pager.adapter = ViewPagerAdapter()
        view_pager.currentItem = 0
    }

    /**
     * Runs its consumers on an io thread like the other payment calls; success here requires code
     * 0 and non-null data.
     */
    @SuppressLint("CheckResult")
    private fun payByCharge() {
        val param = ChargePayParam()
        param.payId = payId
        PayRepository.chargePay(param)
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer {
                hideLoading()
                if ((it.data != null) && (it.code == 0)) {
                    LogHelper.getInstance().writeLog("Pay", "余额支付：成功")
                    activity!!.runOnUiThread {
                        listener!!.onSuccesed()
                        dismiss()
                    }
                } else {
                    LogHelper.getInstance().writeLog("Pay", "余额支付：失败   msg:${it.msg}")
                    activity!!.runOnUiThread {
                        ToastHelper.instance.show(
                            activity,
                            it.msg
                        )
                    }
                }
            }, Consumer {
                LogHelper.getInstance().writeLog(
                    "Pay",
                    "余额支付：ERROR   message:${it.message}   localizedMessage: ${it.localizedMessage}"
                )
                activity!!.runOnUiThread {
                    ToastHelper.instance.show(
                        activity,
                        it.localizedMessage
                    )
                }
                hideLoading()
            })
    }

    /**
     * One AlertDialog and one inflated layout are created lazily and reused, so repeated calls
     * while it is visible do nothing.
     */
    private fun showLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) return
        }
        if (loadingDialog == null)
            loadingDialog = AlertDialog.Builder(activity).create()

        if (loadingView == null) {
            loadingView = LayoutInflater.from(
                activity
            ).inflate(R.layout.pay_loading_dialog, null)
        }
        loadingDialog?.show()
        // The content view and size are set after show(), because the AlertDialog sets up its own
        // window content when first shown and would otherwise override this layout.
        loadingDialog?.window?.setContentView(loadingView)
        loadingDialog?.window?.setGravity(Gravity.CENTER)
        val params = loadingDialog?.window!!.attributes
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        // Sized from the display in pixels: on a 1080x1920 screen the box is 384 high (1920 * 0.2)
        // and 378 wide (1080 * 0.35).
        params.height = (point.y * 0.2).toInt()
        params.width = (point.x * 0.35).toInt()
        loadingDialog?.window!!.attributes = params
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.run {
            if (this.isShowing)
                this.dismiss()
        }
    }

    /**
     * The loading dialog comes up as soon as the payment dialog does and is closed by the callback
     * of fetchOrderDetail or fetchBalanceInfo.
     */
    override fun show() {
        super.show()
        showLoadingDialog()
    }

    /**
     * 隐藏loading
     */
    private fun hideLoading() {
        // Posted to the UI thread because several callers run on io scheduler threads, where the
        // dialog must not be touched.
        activity.runOnUiThread {
            dismissLoadingDialog()
        }
    }

    /**
     * Builds the two-page order layout: ensurePay creates the order, and selectCoupon either jumps
     * to the cached coupon page or loads it through fetchApplyInfo.
     */
    private fun showPayDetailWithCoupon(bean: QuestionPaper) {
        view_pager.setScanScroll(false)
        detailView = PayInfoDetailView(activity, object : PayInfoDetailView.PayListener {
            override fun ensurePay(
                payWay: Int,
                payMoney: Float,
                useMoneyType: Int,
                code: String,
                couponType: String
            ) {
                createOrderAndPay(payWay, payMoney, useMoneyType, code, couponType)
            }

            override fun selectCoupon(couponId: String) {
                if (orderInfo != null) {
                    view_pager.currentItem = 1
                } else {
                    fetchApplyInfo()
                }
            }

        })
        if (bean.maxCoupon != null && TextUtils.equals(bean.maxCoupon?.id, "0")) {
            bean.maxCoupon = null
        }
        detailView!!.setData(bean, payType)
        couponView = PayCouponView(activity)
        // Picking a coupon and pressing back do the same thing: remember the coupon, return to
        // page 0 and show it in the detail view.
        couponView!!.setListener(object : PayCouponView.CouponListener {
            override fun onSelectCoupon(coupon: AnalyticsTracker?) {
                selectedCoupon = coupon
                view_pager.currentItem = 0
                detailView!!.setCouponData(coupon)
            }

            override fun onBackClick(coupon: AnalyticsTracker?) {
                selectedCoupon = coupon
                view_pager.currentItem = 0
                detailView!!.setCouponData(coupon)
            }

        })
        pages.add(
            detailView!!
        )
        pages.add(
            couponView!!
        )
        view_pager.adapter = ViewPagerAdapter()
        view_pager.currentItem = 0
    }

    /**
     *显示红包列表
     */
    private fun showCouponList() {
        // Needs detailView and couponView from showPayDetailWithCoupon; that holds because
        // fetchApplyInfo is only reached from that detail view's coupon button.
        detailView!!.setAvailableCount(orderInfo!!.availableCount)
        couponView!!.bindCouponList(
            orderInfo!!, payType == TYPE_COURSE, selectedCoupon, goodsId!!
        )
        view_pager.currentItem = 1
    }

    /**
     * Setters return the Builder for chaining; later calls overwrite earlier ones, so setPayId
     * after setCourseId leaves payType at TYPE_PAY_ID, while setBusinessType can overwrite either.
     */
    class Builder(internal var mActivity: Activity) {

        internal lateinit var listener: PayListener
        internal var payType = 0
        internal var payMoney: Float? = null
        internal var payId: String? = null
        private var uid: String? = null
        private var ffrom: String? = null
        private var token: String? = null
        internal var goodsId: String? = null
        private var isTestEnvironment = true

        /**
         *支付类型
         */
        fun setBusinessType(type: Int): Builder {
            this.payType = type
            return this
        }

        fun setGoodsId(goodsId: String): Builder {
            this.goodsId = goodsId
            return this
        }

        /**
         *支付的课程id
         */
        fun setCourseId(courseId: String): Builder {
            // Sets payType to TYPE_COURSE as a side effect, in addition to storing the id.
            this.goodsId = courseId
            this.payType = TYPE_COURSE
            return this
        }

        /**
         *payId
         */
        fun setPayId(payId: String): Builder {
            this.payId = payId
            // Sets payType to TYPE_PAY_ID as a side effect, which makes onCreate take the balance
            // flow.
            this.payType = TYPE_PAY_ID
            return this
        }


        fun setListener(listener: PayListener): Builder {
            this.listener = listener
            return this
        }

        fun setPayMoney(payMoney: Float): Builder {
            this.payMoney = payMoney
            return this
        }

        fun setIsTestEnvironment(isTestEnvironment: Boolean): Builder {
            this.isTestEnvironment = isTestEnvironment
            return this
        }

        fun setUid(uid: String): Builder {
            this.uid = uid
            return this
        }

        fun setToken(token: String): Builder {
            this.token = token
            return this
        }

        fun setFfrom(ffrom: String): Builder {
            this.ffrom = ffrom
            return this
        }

        fun build(): CommonPayDialog {
            initHttpHeadConfig()
            return CommonPayDialog(this)
        }

        private fun initHttpHeadConfig() {
        }

    }

    /**
     * Receives the final outcome: onSuccesed before the dialog is dismissed, and onFailed only
     * from a failed WeChat event.
     */
    interface PayListener {
        fun onSuccesed()
        fun onFailed()
    }

    /**
     * Inner class so it can read the dialog's pages list; position 0 is the detail view and
     * position 1 the coupon view.
     */
    inner class ViewPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view === `object`
        }
    }

}
