/*
 * Mutable fields filled from JSON for one venue card; id and imgBtnJumpUrl start empty, the other
 * fields may stay null and evaluateNum zero.
 */
package bean

/** A consult venue recommended above the consultant list. */
class ConsultantAdStoreItem {
    var id: String = ""
    var name: String? = null
    var type: String? = null
    var storeHead: String? = null
    var distanceStr: String? = null
    var address: String? = null
    var images: List<String>? = null
    var evaluateHeads: List<String>? = null
    var evaluateNum: Int = 0
    var evaluateDes: String? = null
    var imgBtnJumpUrl: String = ""
}
