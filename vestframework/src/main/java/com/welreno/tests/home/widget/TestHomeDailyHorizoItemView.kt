/*
 * Builds one card of the horizontal daily list: construction inflates the card layout and sets
 * margins, corner radius and elevation. bind fills the image, title, content and price, and sets a
 * click handler that records the click and passes link, position and title to testHomeEvent.
 * setPrice reads couponMoney during bind, so the value must be set before bind is called.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.common.tools.DensityUtil
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.utils.TestsHomeHelper

/**
 * 每日内容横向列表中的单个卡片
 */

class TestHomeDailyHorizoItemView(mContext: Context, private var testHomeEvent: TestHomeEvent, private var isLastItem: Boolean) : CardView(mContext) {

    /**
     * The setter only stores the value; a change shows only on the next bind.
     */
    var couponMoney: String = ""
        set(value) {
            field = value
        }

    init {
        initView()
    }

    private fun initView() {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(context, R.layout.tests_testhome_dailyitem_view, this)
        // Each card gets 6dp on the left and 5dp on the top and bottom. Only the right margin
        // differs: 15dp on the last card and 6dp on the others. Margins add up in a LinearLayout,
        // so neighbouring cards are 12dp apart.
        val margin = DensityUtil.dp2px(6f)
        if (isLastItem) {
            params.setMargins(margin, DensityUtil.dp2px(5f), DensityUtil.dp2px(15f), DensityUtil.dp2px(5f))
        } else {
            params.setMargins(margin, DensityUtil.dp2px(5f), margin, DensityUtil.dp2px(5f))
        }

        // These are LinearLayout params because TestHomeDailyHorizoView adds the card to its
        // ll_root LinearLayout.
        layoutParams = params
        radius = DensityUtil.dp2px(6f).toFloat()
        cardElevation = DensityUtil.dp2px(2f).toFloat()
    }

    /**
     * An empty price uses INVISIBLE, so the card keeps its space. A non-empty price sets VISIBLE
     * again, because cards are reused by later binds.
     */
    private fun setPrice(price: String) {
        if (TextUtils.isEmpty(price)) {
            findViewById<TextView>(R.id.tv_price).visibility = View.INVISIBLE
            return
        } else {
            findViewById<TextView>(R.id.tv_price).visibility = View.VISIBLE
        }
        // Prices that start with 免费 or equal exactly 0, 0.0 or 0.00 show the fixed label. For
        // example, 0.00 shows 免费, but 0.000 takes the formatted branch.
        if (price.startsWith("免费") || price == "0" || price == "0.0" || price == "0.00" || TextUtils.isEmpty(price)) {
            findViewById<TextView>(R.id.tv_price).text = "免费"
            findViewById<TextView>(R.id.tv_price).setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
            findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#34CD65"))
        } else {
            // The displayed price comes from TestsHomeHelper.formatPrice, which also receives the
            // coupon label view and couponMoney.
            val result = "￥" + TestsHomeHelper.formatPrice(findViewById(R.id.tv_coupon_money), price, couponMoney)
            // The range 1 to result.length covers everything after the leading currency sign. For
            // ￥9.9 the range is 1 to 4.
            TestsHomeHelper.setPriceText(context, findViewById(R.id.tv_price), result, 1, result.length)
            // This replaces the free-label background, which a reused card may still have from an
            // earlier bind.
            findViewById<TextView>(R.id.tv_price).setBackgroundResource(R.drawable.tests_testhome_null)
        }
    }

    /**
     * position is passed back unchanged in the click event. Each bind replaces the listener, so
     * clicks report the latest bean.
     */
    fun bind(bodyBean: TestHomeBodyBean, position: Int) {
        ImageLoader2.with(context).load(bodyBean.dailyImageUrl).placeholder(R.drawable.tests_testhome_list_nor).centerCrop().into(findViewById<ImageView>(R.id.img_icon))
        findViewById<TextView>(R.id.tv_title).text = bodyBean.dailyTitle
        findViewById<TextView>(R.id.tv_content).text = bodyBean.dailyContent
        setPrice(bodyBean.price)
        setOnClickListener {
            BuryPointTracker.onClick(it)
            testHomeEvent.onDailyItemClick(bodyBean.dailyLinkUrl, position, bodyBean.dailyTitle)
        }
    }
}
