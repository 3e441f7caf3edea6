/*
 * Three request bodies whose fields are all nullable Strings. PayRepository turns each into a JSON
 * body with Gson, which leaves out any field that is still null.
 */
package param

/** The pay dialog's requests: an order's coupons, its details, and the order to create. */
class ApplyInfoParam {
    var applyEnds: String? = null
    var goodsId: String? = null
    var services: String? = null
}

class OrderDetailParam {
    var goodsId: String? = null
    var orderType: String? = null
}

class CreateOrderParam {
    var goodsId: String? = null
    var code: String? = null
    var couponType: String? = null
    var orderType: String? = null
    var payType: String? = null
}
