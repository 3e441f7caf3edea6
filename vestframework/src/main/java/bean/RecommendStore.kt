/*
 * stores starts as an empty mutable list; cityName and bottomJumpUrl may stay null.
 */
package bean

/** The consult venues recommended for a city (consult/doctors/v3/recommend/store). */
class RecommendStore {
    var stores: MutableList<ConsultantAdStoreItem> = ArrayList()
    var storeNum: Int = 0
    var cityName: String? = null
    var bottomJumpUrl: String? = null
}
