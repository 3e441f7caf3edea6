/*
 * One consult category tab with its ids and name, all optional.
 */
package homebean

/** A consult category tab. */
class CateItem {
    var id: String? = null
    var cateId: String? = null
    var cateName: String? = null
}
