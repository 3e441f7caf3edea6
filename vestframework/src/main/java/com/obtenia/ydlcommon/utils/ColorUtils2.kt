package com.obtenia.ydlcommon.utils

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource's value. */
object ColorUtils2 {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
