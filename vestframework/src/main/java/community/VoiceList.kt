/*
 * Reply body holding one page of Voice items and the total.
 */
package community

/** A page of voice answers. */
class VoiceList {
    var list: MutableList<Voice>? = null
    var total: Int? = null
}
