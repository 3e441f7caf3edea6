/*
 * Fields use snake_case names, unlike most of the app's beans. The ids and counters default to 0
 * and the strings to null.
 */
package pa

/** One FM programme: its audio, its cover and the programme after it. */
class FmDetail {
    var id: Int = 0
    var title: String? = null
    var author: String? = null
    var image_url: String? = null
    var fm_url: String? = null
    var share_url: String? = null
    var next_id: Int = 0
    var count_favorite: String? = null
    var hits: Int = 0
    var is_favorite: Int = 0
}
