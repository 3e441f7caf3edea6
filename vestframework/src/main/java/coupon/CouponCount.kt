/*
 * Unread coupon count, a plain field for Java callers, zero until set.
 */
package coupon

/** How many unread coupons the user has. */
class CouponCount {
    @JvmField
    var count: Int = 0
}
