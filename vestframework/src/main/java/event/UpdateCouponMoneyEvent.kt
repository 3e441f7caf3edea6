package event

/** The largest test red packet a user has, for the prices shown after it. */
class UpdateCouponMoneyEvent(val couponMoney: String)
