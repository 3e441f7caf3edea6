/*
 * Extends DataBean, so it also carries the realEmpty flag. Its counts and ids stay zero and its
 * texts null until filled, and countDown is the only nullable number.
 */
package homebean

/** The user's coming consult order, shown under the quick entries (orderId 0: none). */
class ConsultOrder : DataBean() {
    var orderId: Long = 0
    var orderDetailUrl: String? = null
    var attrCombineImg: String? = null
    var name: String? = null
    var appUseStatus: Int = 0
    var status: Int = 0
    var weekStr: String? = null
    var dateStr: String? = null
    var timeStr: String? = null
    var serviceBuyTime: Int = 0
    var totalBuyTime: Int = 0
    var num: Int = 0
    var buyNum: Int = 0
    var residueNum: Int = 0
    var countDown: Long? = null
}
