package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text with its picture beside it (a compound drawable). */
class DrawableText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** The picture above the text. */
    fun setTopCompoundDrawablesWithIntrinsicBounds(top: Drawable?) {
        setCompoundDrawablesWithIntrinsicBounds(null, top, null, null)
    }
}
