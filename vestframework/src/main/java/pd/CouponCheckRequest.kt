/*
 * CouponRepository sends this object as a JSON body; both fields start null.
 */
package pd

/** A coupon code to check for a course. */
class CouponCheckRequest {
    var couponCode: String? = null
    var courseId: String? = null
}
