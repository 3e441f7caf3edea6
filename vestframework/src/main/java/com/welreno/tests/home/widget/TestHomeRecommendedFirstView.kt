/*
 * Shows one recommended item card with a heading added in code above the inflated layout. The
 * constructor inflates the layout, sizes the image to the available width and adds the heading
 * once. bind then fills the heading from the bean's head and binds only the first body entry.
 * Field lookups go through findViewCached, and setPrice reads couponMoney, so that value needs to
 * be set before bind.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obtenia.burypointlib.BuryPointTracker
import com.obtenia.ydl_image.module.ImageLoader2
import com.obtenia.ydlcommon.utils.ScreenUtils
import com.welreno.common.tools.DensityUtil
import com.welreno.common.tools.Logger
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent
import com.welreno.tests.home.utils.TestsHomeHelper

/**
 * 为你推荐
 */
class TestHomeRecommendedFirstView : FrameLayout {
    /**
     * Screen width minus DensityUtil.dp2px(30f); set in initView and used for the image size.
     */
    private var itemWidth: Int = 0
    /**
     * Guards addTitleView so that repeated calls add only one heading.
     */
    private var hasLoadedTitle: Boolean = false
    private var testHomeEvent: TestHomeEvent
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Passed to TestsHomeHelper.formatPrice in setPrice, so it is read at bind time.
     */
    var couponMoney = ""

    constructor(mContext: Context, testHomeEvent: TestHomeEvent) : super(mContext) {
        this.testHomeEvent = testHomeEvent
        initView()
    }

    /**
     * position is forwarded unchanged to openRecommendLink.
     */
    private fun bindRecommend(recommend: TestHomeBodyBean, position: Int) {
        (findViewCached(R.id.tv_recomTitle) as TextView).text = recommend.recommendedTitle
        (findViewCached(R.id.tv_recomContent) as TextView).text = recommend.recommendedContent
        setPrice(recommend.recommendedPrice)
        (findViewCached(R.id.tv_recomNum) as TextView).text = TestsHomeHelper.formatCount(context, recommend.recommendedNum)
        // The placeholder shows until the image loads into img_recom.
        ImageLoader2.with(context).load(recommend.recommendedUrl).placeholder(R.drawable.tests_testhome_banner_nor).into(findViewCached(R.id.img_recom) as ImageView)
        Logger.log((findViewCached(R.id.img_recom) as ImageView).measuredWidth.toString() + (findViewCached(R.id.img_recom) as ImageView).measuredHeight)
        (findViewCached(R.id.tv_Hits) as TextView).text = TestsHomeHelper.formatHits(context, recommend.recommendedHits)
        // The listener covers the whole card and is replaced on each bind, so taps open the most
        // recently bound entry.
        setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                BuryPointTracker.onClick(view)
                testHomeEvent.openRecommendLink(recommend.recommendedLinkUrl, position, recommend.recommendedTitle)
            }
            })
    }


    private fun initView() {
        // Passing this as the root attaches the inflated content as the first child.
        View.inflate(context, R.layout.tests_testhome_recommend_first_view, this)
        // Must be set before adjustImageSize, which reads it.
        itemWidth = ScreenUtils.screenWidth - DensityUtil.dp2px(30f)
        adjustImageSize()
        // Added after the inflated content, so it is drawn above it, offset by the margins set
        // below.
        addTitleView()
    }

    private fun addTitleView() {
        if (hasLoadedTitle) return
        hasLoadedTitle = true
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = DensityUtil.dp2px(15f)
        params.topMargin = DensityUtil.dp2px(30f)
        val title = TextView(context)
        // bind looks up this heading by this id with findViewById.
        title.id = R.id.tests_testhome_recommenTitle
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        title.setTextColor(resources.getColor(R.color.tests_testhome_title))
        val drawable = resources.getDrawable(R.drawable.tests_testhome_hot)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        title.compoundDrawablePadding = DensityUtil.dp2px(5f)
        title.layoutParams = params
        addView(title)
    }

    /***
     * 调整推荐的图片大小
     */
    private fun adjustImageSize() {
        // Keeps a 2:1 ratio; for example, a screen width of 1080 with dp2px(30f) returning 90
        // gives 990 by 495.
        val params = LinearLayout.LayoutParams(itemWidth, itemWidth / 2)
        (findViewCached(R.id.img_recom) as ImageView).layoutParams = params
    }

    private fun setPrice(price: String) {
        // An empty price hides the tag but keeps its space, because INVISIBLE still takes part in
        // layout.
        if (TextUtils.isEmpty(price)) {
            (findViewCached(R.id.tv_recomPrice) as TextView).visibility = View.INVISIBLE
            return
        }
        (findViewCached(R.id.tv_recomPrice) as TextView).visibility = View.VISIBLE
        if ("" == price) {
            (findViewCached(R.id.tv_recomPrice) as TextView).text = price
            (findViewCached(R.id.tv_recomPrice) as TextView).setBackgroundResource(R.drawable.tests_testhome_recom_price_bg)
            (findViewCached(R.id.tv_recomPrice) as TextView).setTextColor(Color.parseColor(""))
        } else {
            (findViewCached(R.id.tv_recomPrice) as TextView).apply {
                // Appending "" turns the formatter's result into a String.
                val pp = TestsHomeHelper.formatPrice(findViewCached(R.id.tv_coupon_money) as TextView, price, couponMoney) + ""
                // Passes the range from index 1 through pp.length to the helper along with the
                // text.
                TestsHomeHelper.setPriceText(context, (findViewCached(R.id.tv_recomPrice) as TextView), pp, 1, pp.length)
                (findViewCached(R.id.tv_recomPrice) as TextView).setBackgroundResource(R.drawable.tests_testhome_null)
            }
        }

    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // As in the other cache, a null result is looked up again on the next call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Within this class, addTitleView runs only from initView.
     */
    fun resetShown() {
        hasLoadedTitle = false
    }


    fun bind(dataBean: TestHomeBean, position: Int) {
        val recommended = dataBean.body
        // A null or empty body hides the card.
        if (recommended == null || recommended.isEmpty()) {
            visibility = View.GONE
            return
        }
        (findViewById<TextView>(R.id.tests_testhome_recommenTitle)).text = dataBean.head!!.title
        // Only the first entry is displayed.
        bindRecommend(recommended[0], position)
    }

    fun clearViewCache() {
        // Empties the lookup cache so later calls search the view tree again.
        viewCache?.clear()
    }


}
