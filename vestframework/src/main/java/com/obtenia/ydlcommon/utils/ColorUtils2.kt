/*
 * Thin wrappers over ContextCompat, which reads colour and drawable resources with the context's
 * theme across Android versions.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource's value. */
object ColorUtils2 {
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** A drawable resource. */
    @JvmStatic
    fun getDrawable(context: Context, drawableRes: Int): android.graphics.drawable.Drawable? = ContextCompat.getDrawable(context, drawableRes)
}
