/*
 * Runs tasks in the background on a single thread.
 */
package com.obtenia.ydlcommon.utils

import java.util.concurrent.Executors

/** Runs a task off the main thread. */
object AsyncRunner {
    interface Task {
        fun doOnThread()
    }

    /**
     * There is one worker thread, so tasks run one at a time in the order they were handed in.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Task) {
        executor.execute { task.doOnThread() }
    }
}
