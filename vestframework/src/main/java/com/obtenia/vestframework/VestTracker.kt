/*
 * Holds one flag written through setOutsideMessageTab; it starts true, as though another tab were
 * shown.
 */
package com.obtenia.vestframework

/** What the vest app tracks about the user's place in the main screen. */
object VestTracker {
    /** False while the message tab is the one shown. */
    private var outsideMessageTab = true

    @JvmStatic
    fun setOutsideMessageTab(outside: Boolean) {
        outsideMessageTab = outside
    }
}
