package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The app's button with round corners (the corners come from its background); while a request runs it is loading and can't be pressed again. */
class RoundCornerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    fun startLoading() {
        isEnabled = false
    }

    fun stopLoading() {
        isEnabled = true
    }
}
