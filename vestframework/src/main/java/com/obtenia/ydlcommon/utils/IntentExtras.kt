/*
 * Shared intent extra keys, and the value that marks a launch from a notification.
 */
package com.obtenia.ydlcommon.utils

/** Extras of the intents that a notification opens the main screen with. */
object IntentExtras {
    const val NOTIFY_KEY = "notify_key"
    const val NOTIFY_VALUE = 1
    const val TAB_KEY = "tab_key"
}
