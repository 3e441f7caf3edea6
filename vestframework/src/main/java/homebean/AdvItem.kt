/*
 * One ad of a slot; every field may be absent.
 */
package homebean

/** One ad of a slot. */
class AdvItem {
    var title: String? = null
    var url: String? = null
    var jump_url: String? = null
}
