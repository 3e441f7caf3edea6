/*
 * The index is private and read only through tab(), so an event can't change once it is built.
 */
package ra

/** Asks the main screen to show the tab at this index. */
class TabJumpEvent(private val tab: Int) {
    fun tab(): Int = tab
}
