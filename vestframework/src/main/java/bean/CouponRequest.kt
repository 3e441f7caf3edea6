package bean

/** The test red packets of a user ("" for the signed-in one). */
class CouponRequest(val uid: String)
