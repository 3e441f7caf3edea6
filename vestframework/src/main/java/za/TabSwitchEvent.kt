/*
 * Immutable event holding one tab index, exposed only through tabAction().
 */
package za

/** Asks the main screen to show the tab at this index. */
class TabSwitchEvent(private val tabAction: Int) {
    fun tabAction(): Int = tabAction
}
