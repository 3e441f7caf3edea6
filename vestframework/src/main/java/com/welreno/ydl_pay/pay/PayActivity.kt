/*
 * Shows a payment screen for one order and settles it with account balance, a WeChat or Alipay
 * charge, or a recharge followed by a channel payment. parseIntent reads either a PayParams extra
 * or a RedPacketPayBean extra. That choice sets inlet, which later steps switch on, and initView
 * then fills the header and may fetch the balance. Balance, coupon amount, balance to use and
 * remaining amount are fields shared across methods, and refreshPayViews recomputes the split and
 * redraws whenever balance or coupon changes. A pay tap routes by inlet and type, and a success
 * sets RESULT_OK and finishes the activity.
 */
package com.welreno.ydl_pay.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.AppDataStore
import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.log.LogReporter
import com.obtenia.ydlcommon.utils.log.LogHelper
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.api.service.IImService
import com.welreno.ydl_pay.R
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.pay.bean.PayStatus
import com.welreno.ydl_pay.pay.bean.RechargeParam
import com.welreno.ydl_pay.pay.bean.WXRechargeIdParam
import com.welreno.ydl_pay.pay.redpacket.RedPacketBean
import com.welreno.ydl_pay.pay.redpacket.RedPacketPayBean
import com.welreno.ydl_pay.pay.redpacket.RedPacketPopup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.activity_pay.*

import payapi.HttpUtils
import payorder.PayOrder
import service.ServiceLocator
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * Expects an intent built by buildPayIntent or buildRedPacketPayIntent; parseIntent checks the
 * PayParams key before the red packet key.
 */
class PayActivity : BaseActivity() {

    /**
     * Filled only from EXTRA_PARAMS, so it stays null when the screen was opened with a
     * RedPacketPayBean.
     */
    private var payParams: PayParams? = null
    /**
     * Filled only from EXTRA_RED_PACKET_PARAMS; its data list is the coupon list offered in the
     * popup.
     */
    private var redPacketPayBean: RedPacketPayBean? = null

    /**
     * Created on the first popup open and reused afterwards; onDestroy dismisses it if it exists.
     */
    private var redPacketPopup: RedPacketPopup? = null

    /**
     * One dialog and one inflated loading view are kept and reused by every request in this
     * screen.
     */
    private var progressDialog: AlertDialog? = null
    private var loadingView : View? = null


    /**
     * Subtracted from the price before balance is applied; 0 means no coupon is selected.
     */
    private var couponMoney = 0f    // 优惠券
    private var balance = 0f    // 余额
    /**
     * Amount left for a channel payment after coupon and balance; 0 sends payOrderByMethod to the
     * balance-only path.
     */
    private var restPay = 0f    // 剩余支付金额
    /**
     * Shown as the "-￥" line; it is the portion of the price taken from balance.
     */
    private var useBalance = 0f    // 使用余额支付

    /**
     * Its payId is the order id used by the test-inlet balance, WeChat and Alipay paths.
     */
    private var payOrder: PayOrder? = null

    /**
     * 选择支付方式
     * 0: 微信支付
     * 1: 支付宝支付
     */
    private var payMethod = 0

    /**
     * Set inside rechargeAndPay from the recharge response and returned to the caller in the
     * result intent.
     */
    private var rechargeId: String? = null   //充值id

    protected override fun layoutResId(): Int = R.layout.activity_pay

    override fun getStatusViewOptions(): StatusViewOptions {
        return StatusViewOptions(true, true)
    }

    /**
     * parseIntent must run first because initView and showIndemnityHint read the inlet and params
     * it sets; showGlobalNotice only sets the hint texts, whose visibility was decided just
     * before.
     */
    override fun initDataAndEvent() {
        parseIntent()
        initView()
        showIndemnityHint()
        showGlobalNotice()
    }

    /**
     * Closes the coupon popup, if one was ever created, when the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissRedPacketPopup()
    }

    /**
     * Replaced only when the extra carries a non-zero coupon, or when the red packet bean has
     * payParams. For example, a PayParams with coupon_money 0 keeps inlet 1 whatever its own inlet
     * field holds.
     */
    private var inlet = INLET_NORMAL //默认值1
    /**
     * Id of the selected coupon; "0" means none is selected, as set by the popup when the
     * selection is cleared.
     */
    private var redPacketId: String? = "0" //默认值"0"
    /**
     * Empty means no coupon: the red packet row is hidden, and with a zero balance the combined
     * balance block is hidden too.
     */
    private var couponText = ""  //描述
    /**
     * Kept in step with payMethod by selectPayMethod: 1 for WeChat, 2 for Alipay.
     */
    private var payTypeCode = 2

    private fun initView() {
        // Runs before any balance request, so the row's visibility depends only on the coupon text
        // set by parseIntent.
        updateRedPacketVisibility()

        when (inlet) {
            INLET_NORMAL -> {
                // Returning here also skips registering the click listeners below.
                payParams ?: return
                showTitle(payParams?.title.toString())
                // needPay is forced non-null here; the header shows the full price before any
                // coupon or balance.
                showTypeMoney(payParams?.needPay!!)
                setPayButtonText(payParams?.btnPayText ?: "确认")

                // Type 1 is the recharge flow: no balance is requested or shown, the remaining
                // amount is the full price, and the channel choice stays visible.
                if (payParams?.type?.toInt() == 1) {
                    ll_select_pay.visibility = View.VISIBLE
                    ll_Balance.visibility = View.GONE
                    tvRestPay.text = payParams?.needPay.toString()
                    updateBalanceTopVisibility()
                } else {
                    // Any other type fetches the balance, whose result drives setBalance and
                    // refreshPayViews.
                    requestBalance()
                }
            }
            INLET_TEST -> {
                // This branch reads redPacketPayBean, which is set only from
                // EXTRA_RED_PACKET_PARAMS; it returns here before requesting the balance when
                // that bean or its payParams is missing.
                redPacketPayBean?.payParams ?: return
                requestBalance()

                val redPacket = redPacketPayBean ?: return
                redPacket.payParams ?: return
                showTitle(redPacket.payParams!!.title)
                showTypeMoney(redPacket.payParams!!.needPay)
                setPayButtonText(redPacket.payParams!!.btnPayText ?: "确认")
            }
        }
        // Opens a chat through the service locator; any exception from the lookup or the launch is
        // only logged.
        ll_kefu.setOnClickListener {
            try {
                ServiceLocator.getService(IImService::class.java).startP2PXiaoYi(this)
            } catch (e: Exception) {
                Logger.error(e.message ?: "")
            }
        }
        ll_redPacket.setOnClickListener { showRedPacketPopup() }
        // payMethod already starts at 0, so this call returns at the equality check and the icons
        // keep their layout defaults.
        selectPayMethod(0)
        ll_wechat.setOnClickListener { selectPayMethod(0) }
        ll_alipay.setOnClickListener { selectPayMethod(1) }
        rcb_pay.setOnClickListener { onPayClick() }
    }

    @SuppressLint("CheckResult")
    private fun requestBalance() {
        // The progress dialog shows on subscribe and closes after success or error; success passes
        // the balance to setBalance on the main thread, and failure shows a toast.
        HttpUtils.getBalance(BalanceParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe(Consumer {
                    setBalance(it.data.balance)
                    LogHelper.getInstance().v("余额 = ${it.data.balance}")
                }, BalanceLoadFailureHandler())

    }

    /**
     * Stores the balance first, because refreshPayViews reads this field for its arithmetic and
     * its visibility checks.
     */
    private fun setBalance(balance: Float) {
        this.balance = balance

        when (inlet) {
            INLET_NORMAL -> {
                payParams ?: return
                // With a balance of 0 and no coupon text, the combined coupon and balance block is
                // hidden; any non-zero balance shows it.
                if (balance == 0f && TextUtils.isEmpty(couponText)) {
                    v_redPacketAndBalance.visibility = View.GONE
                } else {
                    v_redPacketAndBalance.visibility = View.VISIBLE
                }
                refreshPayViews()
            }
            INLET_TEST -> {

                // Only checks that the bean exists; refreshPayViews then reads its payParams with
                // a non-null assertion.
                redPacketPayBean ?: return

                refreshPayViews()
            }
        }
    }

    /**
     * 优惠券和显示的数字有关系
     */
    private fun refreshPayViews() {

        // Recomputes how the price splits into coupon, balance and remainder, then redraws
        // amounts, rows and the button. It must follow any change to balance or couponMoney.
        tvRedPacketMoney.text = couponText
        when (inlet) {
            INLET_NORMAL -> {

                // Example on the normal inlet with no coupon: needPay 100 and balance 150 gives
                // useBalance 100, restPay 0 and the channel choice hidden. Balance 30 gives
                // useBalance 30 and restPay 70. Balance exactly 100 takes the else branch: restPay
                // is 0, but the channel choice stays visible.
                if (couponMoney > 0) {
                    updateUseBalance(payParams?.needPay!!)
                } else if (balance > payParams?.needPay!!) {
                    useBalance = payParams?.needPay!!
                    restPay = 0f
                    ll_select_pay.visibility = View.GONE
                } else {
                    useBalance = balance
                    restPay = payParams?.needPay!! - balance
                    ll_select_pay.visibility = View.VISIBLE
                }

            }

            INLET_TEST -> {

                val payParams = redPacketPayBean?.payParams
                // The test inlet always goes through the coupon-aware split, even when couponMoney
                // is 0.
                updateUseBalance(payParams!!.needPay)
            }


        }

        if (balance == 0f) {
            ll_Balance.visibility = View.GONE
        } else {
            ll_Balance.visibility = View.VISIBLE
        }

        // Builds "使用余额（可用￥X）". The balance is appended as a raw Float, not through formatMoney, so
        // 12.5 shows as "12.5".
        val msg = StringBuffer()
        msg.append("使用余额").append("（").append("可用￥").append(balance).append("）")
        val ss = SpannableStringBuilder(msg.toString())
        // The span starts at index 4, right after the four characters 使用余额, so only the bracketed
        // part is greyed.
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.platform_color_999999)), 4, msg.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvBalanceTitle.text = ss

        tvUseBalance.text = StringBuffer().append("-￥").append(formatMoney(useBalance)).toString()

        tvRestPay.text = formatMoney(restPay)

        // With no balance, the remaining-amount row stays visible only when the red packet bean
        // has coupons.
        if (balance==0f) {
            if (redPacketPayBean != null && redPacketPayBean?.data != null && !redPacketPayBean?.data!!.isEmpty()) {
                rl_RestPay.visibility = View.VISIBLE
            } else {
                rl_RestPay.visibility = View.GONE
            }
        }else {
            rl_RestPay.visibility = View.VISIBLE
        }


        // Runs after ll_Balance visibility was updated above, because the top divider depends on
        // it.
        updateBalanceTopVisibility()

        // Replaces the button text set in initView with the remaining amount, for example
        // "（￥70.00）确认付款".
        setPayButtonText(StringBuffer().append("（￥").append(formatMoney(restPay)).append("）确认付款").toString())
    }


    /**
     * 更新使用余额
     */
    private fun updateUseBalance(money: Float) {
        // Example: money 100, coupon 20 and balance 50 gives useBalance 50 and restPay 30. Balance
        // 90 gives useBalance 80 and restPay 0. A coupon of 120 sets both to 0 and hides the
        // channel choice.
        if (couponMoney >= money) {
            useBalance = 0f
            restPay = 0f
            ll_select_pay.visibility = View.GONE
        } else if (balance > (money - couponMoney)) {
            useBalance = money - couponMoney
            restPay = 0f
            ll_select_pay.visibility = View.GONE
        } else {
            useBalance = balance
            restPay = money - couponMoney - balance
            ll_select_pay.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the error text from a failed balance request; the screen keeps its previous amounts.
     */
    private class BalanceLoadFailureHandler : ErrorConsumer() {
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
        }
    }

    /**
     * Used when something remains to pay. The selected method picks the WeChat or Alipay builder,
     * and the activity finishes with RESULT_OK only after the channel emits a PayStatus.
     */
    @SuppressLint("CheckResult")
    private fun startPay() {
        LogReporter.getInstance().log("Pay", "微信支付 0 其他支付宝支付 select:$payMethod")

        // Starts from the current payMethod on the io scheduler; 0 chooses WeChat and any other
        // value chooses Alipay.
        Observable.just(payMethod)
                .subscribeOn(Schedulers.io())
                .flatMap {
                    if (it == 0) buildWechatPay()
                    else
                        buildAliPay()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog("") }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe(Consumer {
                    LogReporter.getInstance().log("Pay", "支付成功")
                    LogHelper.getInstance().v("支付成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }, PayFailureHandler())
    }

    // 使用余额支付
    private fun payWithBalance() {
        // The normal and default branches take the id from payParams and return silently if it is
        // null; the test branch uses payOrder's payId with non-null assertions.
        when (inlet) {
            INLET_NORMAL -> {
                LogReporter.getInstance().log("Pay", "余额支付 正常入口")
                val payId = payParams!!.payId ?: return
                requestBalancePay(payId)
            }
            INLET_TEST -> {
                LogReporter.getInstance().log("Pay", "余额支付 测评入口")
                val orderId = payOrder!!.payId!!
                requestBalancePay(orderId)
            }
            else -> {
                LogReporter.getInstance().log("Pay", "余额支付")
                val payId = payParams!!.payId ?: return
                requestBalancePay(payId)
            }
        }
    }

    /**
     * Charges the order from balance alone. The result transformer unwraps the response, and
     * success shows a toast, sets RESULT_OK and finishes.
     */
    @SuppressLint("CheckResult")
    private fun requestBalancePay(orderId: String) {
        val param = ChargePayParam()
        param.payId = orderId
        HttpUtils.chargePay(param)
                .compose(RxTransformers.resultData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe(Consumer {
                    LogHelper.getInstance().v("支付成功")
                    LogReporter.getInstance().log("Pay", "余额支付：支付成功")
                    ToastUtils2.showToast("支付成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }, BalancePayFailureHandler())
    }

    /**
     * Reports a failed balance payment by toast and by both log channels; the activity stays open.
     */
    private class BalancePayFailureHandler : ErrorConsumer() {
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
            LogHelper.getInstance().v("支付失败：$msg")
            LogReporter.getInstance().log("Pay", "余额支付：支付失败：$msg")
        }
    }

    /**
     * Reports a failed or cancelled channel payment by toast and logs; the activity stays open so
     * the user can retry.
     */
    private class PayFailureHandler : ErrorConsumer() {
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
            LogHelper.getInstance().v("支付失败：$msg")
            LogReporter.getInstance().log("Pay", "支付失败：$msg")
        }
    }

    private fun showRedPacketPopup() {
        // Opens only when the red packet bean has coupons, so the PayParams entry never shows the
        // popup.
        if (redPacketPayBean != null && redPacketPayBean!!.data != null && !redPacketPayBean!!.data!!.isEmpty()) {

            if (redPacketPopup == null) {
                // A null selection clears the coupon and shows the count, such as "3个可用"; a
                // selected coupon shows "-￥" and its amount. Either way the split is recomputed at
                // once.
                redPacketPopup = RedPacketPopup(this, redPacketPayBean!!.data, object : RedPacketPopup.OnRedPacketSelectListener {
                    override fun onSelect(bean: RedPacketBean?) {
                        val couponMoneyTemp = StringBuffer()
                        if (bean == null) {
                            couponMoneyTemp.append(redPacketPayBean!!.data!!.size).append("个可用")
                            redPacketId = "0"
                            couponMoney = 0f
                        } else {
                            couponMoneyTemp.append("-").append("￥").append(formatMoney(bean.coupon_money!!))
                            redPacketId = bean.id
                            couponMoney = bean.coupon_money!!
                        }
                        couponText=couponMoneyTemp.toString()
                        refreshPayViews()
                    }
                })
            } else {
                // The existing popup is refreshed and reshown instead of being rebuilt.
                redPacketPopup!!.refresh()
            }
            // Anchored to the pay button.
            redPacketPopup!!.show(rcb_pay)
        }
    }

    /**
     * Creates a recharge for the full price, then pays it through the selected channel. The
     * recharge id reaches the caller in the result intent.
     */
    @SuppressLint("CheckResult")
    private fun rechargeAndPay() {

        if (payParams == null) {
            return
        }

        LogReporter.getInstance().log("Pay", "进入充值, 0微信充值，其他支付宝充值：$payMethod")
        // The amount is truncated to whole units before sending, so a needPay of 99.9 is sent as
        // "99".
        HttpUtils.recharge(RechargeParam(payParams!!.needPay.toInt().toString()))
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Stored before the channel is chosen so that the success handler can put it
                    // into the result intent.
                    rechargeId = it.data.rechargeId
                    // WeChat needs a second request for the payment option, and the dialog closes
                    // before the WeChat screen opens. Alipay uses the aliSign that comes with the
                    // recharge response.
                    if (payMethod == 0) {
                        HttpUtils.wxRecharge(WXRechargeIdParam(it.data.rechargeId))
                                .compose(RxTransformers.resultData())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext { dismissProgressDialog() }
                                .flatMap { PayChannels.wxPay(this, it.option) }
                    } else {
                        PayChannels.aliPay(this, it.data.aliSign)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog("") }
                .doAfterTerminate { dismissProgressDialog() }
                .subscribe({
                    LogReporter.getInstance().log("Pay", "支付成功")
                    LogHelper.getInstance().v("支付成功")
                    ToastUtils2.showToast("支付成功")
                    val intent = Intent()
                    intent.putExtra("rechargeId", rechargeId)
                    // The "rechargeId" extra carries the id saved during the flatMap.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }, RechargeFailureHandler())
    }

    fun getRechargeId2(): String? {
        return rechargeId
    }

    fun setRechargeId(rechargeId: String?) {
        this.rechargeId = rechargeId
    }

    /**
     * Reports a failed recharge or recharge payment by toast and logs.
     */
    private class RechargeFailureHandler : ErrorConsumer() {
        override fun accept(msg: String) {
            ToastUtils2.showToast(msg)
            LogHelper.getInstance().v("支付失败" + msg)
            LogReporter.getInstance().log("Pay", "支付失败" + msg)
        }
    }

    private fun updateRedPacketVisibility() {
        // The row is shown whenever coupon text exists; the "more" hint appears only on the test
        // inlet, which is the one that can carry a coupon list.
        if (TextUtils.isEmpty(couponText)) {
            ll_redPacket.visibility = View.GONE
        } else {
            when (inlet) {
                INLET_NORMAL -> {
                    tvRedPacketMore.visibility = View.GONE
                }
                else -> {
                    tvRedPacketMore.visibility = View.VISIBLE
                }
            }
            ll_redPacket.visibility = View.VISIBLE
        }
    }


    /**
     * 选择支付方式
     *
     * @param method 0：微信支付，1：支付宝支付
     */
    private fun selectPayMethod(method: Int) {
        // Tapping the already selected method does nothing.
        if (payMethod == method) {
            return
        }
        payMethod = method
        when (payMethod) {
            0 -> {
                iv_wechat.setImageResource(R.drawable.pay_img_select)
                iv_alipay.setImageResource(R.drawable.pay_img_no_select)
                // WeChat maps to code 1 here, while its payMethod value is 0.
                payTypeCode = 1
            }
            1 -> {
                iv_alipay.setImageResource(R.drawable.pay_img_select)
                iv_wechat.setImageResource(R.drawable.pay_img_no_select)
                payTypeCode = 2
            }
        }
    }

    private fun showTitle(title: String) {
        tvType.text = title
    }

    private fun showTypeMoney(money: Float) {
        // Shows the full price, for example "￥100.00".
        val sb = StringBuffer().append("￥").append(formatMoney(money))
        tvTypeMoney.text = sb.toString()
    }

    private fun setPayButtonText(text: String) {
        rcb_pay.text = text
    }

    private fun onPayClick() {
        // The normal inlet routes type 1 to rechargeAndPay and type 2 to payOrderByMethod; other
        // type values take no action.
        LogReporter.getInstance().log("Pay", "点击支付")
        when (inlet) {
            INLET_NORMAL -> {
                payParams ?: return
                when (payParams!!.type.toInt()) {
                    1 -> {
                        rechargeAndPay()
                    }
                    2 -> {
                        payOrderByMethod()
                    }
                }
            }
            INLET_TEST -> {
                noopPay()
            }
        }

    }

    private fun payOrderByMethod() {
        // restPay is set to exactly 0f whenever coupon or balance covers the price, so the exact
        // comparison matches those cases.
        if (restPay == 0f) {
            payWithBalance()
        } else {
            startPay()
        }
    }

    private fun noopPay() {

    }

    override fun showProgressDialog(msg: String?) {
        // Returns while a dialog is already showing, so overlapping requests reuse one visible
        // dialog.
        if (progressDialog != null && progressDialog!!.isShowing) {
            return
        }
        if (progressDialog == null) {
            progressDialog = AlertDialog.Builder(this).create()
        }
        if (loadingView == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.pay_fragment_loading_dialog, null)
            // The loading layout's message text is hidden, so the msg argument is never displayed.
            loadingView?.findViewById<TextView>(R.id.tvMsg)?.visibility = View.GONE
        }
        progressDialog?.show()
        // The content view is set after show(), once the dialog's window is in place.
        progressDialog?.window?.setContentView(loadingView)
        progressDialog?.window?.setGravity(Gravity.CENTER)

        val dialogWindow = progressDialog?.window!!
        val layoutParams = dialogWindow.attributes

        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // Sizes the dialog from the display, for example 1080x1920 gives a 378-pixel width and a
        // 384-pixel height.
        layoutParams.height = (size.y * 0.2).toInt()
        layoutParams.width = (size.x * 0.35).toInt()
        progressDialog?.window!!.attributes = layoutParams
    }

    override fun dismissProgressDialog() {
        // Safe to call when no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    private fun parseIntent() {

        if (intent == null) return

        // EXTRA_PARAMS wins when both keys are present.
        if (intent.hasExtra(EXTRA_PARAMS)) {
            payParams = intent.getParcelableExtra(EXTRA_PARAMS)
            // inlet and coupon are copied only when coupon_money is non-zero; otherwise the screen
            // keeps the normal inlet and no coupon.
            if (payParams != null && payParams?.coupon_money != 0f) {
                inlet = payParams!!.inlet
                couponMoney = payParams!!.coupon_money
                couponText = StringBuffer().append("-").append("￥").append(formatMoney(payParams!!.coupon_money)).toString()
            }
        } else if (intent.hasExtra(EXTRA_RED_PACKET_PARAMS)) {
            redPacketPayBean = intent.getParcelableExtra(EXTRA_RED_PACKET_PARAMS)
            if (redPacketPayBean != null) {
                if (redPacketPayBean!!.payParams != null) {
                    inlet = redPacketPayBean!!.payParams!!.inlet
                }
                // Preselects the first coupon in the list; the data list is asserted non-null.
                if (!redPacketPayBean!!.data!!.isEmpty()) {
                    couponMoney = redPacketPayBean!!.data!![0].coupon_money!!
                    redPacketId = redPacketPayBean!!.data!![0].id
                    couponText = StringBuffer().append("-").append("￥").append(formatMoney(couponMoney)).toString()
                }
            }
        }
    }

    private fun dismissRedPacketPopup() {
        // Closes the popup if it was ever created.
        if (redPacketPopup != null) {
            redPacketPopup!!.dismiss()
        }
    }

    /**
     * 控制顶部布局是否显示
     */
    private fun updateBalanceTopVisibility() {
        // The divider above the coupon and balance rows is hidden only when both rows are hidden.
        if (ll_redPacket.visibility == View.GONE && ll_Balance.visibility == View.GONE) {
            v_balanceTop.visibility = View.GONE
        } else {
            v_balanceTop.visibility = View.VISIBLE
        }
    }

    /**
     * 展示理赔提示
     */
    private fun showIndemnityHint() {
        // Reveals the hint texts only when the entry's params ask for it; the views are never
        // hidden here.
        when (inlet) {
            INLET_NORMAL -> {
                payParams ?: return
                if (payParams?.visibleIndemnity!!) {
                    tv_hint_title.visibility = View.VISIBLE
                    tv_hint_content.visibility = View.VISIBLE
                }
            }
            INLET_TEST -> {
                redPacketPayBean?.payParams ?: return
                if (redPacketPayBean!!.payParams!!.visibleIndemnity) {
                    tv_hint_title.visibility = View.VISIBLE
                    tv_hint_content.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 展示全局的一些通知提示
     */
    private fun showGlobalNotice() {
        // Fills the hint texts from the in-memory global info when it is loaded, turning each
        // "<br>" into a line break.
        AppDataStore.ram.globalInfo?.let {
            tv_hint_title.text = it.info.pay_notice.title
            tv_hint_content.text = it.info.pay_notice.content.replace("<br>", "\n")
        }
    }

    /**
     * 格式化金额
     */
    private fun formatMoney(money: Float): String {
        // Always gives two decimals, for example 12.5 becomes "12.50"; DecimalFormat's default
        // rounding is half-even.
        return DecimalFormat("0.00").format(money)
    }

    /**
     * Returns null when no order id is available; otherwise it returns the WeChat request chain
     * that startPay subscribes to.
     */
    private fun buildWechatPay(): Observable<PayStatus>? {
        var observable: Observable<PayStatus>? = null
        when (inlet) {
            INLET_NORMAL -> {
                LogReporter.getInstance().log("Pay", "微信支付：正常入口")
                val payId = payParams!!.payId ?: return observable
                observable = requestWxPay(payId, payParams?.merchantType.toString())
            }
            INLET_TEST -> {
                // The test inlet takes its order id from payOrder rather than from payParams.
                payOrder ?: return observable
                if (TextUtils.isEmpty(payOrder!!.payId!!)) {
                    return observable
                }
                LogReporter.getInstance().log("Pay", "微信支付：测评入口")
                val orderId = payOrder!!.payId!!
                observable = requestWxPay(orderId, payParams?.merchantType.toString())
            }
            else -> {
                LogReporter.getInstance().log("Pay", "微信支付")
                val payId = payParams!!.payId ?: return observable
                observable = requestWxPay(payId, payParams?.merchantType.toString())
            }
        }
        return observable
    }

    /**
     * Requests WeChat payment parameters for the order with the constant 1. The dialog closes
     * before the WeChat screen opens, and the chain emits the PayStatus returned by
     * PayChannels.wxPay.
     */
    private fun requestWxPay(payId: String, merchantType: String): Observable<PayStatus> {
        return HttpUtils.wxPay(WxPayParam(payId, 1, merchantType))
                .compose(RxTransformers.resultData())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { dismissProgressDialog() }
                .flatMap { PayChannels.wxPay(this, it.option) }
    }

    /**
     * Alipay counterpart of buildWechatPay: it returns null when no order id is available.
     */
    private fun buildAliPay(): Observable<PayStatus>? {
        var observable: Observable<PayStatus>? = null
        when (inlet) {
            INLET_NORMAL -> {
                LogReporter.getInstance().log("Pay", "支付宝支付：正常入口")
                val payId = payParams!!.payId ?: return observable
                observable = requestAliPay(payId)
            }
            INLET_TEST -> {
                payOrder ?: return observable
                if (TextUtils.isEmpty(payOrder!!.payId!!)) {
                    return observable
                }
                LogReporter.getInstance().log("Pay", "支付宝支付：测评入口")
                val orderId = payOrder!!.payId!!
                observable = requestAliPay(orderId)
            }
            else -> {
                LogReporter.getInstance().log("Pay", "支付宝支付")
                val payId = payParams!!.payId ?: return observable
                observable = requestAliPay(payId)
            }
        }
        return observable
    }

    private fun requestAliPay(payId: String): Observable<PayStatus> {
        // Fetches the signed Alipay order string and hands it to PayChannels.aliPay; all three
        // inlet branches make the same call.
        return HttpUtils.getAliPayOrder(AliPayParam(payId, 1))
                .compose(RxTransformers.resultData())
                .flatMap {
                    when (inlet) {
                        INLET_NORMAL -> {
                            PayChannels.aliPay(this, it.aliSign)
                        }
                        INLET_TEST -> {
                            PayChannels.aliPay(this, it.aliSign)
                        }
                        else -> {
                            PayChannels.aliPay(this, it.aliSign)
                        }
                    }
                }
    }

    companion object {

        /**
         * Intent key for a PayParams extra, read by parseIntent.
         */
        private val EXTRA_PARAMS = "params"

        // 普通入口
        private val INLET_NORMAL = 1
        // 测评入口
        private val INLET_TEST = 2

        private val EXTRA_RED_PACKET_PARAMS = "params_redPacket"

        /**
         * Builds the launch intent for a plain order payment; the caller receives the result
         * through the activity result.
         */
        fun buildPayIntent(activity: Activity, payParams: PayParams): Intent {
            LogHelper.getInstance().v("跳转到支付界面")
            val intent = Intent(activity, PayActivity::class.java)
            intent.putExtra(EXTRA_PARAMS, payParams)
            return intent
        }

        /**
         * Builds the launch intent for a payment that offers a coupon list.
         */
        fun buildRedPacketPayIntent(activity: Activity, redPacketPayBean: RedPacketPayBean): Intent {
            LogHelper.getInstance().v("跳转到支付界面")
            val intent: Intent = Intent(activity, PayActivity::class.java)
            intent.putExtra(EXTRA_RED_PACKET_PARAMS, redPacketPayBean)
            return intent
        }
    }
}
