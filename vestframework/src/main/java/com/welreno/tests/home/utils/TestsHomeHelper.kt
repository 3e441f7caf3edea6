/*
 * Static helpers for the test lists. onPageResume fetches the largest red packet, stores it in
 * SpUtils under COUPON_KEY and posts it on EventBus. formatPrice takes such an amount off a price
 * and shows or hides the view that tells of it. The remaining helpers build styled or plain texts
 * for prices, counts and hits, and turn the home's sections into list rows.
 */
package com.welreno.tests.home.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlcommon.utils.SpUtils
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.home.bean.TestHomeBean
import de.greenrobot.event.EventBus
import event.UpdateCouponMoneyEvent
import router.LoginManager
import java.math.BigDecimal

/** The test lists' shared pieces: the user's largest test red packet and the price, count and hits texts. */
object TestsHomeHelper {
    /**
     * onPageResume writes under this one key and couponKey hands it to readers, so a reader gets
     * the last amount fetched.
     */
    private const val COUPON_KEY = "tests_max_coupon_money"

    /** Where the largest red packet's money is kept. */
    @JvmStatic
    fun couponKey(): String = COUPON_KEY

    /** A test page shown again: the signed-in user's largest red packet, kept and posted to the lists. */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun onPageResume() {
        // When signed out nothing is fetched, and the stored amount and the lists keep their last
        // value.
        if (!LoginManager.isLogin()) return
        // Errors go to the empty handler, so a failed fetch leaves the stored money and the lists
        // as they were.
        TestRetrofitApi.getApi().fetchMaxCoupon(LoginManager.getYDLUserInfo()?.userId ?: "")
            .compose(RxTransformers.applySchedulers())
            .compose(RxTransformers.resultJavaData())
            .subscribe({
                // The amount is stored before the event is posted, so a subscriber that reads the
                // key back sees the new amount.
                SpUtils.putString(COUPON_KEY, it)
                EventBus.getDefault().post(UpdateCouponMoneyEvent(it))
            }, {})
    }

    /** The price to show: less the red packet [couponMoney] where it covers part of it (then [couponView] tells so). */
    @JvmStatic
    fun formatPrice(couponView: TextView, price: String, couponMoney: String?): String {
        val full = price.toBigDecimalOrNull()
        val coupon = couponMoney?.toBigDecimalOrNull()
        // Example: a price of 39.9 with a coupon of 10 gives 29.9. A coupon of 0, a negative or
        // unparsable coupon, or one at least the price (50 against 39.9) hides the view and
        // returns the price text unchanged, so the shown price never drops to zero or below.
        if (full == null || coupon == null || coupon.signum() <= 0 || coupon >= full) {
            couponView.visibility = View.GONE
            return price
        }
        couponView.visibility = View.VISIBLE
        // The coupon amount is shown without trailing zeros, so 10.00 reads as 10.
        couponView.text = "红包抵扣￥${coupon.stripTrailingZeros().toPlainString()}"
        // The result is rounded half up to two places, then trailing zeros are dropped. 39.90 − 10
        // = 29.90 becomes "29.9", and 40 − 10 becomes "30": toPlainString turns the stripped 3E+1
        // back into "30".
        return full.subtract(coupon).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
    }

    /** [price] with the figures from [start] to [end] larger. */
    @JvmStatic
    fun setPriceText(context: Context, view: TextView, price: String, start: Int, end: Int) {
        val text = SpannableString(price)
        // 16sp in pixels, using the user's font scale, so the enlarged figures follow the system
        // text size.
        val size = (16 * context.resources.displayMetrics.scaledDensity).toInt()
        // start and end must lie within price (end exclusive), or setSpan throws.
        text.setSpan(AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
    }

    /** The bytes of the asset [name]. */
    @JvmStatic
    fun readAssetFile(context: Context, name: String): ByteArray? = context.assets.open(name).use { it.readBytes() }

    /** The sections as the home's list shows them: a recommended section (type 11) gives one row per test, the first marked. */
    @JvmStatic
    fun resolveTypes(sections: List<TestHomeBean>): List<TestHomeBean> = sections.flatMap { section ->
        if (section.type != 11 || section.body.isNullOrEmpty()) listOf(section)
        else section.body.mapIndexed { i, item ->
            item.recommendIsFirst = i == 0
            // Each row is a new type-11 bean holding one test plus the section's head and
            // category. A section of three tests becomes three rows, with recommendIsFirst true
            // only on the first; that flag is set on the original item, which the row then holds.
            // Other types, and a recommended section with no tests, stay one row.
            TestHomeBean(11, section.head, mutableListOf(item), section.category)
        }
    }

    /** The rows of a later page: the home answers all its sections at once, so none. */
    @JvmStatic
    fun resolve(page: Int): List<TestHomeBean> = emptyList()

    /**
     * Plain concatenation of the count and its unit: 12 gives "12题".
     */
    @JvmStatic
    fun formatCount(context: Context, count: Int): String = "${count}题"

    /**
     * Likewise, 300 gives "300人测过".
     */
    @JvmStatic
    fun formatHits(context: Context, hits: Int): String = "${hits}人测过"
}
