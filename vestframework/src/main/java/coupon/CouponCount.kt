package coupon

/** How many unread coupons the user has. */
class CouponCount {
    var count: Int = 0
}
