/*
 * Splits work between a background pool and the main thread. execute runs doAsyncAction on the
 * pool and posts its return value to asyncResult on the main looper. runAsync runs an action in
 * the background with nothing posted back.
 */
package com.obtenia.ydlcommon.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs a piece of work off the main thread and hands its result back on the main thread. */
object AsyncUtils {
    /**
     * A cached pool adds threads as needed, so several tasks may run at once and finish in any
     * order.
     */
    private val executor = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())

    interface AsyncCallback {
        fun doAsyncAction(): Any?

        fun asyncResult(result: Any?)
    }

    interface AsyncAction {
        fun doAsyncAction()
    }

    /** Runs [action] off the main thread, with no result to hand back. */
    @JvmStatic
    fun runAsync(action: AsyncAction) = executor.execute { action.doAsyncAction() }

    @JvmStatic
    fun execute(callback: AsyncCallback) {
        executor.execute {
            val result = callback.doAsyncAction()
            // asyncResult is reached only when doAsyncAction returns normally.
            main.post { callback.asyncResult(result) }
        }
    }
}
