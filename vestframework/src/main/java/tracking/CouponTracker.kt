/*
 * Sends coupon events through Analytics.trackEvent with type 0; a null coupon id goes as an empty
 * extra.
 */
package tracking

/** Coupon events of a user (the coupon's id as the extra). */
object CouponTracker {
    @JvmStatic
    fun trackEvent(uid: String?, page: String, event: String, label: String, source: String, couponId: String?) =
        Analytics.trackEvent(uid, page, event, label, source, 0, couponId ?: "")
}
