/*
 * Holds one consultant found for a typed word, with its display tags.
 */
package searchbean

/** A consultant found for a typed word. */
class CounselorItem {
    var doctor_id: String? = null
    var doctor_name: String? = null
    var title: String? = null
    var head: String? = null
    var link_url: String? = null
    var sum_service_time: Int? = null
    var evaluate_num: Int? = null
    var feature_tags: List<FeatureTag>? = null

    class FeatureTag {
        var tag_name: String? = null
        /**
         * Stays false when the data leaves the flag out.
         */
        var is_highlight: Boolean = false
    }
}
