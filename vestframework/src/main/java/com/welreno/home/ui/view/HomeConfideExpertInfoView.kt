/*
 * Binds one expert entry from ConfideBean.ExpertItem into a card inflated from
 * home_confide_item_layout, showing avatar, rating, price with coupon or struck-through fee, tags,
 * online status, coupon text, service count, connection rate and an action button. setData is the
 * single entry point and calls the private binders in a fixed sequence. The binders write to the
 * same child views on each call, and most of them set both the shown and the hidden state, so a
 * reused card does not keep stale content. Clicks go through homeEvent with !!, so a null listener
 * throws when the user clicks, not when data is bound.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.HashMap

import kotlinx.android.synthetic.main.home_confide_item_layout.view.*

import ext.gone
import ext.visible

import homebean.ConfideBean

/**
 * 首页 倾诉 单个条目
 */
class HomeConfideExpertInfoView(
    val mContext: Context,
    private var homeEvent: HomeEventListener?) : FrameLayout (mContext) {


    private var dp70 = 0

    init {
        // The layout is inflated in init, so the synthetic view references resolve before setData
        // runs.
        initView()
        dp70 = RxImageTool.dp2px(70f)
    }

    private fun initView() {
        // When the card is added to a parent without explicit params, addView uses these: full
        // width, height wrapping the content.
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With this view as the root, the layout's children attach directly under this
        // FrameLayout.
        View.inflate(context,R.layout.home_confide_item_layout, this)


    }

    private fun setHead(expert : ConfideBean.ExpertItem) {
        // The tag stored under R.id.img_head records the last loaded URL, so binding the same icon
        // again skips the reload. A null or empty icon leaves whatever image was there before.
        if (!expert.confidedIcon.isNullOrEmpty() && img_head.getTag(R.id.img_head) != expert.confidedIcon) {
            ImageLoader2.with(context)
                    .load(expert.confidedIcon)
                    .into(img_head)
            img_head.setTag(R.id.img_head , expert.confidedIcon)
        }
    }

    private fun setListenAndScore(expert : ConfideBean.ExpertItem) {

        SpanUtils.with(tv_tv_ScoreContent)
                .append(""+expert.confidePraiseScore)
                .setForegroundColor(resources.getColor(R.color.color_1C1F28))
                .append(" 评分")
                .create()


        // The "#.##" pattern drops trailing zeros and keeps at most two decimals. For example,
        // 30.0 formats as "30", 25.5 as "25.5", and 19.999 rounds to "20".
        val df = DecimalFormat("#.##") //保留两位小数
        var finalPrice = df.format(expert.finalMoney) //价格
        val colorAmountPrice = ContextCompat.getColor(mContext, R.color.color_ef8a4a)
        val colorHasListen = ContextCompat.getColor(mContext, R.color.home_confide_aaaeba)
        // This first draws the price in orange and the suffix in grey; the branch for a
        // non-positive finalMoney redraws it.
        SpanUtils.with(price_content)
                .append(finalPrice)
                .setForegroundColor(colorAmountPrice)
                .setFontSize(18, true)
                .append("元/25分钟")
                .setForegroundColor(colorHasListen)
                .setFontSize(11, true)
                .create()
        //有优惠 则显示 优惠后  逻辑
        if (BigDecimal(expert.finalMoney) > BigDecimal(0)){
            // A positive finalMoney with a positive couponMoney shows a padded pill reading
            // "优惠<coupon>元". For example, couponMoney 10.0 shows "优惠10元".
            if (BigDecimal(expert.couponMoney) > BigDecimal(0)) {
                tv_discount_price.visible()
                tv_discount_price.setPadding(RxImageTool.dip2px(8f), 0, RxImageTool.dip2px(8f), 0)
                var couponMoney = df.format(expert.couponMoney)
                tv_discount_price.text = "优惠${couponMoney}元"
                tv_discount_price.setBackgroundResource(R.drawable.shape_solid_1aef8a4a_r_10)
                tv_discount_price.setTextColor(colorAmountPrice)
                // setFlags(0) clears the strike-through left by the other branch on a reused view,
                // but it also clears anti-aliasing, so the next line turns that back on.
                tv_discount_price.getPaint().setFlags(0)
                tv_discount_price.getPaint().setAntiAlias(true)
            } else{
                // A positive price with no coupon hides the discount label completely.
                tv_discount_price.gone()
            }
        } else{
            // When finalMoney is zero or negative, the suffix also turns orange and confideFee is
            // shown struck through. For example, finalMoney 0 with confideFee 30 gives "0元/25分钟"
            // next to a grey, struck "30元".
            SpanUtils.with(price_content)
                    .append(finalPrice)
                    .setForegroundColor(colorAmountPrice)
                    .setFontSize(18, true)
                    .append("元/25分钟")
                    .setForegroundColor(colorAmountPrice)
                    .setFontSize(11, true)
                    .create()
            //无优惠 则显示 价格 逻辑
            tv_discount_price.visible()
            // Padding and background are reset so the pill styling from the coupon branch does not
            // carry over.
            tv_discount_price.setPadding(0, 0, 0, 0)
            var listenMoney = df.format(expert.confideFee)
            tv_discount_price.text = "${listenMoney}元"
            tv_discount_price.setBackgroundResource(0)
            tv_discount_price.setTextColor(colorHasListen)
            // setFlags replaces every paint flag, which is why anti-aliasing is set again on the
            // following line.
            tv_discount_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            tv_discount_price.getPaint().setAntiAlias(true)
        }

    }

    private fun setFreeStatus(expert : ConfideBean.ExpertItem) {
        // The free badge needs both listenFree equal to true and confideLine equal to 1; a null
        // listenFree counts as not free.
        if (expert.listenFree == true && expert.confideLine == 1) {
            confide_free_logo.visibility = View.VISIBLE
        } else {
            confide_free_logo.visibility = View.GONE
        }
    }

    /**
     * 接通率
     */
    private fun setConnection(expert : ConfideBean.ExpertItem) {
        // A value whose number before "%" is zero is hidden; rates such as "100%" or "50%" are shown.
        if (expert.confideConnection.isNullOrEmpty() || expert.confideConnection!!.removeSuffix("%").toDoubleOrNull() == 0.0) {
            tv_ConnectionContent.visibility = View.GONE
        } else {
            tv_ConnectionContent.visibility = View.VISIBLE
            SpanUtils.with(tv_ConnectionContent)
                    .append(""+ expert.confideConnection)
                    .setForegroundColor(resources.getColor(R.color.color_1C1F28))
                    .append(" 接通率")
                    .create()
        }
    }

    private fun setConfideNum(expert : ConfideBean.ExpertItem) {
        if (expert.confideNum.isNullOrEmpty()){
            tv_tv_confideNumContent.visibility = View.GONE
        } else{
            tv_tv_confideNumContent.visibility = View.VISIBLE
            // The character "人" is stripped, so "120人" is shown as "120 服务人次".
            val confideNumStr = expert.confideNum?.replace("人" ,"")
            SpanUtils.with(tv_tv_confideNumContent)
                    .append("${confideNumStr}")
                    .setForegroundColor(resources.getColor(R.color.color_1C1F28))
                    .append(" 服务人次")
                    .create()
        }
    }

    private fun setConfideTag(expert: ConfideBean.ExpertItem) {
        // Old tags are removed first, so binding again does not pile up tag views.
        flowlayout_tag.removeAllViews()
        if (!expert.confidedTag.isNullOrEmpty()){
            flowlayout_tag.visibility = View.VISIBLE
            //循环添加子View
            expert.confidedTag?.forEachIndexed { index, s ->
                if (index <= 2){
                    // Only indexes 0 to 2 are inflated, so at most three tags appear. Inflating
                    // with the flow layout as parent but attachToRoot false gives the tag the
                    // right layout params before addView.
                    val itemView = LayoutInflater.from(context).inflate(R.layout.home_consultant_item_tag , flowlayout_tag , false)
                    itemView.findViewById<TextView>(R.id.tvTag).text = s
                    itemView.findViewById<TextView>(R.id.tvTag).setBackgroundResource(R.drawable.consultant_bg_radius_line_gray_1)
                    itemView.findViewById<TextView>(R.id.tvTag).setTextColor(ContextCompat.getColor(mContext, R.color.home_color_1c1f28_50))
                    flowlayout_tag.addView(itemView)
                }
            }
        } else{
            flowlayout_tag.visibility = View.GONE
        }
    }


    private fun setLineStatus(expert: ConfideBean.ExpertItem) {
        // Codes 1 and 4 both read 在线, 3 reads 通话中, and 2 reads 离线. Any other value leaves the
        // previous text and background unchanged.
        when (expert.confideLine) {
            1, 4 -> {
                tv_isLine.text = "在线"
                tv_isLine.setBackgroundResource(R.drawable.home_confide_online_main)
            }
            3 -> {
                tv_isLine.text = "通话中"
                tv_isLine.setBackgroundResource(R.drawable.home_confide_online_main)
            }
            2 -> {
                tv_isLine.text = "离线"
                tv_isLine.setBackgroundResource(R.drawable.home_confide_offline_bg)
            }
        }
    }

    private fun setFirstOrderFree(expert: ConfideBean.ExpertItem) {
        if (TextUtils.isEmpty(expert.couponText)) {
            tv_first_order.gone()
            // The text is cleared as well as hidden, so no stale coupon text stays on a reused
            // view.
            tv_first_order.text = ""
        } else {
            tv_first_order.visible()
            tv_first_order.text = expert.couponText
        }
    }

    private fun setConfideButton(expert : ConfideBean.ExpertItem) {
        // The same confideLine codes choose the icon, label and style of the button. Values
        // outside 1 to 4 keep whatever the last bind set.
        when (expert.confideLine) {
            1 -> {
                iv_confide.setBackgroundResource(R.drawable.home_ic_confide_line_1)
                tv_confide.text = "立即倾诉"
                tv_confide.setTextColor(ContextCompat.getColor(context , R.color.white))
                ll_confide.setBackgroundResource(R.drawable.shape_solid_50cd9c_r_14)
            }
            2 -> {
                // Only confideSex equal to 1 produces "喊他上线"; every other value, including null,
                // produces "喊她上线".
                if (expert.confideSex == 1){
                    tv_confide.text = "喊他上线"
                } else{
                    tv_confide.text = "喊她上线"
                }

                iv_confide.setBackgroundResource(R.drawable.home_ic_call_online)
                tv_confide.setTextColor(ContextCompat.getColor(mContext, R.color.color_6e6e6e))
                ll_confide.setBackgroundResource(R.drawable.shape_stroke_e3e3e3_r_14)
            }
            3 -> {
                iv_confide.setBackgroundResource(R.drawable.home_ic_on_calling)
                tv_confide.text = "通话中"
                tv_confide.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                ll_confide.setBackgroundResource(R.drawable.shape_gradient_ffb47a_ff994b_r_14)
            }
            4 -> {
                iv_confide.setBackgroundResource(R.drawable.home_ic_continue_call)
                tv_confide.text = "继续倾诉"
                tv_confide.setTextColor(ContextCompat.getColor(mContext, R.color.color_50cd9c))
                ll_confide.setBackgroundResource(R.drawable.shape_stroke_50cd9c_r_14)
            }
        }
        // A new listener replaces the old one on every bind and captures the current expert. The
        // tracking event is sent before the action is dispatched.
        tv_confide.setOnClickListener {
            // 透点上报 start
            val params = HashMap<String, String>()
            params["part"] = "ydl_user_main_page"
            params["position"] = "listen_resolve"
            params["element"] = "call_button"
            params["doctor_id"] = expert.doctorId.toString()
            EventTracker.onEvent("doctor_card_click",  params)
            // 透点上报 end

            if (expert.confideLine == 2) {//喊他上线
                // Status 2 sends a message by uid to ask the expert to come online. Every other
                // status opens the expert through linkUrl, the same way the whole card does.
                homeEvent!!.onSendMessageClick(expert.uid.toString())
            } else {
                homeEvent!!.onListenerCardClick(expert.linkUrl,
                        expert.confidedId.toString(),
                        expert.doctorId,
                        expert.uid.toString())
            }
        }
    }


    /**
     * Each bind runs all the binders in sequence, so every child view is set again from this
     * expert.
     */
    fun setData(expert: ConfideBean.ExpertItem?, index: Int, isLast: Boolean) {
        if (expert != null) {
            setVisibility(View.VISIBLE)
            //头像
            setHead(expert)
            //评分 价格
            setListenAndScore(expert)
            //免费
            setFreeStatus(expert)
            //标签
            setConfideTag(expert)
            //在线状态
            setLineStatus(expert)
            //首单免费
            setFirstOrderFree(expert)
            //名字
            tv_name.text = expert.confidedName
            //已听次数
            setConfideNum(expert)
            //接通率
            setConnection(expert)
            //立即倾诉的背景
            setConfideButton(expert)
            tv_content.text = expert.confideContent
            // The divider is hidden only under the last card, so the list has no trailing
            // separator.
            if (isLast) {
                v_line.visibility = View.GONE
            } else {
                v_line.visibility = View.VISIBLE
            }
            // A click on the card opens the expert with the same call the button uses for statuses
            // other than 2, but it sends no tracking event.
            setOnClickListener {
                homeEvent!!.onListenerCardClick(expert.linkUrl,
                        expert.confidedId.toString(),
                        expert.doctorId,
                        expert.uid.toString())
            }

        } else {
            // A null expert hides the whole view; a later non-null bind shows it again.
            setVisibility(View.GONE)
        }
    }


}
