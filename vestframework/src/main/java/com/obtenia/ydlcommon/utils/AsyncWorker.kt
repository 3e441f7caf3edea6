/*
 * Runs doAsyncAction on one background thread, then posts its result, or the exception it threw,
 * to asyncResult on the main thread.
 */
package com.obtenia.ydlcommon.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs a task off the main thread and hands its result back on the main thread. */
object AsyncWorker {
    interface Callback {
        fun doAsyncAction(): Any?
        fun asyncResult(result: Any?)
    }

    /**
     * A single thread, so callbacks run one after another in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun execute(callback: Callback) {
        executor.execute {
            val result = try {
                callback.doAsyncAction()
            } catch (e: Exception) {
                // The caught exception itself becomes the result, so asyncResult has to check
                // whether it received an Exception.
                e
            }
            main.post { callback.asyncResult(result) }
        }
    }
}
