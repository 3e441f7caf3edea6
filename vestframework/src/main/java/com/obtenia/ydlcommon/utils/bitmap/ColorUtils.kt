/*
 * Reads a colour resource through ContextCompat, which also works below API 23 and applies the
 * context's theme.
 */
package com.obtenia.ydlcommon.utils.bitmap

import android.content.Context
import androidx.core.content.ContextCompat

object ColorUtils {
    /** The colour of the resource [colorRes]. */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
