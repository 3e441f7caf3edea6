/*
 * One top banner; booth_id is 0 when not given.
 */
package homebean

/** A top banner of the home page's ad slots. */
class BannerItem {
    var title: String? = null
    var jump_url: String? = null
    var booth_id: Int = 0
    var url: String? = null
}
