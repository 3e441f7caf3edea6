/*
 * Converts dp values to pixels.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
