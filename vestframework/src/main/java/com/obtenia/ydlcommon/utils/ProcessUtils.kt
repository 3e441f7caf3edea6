/*
 * Tells whether the running process is the app's main one by comparing the process name with the
 * package name, which needs API level 28.
 */
package com.obtenia.ydlcommon.utils

import android.app.Application
import android.content.Context

object ProcessUtils {
    /** True in the app's own process (named after its package), not in its service processes. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean =
        Application.getProcessName() == context.packageName
}
