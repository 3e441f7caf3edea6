/*
 * Shows one recommended entry as a self-inflating RelativeLayout. Construction inflates the layout
 * and computes paddings, then bindData fills the views from the first body element of a
 * TestHomeBean. setPrice gives the price slot one of three states: hidden, a padded badge for the
 * "免费" value, or a formatted price that also passes the coupon text view and couponMoney to the
 * helper. Clicks go to BuryPointTracker and then send the entry's link, title and list position to
 * the TestHomeEvent given at construction, so couponMoney must be set before bindData.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydl_image.module.ImageLoader2
import com.welreno.common.tools.DensityUtil
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.utils.TestsHomeHelper

/**
 * 推荐位专用View
 * */
class TestHomeRecommendedView(mContext: Context, testHomeEvent: TestHomeEvent) : RelativeLayout(mContext) {
    private var verticalPadding: Int? = 0
    private var horizontalPadding: Int? = 0
    /**
     * Read only when a non-empty price other than "免费" is bound, so changing it has no visible
     * effect until bindData runs again.
     */
    var couponMoney:String = ""

    get() = field

    set(value) {
        field = value
    }

    private var event: TestHomeEvent? = testHomeEvent

    /**
     * Runs after the property initializers above, so the paddings start at 0 and hold pixel values
     * before any binding can read them.
     */
    init {
        initView()
    }

    /**
     * @param dataBean 整条数据
     * @param pos 该body条目在list里面的下标
     * */
    fun bindData(dataBean: TestHomeBean, pos: Int) {
        // Only body element 0 is ever shown; a missing or empty body hides the whole view.
        if (dataBean.body == null || dataBean.body.isEmpty()) {
            visibility = View.GONE
        } else {
            bindRecommendedItem(dataBean.body!![0], pos)
        }
    }

    private fun bindRecommendedItem(bean: TestHomeBodyBean, pos: Int) {
        findViewById<TextView>(R.id.tv_recomTitle).text = bean.recommendedTitle
        findViewById<TextView>(R.id.tv_recomContent).text = Html.fromHtml(bean.recommendedContent)
        setPrice(bean.recommendedPrice)
        findViewById<TextView>(R.id.tv_recomNum).text = TestsHomeHelper.formatCount(context, bean.recommendedNum)
        ImageLoader2.with(context)
            .load(bean.recommendedUrl)
            .placeholder(R.drawable.tests_testhome_list_nor)
            .centerCrop()
            .into(findViewById<ImageView>(R.id.img_recom))
        findViewById<TextView>(R.id.tv_Hits).text = TestsHomeHelper.formatHits(context, bean.recommendedHits)
        // The listener is replaced on each bind, so a click uses the bean and pos captured by the
        // latest binding.
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                BuryPointTracker.onClick(v)
                event!!.openRecommendLink(
                    bean.recommendedLinkUrl,
                    pos,
                    bean.recommendedTitle
                )
            }
        })
    }

    private fun initView() {
        View.inflate(context, R.layout.tests_testhome_recommended_view, this)
        verticalPadding = DensityUtil.dp2px(2f)
        horizontalPadding = DensityUtil.dp2px(5f)
    }

    /**
     * 设置定价或者标签
     * */
    private fun setPrice(price: String?) {
        // INVISIBLE rather than GONE keeps the price slot's space in the layout.
        if (TextUtils.isEmpty(price)) {
            findViewById<TextView>(R.id.tv_recomPrice).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_recomPrice).visibility = View.VISIBLE
            if ("免费"==price) {
                //如果是所谓的免费
                findViewById<TextView>(R.id.tv_recomPrice).setPadding(
                    horizontalPadding!!,
                    verticalPadding!!,
                    horizontalPadding!!,
                    verticalPadding!!
                )
                findViewById<TextView>(R.id.tv_recomPrice).text = price
                findViewById<TextView>(R.id.tv_recomPrice).setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
                findViewById<TextView>(R.id.tv_recomPrice).setTextColor(Color.parseColor("#34CD65"))
                findViewById<TextView>(R.id.tv_coupon_money).visibility = View.GONE
            }else {
                // The coupon text view is handed to the helper in this branch, while the "免费"
                // branch hides it directly.
                val finalPrice = TestsHomeHelper.formatPrice(findViewById<TextView>(R.id.tv_coupon_money),price!!,couponMoney)
                findViewById<TextView>(R.id.tv_recomPrice).setPadding(0, verticalPadding!!, horizontalPadding!!, verticalPadding!!)
                // Styling starts at index 1 to skip the one-character currency prefix; for
                // finalPrice "9.9" the text has 4 characters and the range 1..4 covers "9.9".
                var priceText = "\uffe5$finalPrice"
                TestsHomeHelper.setPriceText(context, findViewById<TextView>(R.id.tv_recomPrice), priceText, 1, priceText.length)
                findViewById<TextView>(R.id.tv_recomPrice).setBackgroundResource(R.drawable.tests_testhome_null)
            }
        }
    }
}
