/*
 * Immutable event holding the new unread count, read through num().
 */
package za

/** The count of unread messages changed. */
class UnreadChangedEvent(private val num: Int) {
    fun num(): Int = num
}
