/*
 * Shows a red-packet message built from a ReceiveRedPacketParam, which arrives either as a
 * Parcelable extra or as a JSON string extra. initDataAndEvent extends the title bar under a
 * transparent status bar, loads the param, registers the click and calls renderView. renderView
 * loads the header image and then picks the content by param.status: 2, 3 and 4 each fill a
 * different group of views. Tapping receive_view opens an H5 page.
 */
package com.welreno.user.mine

import android.app.Activity
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.google.gson.Gson
import com.obtenia.ydlcommon.utils.StatusBarUtils
import com.welreno.router.app.ReceiveRedPacketParam
import com.welreno.user.R

import kotlinx.android.synthetic.main.activity_receive_redpacket.*

/**
 * Des   红包消息Activity
 */
@Route(path = "/user/receiveRedPacket")
class ReceiveRedPacketActivity : BaseActivity(), View.OnClickListener {
    // Assigned in initDataAndEvent from EXTRA_PARAM or EXTRA_PARAM_STR before renderView reads it.
    private lateinit var param: ReceiveRedPacketParam

    companion object {
        private const val EXTRA_PARAM: String = "param"
        private const val EXTRA_PARAM_STR: String = "paramStr"

        /**
         * Sets only EXTRA_PARAM; the JSON form under EXTRA_PARAM_STR is read in initDataAndEvent
         * but not written here.
         */
        fun createIntent(activity: Activity, param: ReceiveRedPacketParam): Intent {
            val intent = Intent(activity, ReceiveRedPacketActivity::class.java)
            intent.putExtra(EXTRA_PARAM, param)
            return intent
        }
    }

    /**
     * 初始化标题
     */
    private fun setupTitleBar() {
        // With a transparent status bar, the title bar grows by the status bar height and is
        // padded down by it. For example, 45dp at density 3 is 135px; with a 72px bar, that gives
        // a height of 207px and top padding of 72.
        StatusBarUtils.setTransparent(this, null)
        val height = StatusBarUtils.getStatusBarHeight(this)
        // This local param is the title bar's LayoutParams, not the packet field, and its height
        // is changed in place.
        val param = title_bar.layoutParams as LinearLayout.LayoutParams
        param.height = RxImageTool.dip2px(45f) + height
        title_bar.setPadding(0, height, 0, 0)
    }

    override fun layoutResId(): Int {
        return R.layout.activity_receive_redpacket
    }

    override fun initDataAndEvent() {
        setupTitleBar()
        if (intent.hasExtra(EXTRA_PARAM)) {
            param = intent.getParcelableExtra<ReceiveRedPacketParam>(EXTRA_PARAM)!!
        }
        // Read after the Parcelable extra, so the JSON string wins when both are present.
        if (intent.hasExtra(EXTRA_PARAM_STR)) {
            var paramStr = intent.getStringExtra(EXTRA_PARAM_STR)
            param = Gson().fromJson(paramStr, ReceiveRedPacketParam::class.java)
        }
        receive_view?.setOnClickListener(this)
        renderView()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.receive_view) {
            // The link target is built from AppConfig.H5_URL.
            val params = H5Params(AppConfig.H5_URL + "consult/bonus", null)
            NewH5Activity.launch(mContext, params)
        }
    }

    fun renderView() {
        ImageLoader2.with(mContext).load(param.headUrl).into(receive_head!!)

        title_bar?.setDivideBg(0xFFD3574C.toInt())
        // Any other status leaves only the header image and the divider colour set.
        when (param.status) {
            2 -> {
                if (TextUtils.isEmpty(param?.name)) {
                    receive_name?.visibility = View.GONE
                }
                receive_name?.text = param?.name + " 的红包"
                receive_introduce?.visibility = View.VISIBLE
                receive_unreceived?.visibility = View.VISIBLE
                // The money value is concatenated as is into the text.
                receive_unreceived?.text = "红包金额" + param?.money + "元，等待对方领取"
            }
            3 -> {
                if (TextUtils.isEmpty(param?.name)) {
                    receive_name?.visibility = View.GONE
                }
                receive_name?.text = param?.name + " 的红包"
                receive_received?.visibility = View.VISIBLE
                receive_money?.text = "一个红包金额" + param?.money + '元'
                ImageLoader2.with(mContext).load(param?.expertUrl).into(expert_header)
                expert_name?.text = param?.expertName
                expert_time?.text = param?.expertTime
                expert_money?.text = param?.money + '元'
            }
            4 -> {
                receive_name?.text = "已超时（过期）"
                receive_name_?.visibility = View.VISIBLE
                receive_name_?.text = "金额${param?.money}"


                // The comma sits at index 7, so indexOf returns 8. The spans then cover 8..12, the
                // last four characters, which make up the link phrase.
                var text = "已退回账户余额，查看余额"
                val style = SpannableStringBuilder(text)
                val start = text.indexOf("查看余额")
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val params = H5Params(AppConfig.MH5_URL + "zx/pay/app", null)
                        NewH5Activity.launch(mContext, params)
                    }
                }
                val colorSpan = ForegroundColorSpan(0xFF62728B.toInt())
                // Because of EXCLUSIVE_INCLUSIVE, text appended at the end would also fall inside
                // the link and colour spans.
                style.setSpan(span, start, start + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                style.setSpan(colorSpan, start, start + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

                receive_mind?.text = style
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                receive_mind?.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
