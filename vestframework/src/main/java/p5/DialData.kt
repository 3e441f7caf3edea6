/*
 * dialDetail and every field inside it are nullable. A reply without the detail leaves dialDetail
 * null, so callers must check it before reading dialStatus.
 */
package p5

/** The dial of a listen order (auth/listen/orders/dial): how the call connects, or why it can't. */
class DialData {
    var dialDetail: DialDetail? = null

    class DialDetail {
        /** 0 when the call can be put through. */
        var dialStatus: Int? = null

        /** 1: through the bridging phone number [phoneNu]. */
        var callConnectType: Int? = null
        var phoneNu: String? = null
        var dialReason: String? = null
    }
}
