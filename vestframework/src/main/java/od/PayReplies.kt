/*
 * Holds the reply shapes of the pay dialog's calls. The coupon class is shared by the coupon
 * lists, the result of a coupon code check and the best coupon in QuestionPaper.
 */
package od

/** A coupon: its kind (couponType "1" by price; type "1" a fixed amount, else a discount), texts and state. */
class AnalyticsTracker {
    var id: String? = null
    var couponId: String? = null
    var code: String = ""
    var couponType: String = ""
    var type: String? = null
    var title: String? = null
    var price: Float = 0f
    var amount: Float = 0f
    /**
     * Defaults to the string "1" rather than null, while the money amounts default to 0f.
     */
    var discount: String = "1"
    var combinedAmount: Float = 0f
    var discountCont: String? = null
    var useCondition: String? = null
    var effective: String? = null
    var rangeCont: String? = null
    var isTheFailure: Boolean = false
    var hasSelected: Int = 0
}

/** The coupons of an order, those the user can use and those they can't. */
class CouponListBean {
    var availableCount: Int = 0
    var unAvailableCount: Int = 0
    /**
     * Both lists start empty and mutable. The two counts are separate fields, not derived from the
     * list sizes, so the two can differ.
     */
    var available: MutableList<AnalyticsTracker> = ArrayList()
    var unAvailable: MutableList<AnalyticsTracker> = ArrayList()
}

/** An order created: its pay id, and whether it is already paid (by coupon or balance). */
class CreateOrderResult {
    /**
     * payId and merchantType start as empty strings, not null.
     */
    var payId: String = ""
    var payStatus: Boolean = false
    var merchantType: String = ""
}

/** A coupon code checked: the coupon, or why not. */
class QuestionChain {
    var couponInfo: AnalyticsTracker? = null
    var msg: String? = null
}

class CreateExamsRequest
