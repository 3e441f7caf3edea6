/*
 * Puts one drawable above or before the text at its own size, through
 * setCompoundDrawablesWithIntrinsicBounds.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text with its picture beside it (a compound drawable). */
class DrawableText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    /** [drawable] as the picture above the text. */
    fun setTopCompoundDrawablesWithIntrinsicBounds(drawable: android.graphics.drawable.Drawable?) {
        // Any other compound drawable is dropped, since the other three sides are set to null.
        setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }

    /** [drawable] as the picture before the text. */
    fun setLeftCompoundDrawablesWithIntrinsicBounds(drawable: android.graphics.drawable.Drawable?) {
        // The same holds here: only the start-side drawable remains.
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
