package bean

/** A consultant of the list (smart-rank/v1/search objects). */
class Doctor {
    var id: String = ""
    var uid: String? = null
    var doctor_name: String? = null
    var head: String? = null
    var title: String? = null
    var min_price: String? = null
    var display_region: String? = null
}
