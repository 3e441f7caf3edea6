/*
 * Delays an action through a Handler on the main looper.
 */
package com.obtenia.ydlcommon.utils

import android.os.Handler
import android.os.Looper

/** Runs an action on the main thread after a delay in seconds. */
object AsyncActionUtils {
    interface AsyncAction {
        fun doAsyncAction()
    }

    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runDelayed(action: AsyncAction, seconds: Long) {
        // Seconds are converted to ms, so 2 gives 2000. The action runs on the main thread, not on
        // a background one.
        main.postDelayed({ action.doAsyncAction() }, seconds * 1000)
    }
}
