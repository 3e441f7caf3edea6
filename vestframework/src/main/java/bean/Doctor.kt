/*
 * One row of the consultant list can be any of three kinds: a consultant, a venue card row that
 * carries only recommendStore, or a corrected-search header row flagged by is_head_view. The
 * secondary constructors build the last two kinds and leave every consultant field at its default.
 */
package bean

/** A consultant of the list (smart-rank/v1/search objects). */
class Doctor() {
    /** The venue card row of the list. */
    constructor(store: RecommendStore?) : this() {
        recommendStore = store
    }

    /** The corrected-search header row. */
    constructor(isHeadView: Boolean, searchContent: String?, relatedWord: String?) : this() {
        is_head_view = isHeadView
        search_content = searchContent
        related_word = relatedWord
    }

    var id: String = ""
    var uid: String? = null
    var doctor_name: String? = null
    var head: String? = null
    var link_url: String? = null
    var display_region: String? = null
    var audit_tag: String? = null
    var job_title: List<String>? = null
    /**
     * Price and service time come as text, "0" when absent.
     */
    var min_price: String = "0"
    var sum_service_time: String = "0"
    var evaluate_num: Int = 0
    var chat_num: Int = 0
    var chat_status: Int = 0
    var open_chat_agency: Int = 0
    /**
     * Nullable, unlike the other status ints, so an absent value stays apart from 0.
     */
    var consult_display_status: Int? = null
    var consult_display_status_str: String? = null
    var today_time_des: String = ""
    var attr_combine: String = ""
    var promotion_tips: List<String>? = null
    var time_consult_num_str: String? = null
    var feature_tags: List<FeatureTag>? = null
    var recommendStore: RecommendStore? = null
    /** The first row of a corrected search: the word searched (search_content) and the one shown (related_word). */
    var is_head_view: Boolean = false
    var related_word: String? = null
    var search_content: String? = null

    /**
     * A consultant's tag: its name and a highlight flag.
     */
    class FeatureTag {
        var tag_name: String? = null
        var is_highlight: Boolean = false
    }
}
