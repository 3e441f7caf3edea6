/*
 * Lets the user pick or type a red-packet amount and a thanks message, creates the red-packet
 * order on the server, then opens the payment screen and closes once payment reports success. The
 * shared fields price, thanksContent and toUid carry state between the listeners, the submit
 * request and the payment parameters. The price hint text view is what validation reads, so every
 * selection or edit writes its amount there. Calls run in order: initDataAndEvent reads toUid and
 * wires the listeners, then a click on next validates, submits, launches PayActivity and is
 * answered in onActivityResult.
 */
package com.welreno.user.mine

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.utils.remind.RemindManager
import com.obtenia.ydlcommon.utils.remind.RemindToast
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.user.R
import com.welreno.user.http.UserApi2
import com.welreno.user.mine.view.RedPacketGridView
import com.welreno.ydl_pay.pay.PayActivity
import com.welreno.ydl_pay.pay.PayParams
import fd.QuestionPaper
import redpacket.RedPacketIdResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_send_redpacket.*
import java.math.BigDecimal
import java.util.Timer
import com.obtenia.ydlcommon.bean.StatusViewOptions

/**
 * Opened by router path; the activity itself is the click listener for the next button and the
 * text watcher for the custom amount field.
 */
@Route(path = "/user/sendRedPacket")
class SendRedPacketActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Preset labels whose index matches the grid position; setupPriceOptions appends to this list,
     * so it must run only once.
     */
    private val priceTexts = java.util.ArrayList<String>()

    /**
     * Buttons taken from the grid after setTexts, so index i shows priceTexts[i].
     */
    private var buttonList: List<RoundCornerButton>? = null

    /**
     * Null until setupPriceOptions sets it to 2f; validateAmount later overwrites it from the hint
     * text.
     */
    private var price: Float? = null
    var toUid: String? = null
    /**
     * Replaced by the message field's contents after each edit, including an empty string when the
     * field is cleared.
     */
    private var thanksContent: String = "一点心意，请笑纳!"

    @SuppressLint("CheckResult")
    private fun submitRedPacket() {
        showProgressDialog("")
        // The amount is sent as the Float's string form, e.g. 5f becomes "5.0".
        val request = QuestionPaper(toUid, price.toString(), thanksContent)
        Logger.log("thanksTitle: $thanksContent")
        UserApi2.getInstance().sendRedPacket(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseData ->
                    dismissProgressDialog()
                    try {
                        // Code 0 is treated as success; a failed cast of data is caught below and
                        // only logged, leaving the user on this screen.
                        if (baseData.code == 0) {
                            val redPacketIdResponse = baseData.data as RedPacketIdResponse
                            val params = PayParams()
                            params.type = 2
                            params.title = "红包"
                            Logger.log("title: " + params.title)
                            params.payId = redPacketIdResponse.payId.toString()
                            // Falls back to 0f if price is still null.
                            params.needPay = price ?: 0f
                            // Request code 44 is the one onActivityResult checks.
                            startActivityForResult(PayActivity.buildPayIntent(this, params), 44)
                        } else {
                            ToastUtils2.show(baseData.msg)
                        }
                    } catch (t: Throwable) {
                        Logger.log(t.message)
                    }
                }) { throwable ->
                    RemindManager.handleError(mContext, throwable)
                    dismissProgressDialog() }
    }


    private fun setupPriceOptions() {
        priceTexts.add("2元")
        priceTexts.add("5元")
        priceTexts.add("10元")
        priceTexts.add("15元")
        priceTexts.add("20元")
        priceTexts.add("30元")
        recharge_rgv?.setTexts(priceTexts)
        price = 2f
        buttonList = recharge_rgv?.childList
        // Highlights the first button so the UI matches the preset price of 2f.
        buttonList?.get(0)?.setBg(-0x2ca8b4)
        buttonList?.get(0)?.setTextColor(Color.WHITE)
        tv_price_hint.text=price.toString()
        recharge_rgv?.setItemClickListener(object : RedPacketGridView.ItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // Pulls focus off the custom amount field.
                recharge_rgv.requestFocus()
                if (recharge_et!=null && recharge_et?.visibility==View.VISIBLE){
                    // Clearing the field fires afterTextChanged, which writes "0.0" to the hint;
                    // the hint is then overwritten with the preset price further down, so this
                    // must come first.
                    recharge_et?.setText("")
                    recharge_et?.isCursorVisible=false
                }
                // Resets every button to the unselected colours before the tapped one is
                // highlighted.
                for (i in 0 until (buttonList?.size ?: 0)){
                    buttonList?.get(i)?.setBg(-0x111112)
                    buttonList?.get(i)?.setTextColor(Color.BLACK)
                }
                try {
                    // Strips the unit, e.g. "10元" becomes 10.0f; if parsing fails, price keeps its
                    // previous value.
                    price = priceTexts[position].replace("元", "").toFloat()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                buttonList?.get(position)?.setBg(-0x2ca8b4)
                buttonList?.get(position)?.setTextColor(Color.WHITE)
                tv_price_hint.text = price.toString()
            }
        })
    }


    private fun validateAmount(): Boolean {
        // The hint is the single source of the amount, e.g. "0.0" after the field is emptied gives
        // 0f and is rejected below.
        price = tv_price_hint.text.toString().toFloat()
        if (price!! <= 0) {
            ToastUtils2.show("请输入金额")
            recharge_et?.setText("")
            return false
        }
        if (price.toString() < "0.1") {
            ToastUtils2.show("红包金额不可低于0.1元")
            return false
        }
        return true
    }

    /**
     * 监听充值金额
     */
    override fun afterTextChanged(s: Editable?) {
        // An empty field shows "0.0", which validateAmount then refuses.
        if (TextUtils.isEmpty(s.toString())) {
            tv_price_hint.text = "0.0"
            return
        } else {
            var str = s?.toString()
            if (s.toString().contains(".")) {
                // Adds a leading zero so ".5" parses as "0.5"; "1.5" becomes "01.5", which
                // BigDecimal still reads as 1.5.
                str = "0$str"
                Logger.log("change str: $str")
            }
            Logger.log("str: $str")
            val amount = BigDecimal(str)
            // Truncates rather than rounds, e.g. "3.79" shows as "3.7".
            val bigDecimal = amount.setScale(1, BigDecimal.ROUND_DOWN)//保留1位小数
            tv_price_hint.text = bigDecimal.toString()
        }
    }

    /**
     * Enables the status bar options and tints it with the screen's colour.
     */
    override fun getStatusViewOptions(): StatusViewOptions {
        var statusViewOptions = StatusViewOptions(true, true)
        statusViewOptions.setStatusColor("#d3574c")
        return statusViewOptions
    }

    override fun layoutResId() = R.layout.activity_send_redpacket

    override fun initDataAndEvent() {
        // The uid may arrive as a direct extra or nested in a "bundle" extra, as createIntent
        // builds it.
        toUid = if (intent.hasExtra("to_uid")) {
            intent.getStringExtra("to_uid")
        } else {
            intent.getBundleExtra("bundle")?.getString("to_uid")
        }
        initEvents()
    }

    companion object {
        /**
         * Puts the uid inside a nested Bundle, matching the second branch of initDataAndEvent.
         */
        fun createIntent(activity: Activity, toUid: String): Intent {
            val intent = Intent(activity, SendRedPacketActivity::class.java)
            val bundle = Bundle()
            bundle.putString("to_uid", toUid)
            intent.putExtra("bundle", bundle)
            return intent
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 44 closes the screen; other results leave it open
        // for another try.
        if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
            RemindToast.show("付款成功")
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rcb_next -> if (validateAmount()) {
                //请求生成红包订单信息 再根据需要弹出支付页面
                submitRedPacket()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}


    /**
     * Uses the layout's views, so it must run after the layout is set, as initDataAndEvent does.
     */
    fun initEvents() {
        rcb_next.setOnClickListener(this)
        //页面初始化数据  监听
        setupPriceOptions()
        recharge_et.addTextChangedListener(this)
        recharge_thanks_content.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    thanksContent = it.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        recharge_tv?.apply {
            setOnClickListener {
                // Disabled so repeated taps cannot restart the animation.
                recharge_tv?.isClickable = false
                //隐藏其他选项 显示编辑框
                val animation = AnimationUtils.loadAnimation(this@SendRedPacketActivity, R.anim.recharge_text)
                recharge_tv?.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // After the animation the custom field appears and takes focus.
                        recharge_et?.visibility = View.VISIBLE
                        recharge_et?.requestFocus()
                        // Tapping the field deselects every preset and, if it is empty, zeroes the
                        // price and hint.
                        recharge_et?.setOnClickListener {
                            recharge_et?.isCursorVisible = true
                            for (i in 0 until (buttonList?.size ?: 0)) {
                                buttonList?.get(i)?.setBg(-0x111112)
                                buttonList?.get(i)?.setTextColor(Color.BLACK)
                            }

                            val string = recharge_et.text.toString()
                            if (string.isEmpty()) {
                                price = 0f
                                tv_price_hint.text = price.toString()
                            }
                        }

                        // Holds the field's top-left corner in screen coordinates.
                        val intArray = IntArray(2)
                        recharge_et?.getLocationOnScreen(intArray)
                        val timer = Timer()
                        // Half a second later a synthetic tap is sent at that corner.
                        timer.schedule(TapSimulatorTask(intArray), 500)
                    }

                    override fun onAnimationStart(animation: Animation) {
                        // Deselects all presets and zeroes price as soon as the animation begins.
                        for (i in 0 until (buttonList?.size ?: 0)) {
                            buttonList?.get(i)?.setBg(-0x111112)
                            buttonList?.get(i)?.setTextColor(Color.BLACK)
                        }
                        price = 0f
                    }

                })
            }
        }
    }

}
