/*
 * A ConstraintLayout card that shows one consultation order on the home page. setData hides the
 * card when there is no order, or when orderId is 0. Otherwise it fills the image, name, online
 * badge and status-specific text, logs an exposure event, and installs a click handler that opens
 * the order's H5 detail page and logs a click. Only status 4 runs a once-per-second RxJava
 * countdown, held in countDownDisposable. Binding any other status, or detaching from the window,
 * disposes that countdown, so at most one timer writes to tv_count_down.
 */
package com.welreno.home.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.TimeFormatUtils2
import com.welreno.home.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.home_my_consult_order_view.*
import homebean.ConsultOrder
import utils.ViewVisibilityUtils

/**
 * 首页其他—我的咨询订单
 */
class HomeMyConsultOrderView @JvmOverloads constructor(mContext: Context) : ConstraintLayout(mContext) {

    private val context: Context = mContext
    /**
     * Holds the running countdown subscription, or null when no countdown is active;
     * startCountDown, setData and onDetachedFromWindow all clear it through disposeCountDown.
     */
    private var countDownDisposable: Disposable? = null

    init {
        inflateLayout()
    }

    /**
     * Nulling the field after dispose makes repeated calls harmless, because the next call finds
     * null and does nothing.
     */
    private fun disposeCountDown() {
        countDownDisposable?.dispose()
        countDownDisposable = null
    }

    @SuppressLint("CheckResult")
    private fun startCountDown(countDown: Long) {
        ViewVisibilityUtils.show(tv_count_down)
        disposeCountDown()
        // Zero or negative remaining seconds show a fixed zero label and start no timer.
        if (countDown <= 0) {
            tv_count_down.text = "00:00:00"
            return
        }
        // Any previous countdown is disposed above, so each status-4 bind starts a fresh timer
        // from its own remaining time. take(countDown + 1) emits elapsed 0 through countDown, so
        // the label runs from the full duration down to zero; for countDown = 3 it shows 3, 2, 1
        // and 0 seconds left.
        val observable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(countDown + 1)
                .map { formatCountDown(countDown, it) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
        // Ticks update the label on the main thread, and the completion handler runs once after
        // the last tick.
        countDownDisposable = observable.subscribe(
                this::showCountDown,
                this::onCountDownError,
                this::onCountDownFinished
        )
    }

    /**
     * Remaining seconds equal the total minus elapsed ticks; for countDown = 90 and elapsed = 30,
     * formatDuration receives 60.
     */
    private fun formatCountDown(countDown: Long, elapsed: Long): String {
        return TimeFormatUtils2.formatDuration(countDown - elapsed)
    }

    private fun showCountDown(text: String) {
        tv_count_down.text = text
    }

    /**
     * Errors are swallowed, so the label keeps whatever value it last showed.
     */
    private fun onCountDownError(ignore: Throwable) {
    }

    /**
     * Runs after the final tick and overwrites the formatted zero value with this shorter label.
     */
    private fun onCountDownFinished() {
        tv_count_down.text = "00:00"
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.home_my_consult_order_view, this)
    }

    private fun openOrderDetail(data: ConsultOrder, view: View) {
        // A null orderDetailUrl is passed on as an empty string.
        NewH5Activity.launch(context, H5Params(data.orderDetailUrl ?: "", ""))
        EventTracker.onEvent("content_click", hashMapOf(
                "part" to "ydl_user_main_page",
                "position" to "order_detail",
                "element" to "order",
                "order_id" to data.orderId)
        )
    }

    /**
     * Stops the interval so that it no longer updates the text of a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeCountDown()
    }

    @SuppressLint("SetTextI18n")
    fun setData(data: ConsultOrder?) {
        // An orderId of 0 is treated the same as no order. The layoutParams casts require this
        // view to sit in a ConstraintLayout parent; otherwise they throw ClassCastException.
        if (data == null || data.orderId == 0L) {
            ViewVisibilityUtils.hide(this)
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
            return
        }
        // The 16dp top margin is restored only when the card returns from GONE, so rebinding a
        // visible card leaves its margin alone.
        if (visibility == View.GONE) {
            ViewVisibilityUtils.show(this)
            (layoutParams as ConstraintLayout.LayoutParams).topMargin = SizeUtils.dp2px(16F)
        }

        Glide.with(context)
                .load(data.attrCombineImg)
                .into(iv_consult_method)

        tv_name.text = data.name

        // An appUseStatus other than 1 or 2 leaves the badge exactly as the previous bind set it.
        when (data.appUseStatus) {
            1 -> {
                tv_online.text = "在线"
                tv_online.setTextColor(ContextCompat.getColor(context, R.color.color_7A5A0A))
                tv_online.setBackgroundResource(R.drawable.shape_solid_f6dea3_r_2)
            }
            2 -> {
                tv_online.text = "离线"
                tv_online.setTextColor(ContextCompat.getColor(context, R.color.color_9c9c9c))
                tv_online.setBackgroundResource(R.drawable.shape_solid_eee_r_2)
            }
        }

        // Statuses 4 and 5 hide some of these views, so they are shown again on every bind;
        // otherwise a reused card would keep them hidden.
        ViewVisibilityUtils.show(v_line)
        ViewVisibilityUtils.show(tv_number)
        ViewVisibilityUtils.show(tv_consult_method)
        if (data.status != 4) {
            ViewVisibilityUtils.hide(tv_count_down)
            disposeCountDown()
        }
        when (data.status) {
            1 -> {
                tv_order_state.text = "待咨询师确认"
                // Statuses 1 to 3 share this layout. An empty weekStr gives plain "date time"
                // text; otherwise the week is drawn at 22dp and the date and time at 19dp.
                if (TextUtils.isEmpty(data.weekStr)) {
                    tv_content.text = data.dateStr + ' ' + data.timeStr
                } else {
                    SpanUtils.with(tv_content).append(data.weekStr.toString()).setFontSize(22, true)
                            .append("  ${data.dateStr} ${data.timeStr}").setFontSize(19, true).create()
                }
                tv_consult_method.text = "${data.serviceBuyTime}分钟"
                tv_number.text = "第${data.num}节/共${data.buyNum}节"
            }
            2 -> {
                tv_order_state.text = "待咨询"
                if (TextUtils.isEmpty(data.weekStr)) {
                    tv_content.text = data.dateStr + ' ' + data.timeStr
                } else {
                    SpanUtils.with(tv_content).append(data.weekStr.toString()).setFontSize(22, true)
                            .append("  ${data.dateStr} ${data.timeStr}").setFontSize(19, true).create()
                }
                tv_consult_method.text = "${data.serviceBuyTime}分钟"
                tv_number.text = "第${data.num}节/共${data.buyNum}节"
            }
            3 -> {
                tv_order_state.text = "咨询中"
                if (TextUtils.isEmpty(data.weekStr)) {
                    tv_content.text = data.dateStr + ' ' + data.timeStr
                } else {
                    SpanUtils.with(tv_content).append(data.weekStr.toString()).setFontSize(22, true)
                            .append("  ${data.dateStr} ${data.timeStr}").setFontSize(19, true).create()
                }
                tv_consult_method.text = "${data.serviceBuyTime}分钟"
                tv_number.text = "第${data.num}节/共${data.buyNum}节"
            }
            4 -> {
                tv_order_state.text = "待支付"
                ViewVisibilityUtils.hide(v_line)
                ViewVisibilityUtils.hide(tv_number)

                tv_consult_method.text = "${data.totalBuyTime}分钟"
                tv_content.text = "等待支付，剩余"
                // countDown is in milliseconds and truncated to whole seconds; for example, 125500
                // becomes 125. A null value becomes 0, which shows the fixed zero label.
                startCountDown((data.countDown ?: 0L) / 1000)
            }
            5 -> {
                tv_order_state.text = "待预约"
                tv_content.text = "您还没预约咨询时间，请尽快预约"

                ViewVisibilityUtils.hide(v_line)
                ViewVisibilityUtils.hide(tv_consult_method)
                // Status 5 shows remaining sessions out of the total bought, instead of the
                // current session number.
                tv_number.text = "剩${data.residueNum}节/共${data.buyNum}节"
            }
        }

        // The exposure event fires on every setData call that has an order, including rebinds of
        // the same order.
        EventTracker.onEvent("content_ae", hashMapOf(
                "part" to "ydl_user_main_page",
                "position" to "order_detail",
                "element" to "order",
                "order_id" to data.orderId)
        )

        // The listener is replaced on each bind, so a click always uses the most recently bound
        // order.
        setOnClickListener {
            openOrderDetail(data, it)
        }
    }
}
