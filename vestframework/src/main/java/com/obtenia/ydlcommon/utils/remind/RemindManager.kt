/*
 * Shows a request failure as a short toast with the error's message, or a fixed network message
 * when it has none.
 */
package com.obtenia.ydlcommon.utils.remind

import android.content.Context
import android.widget.Toast

/** Tells the user that a request failed. */
object RemindManager {
    @JvmStatic
    fun handleError(context: Context, error: Throwable) {
        Toast.makeText(context, error.message ?: "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
    }
}
