package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.obtenia.ydlcommon.R

/** The app's rounded action button; while a request runs it is loading and can't be pressed again. */
class RoundCornerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    init {
        setBackgroundResource(R.drawable.platform_round_corner_button)
        setTextColor(Color.WHITE)
    }

    fun startLoading() {
        isEnabled = false
    }

    fun stopLoading() {
        isEnabled = true
    }
}
