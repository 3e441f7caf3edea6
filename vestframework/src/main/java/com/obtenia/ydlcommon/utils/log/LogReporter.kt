/*
 * A singleton that hands a tag and a line straight to LogUtils.info; LogHelper.uploadLog sends
 * recorded call lines through it.
 */
package com.obtenia.ydlcommon.utils.log

import com.obtenia.ydlcommon.utils.LogUtils

/** Writes a tagged line to the app's log. */
class LogReporter private constructor() {

    fun log(tag: String, msg: String) {
        LogUtils.info(tag, msg)
    }

    companion object {
        private val instance = LogReporter()

        @JvmStatic
        fun getInstance(): LogReporter = instance
    }
}
