/*
 * Plain mutable holder for one consultant's card. Every field stays null, zero or false until it
 * is filled, and DoctorGroup.doctors gathers these for the consult section.
 */
package homebean

/** One recommended consultant. */
class ConsultItem {
    var id: Int = 0
    var uid: String? = null
    var head: String? = null
    var doctor_name: String? = null
    var consult_display_status: Int = 0
    var consult_display_status_str: String? = null
    var audit_tag: String? = null
    var job_title_str: String? = null
    var sum_service_time: Double = 0.0
    var evaluate_num: Int = 0
    var feature_tags: List<FeatureTag>? = null
    var attr_combine: String? = null
    var chat_num: Int = 0
    var today_time_des: String? = null
    /**
     * Declared val, so Kotlin code cannot assign it, and it stays null unless filled through
     * reflection.
     */
    val link_url: String? = null

    /**
     * A tag name with a highlight flag that defaults to false.
     */
    class FeatureTag {
        var tag_name: String? = null
        var is_highlight: Boolean = false
    }
}
