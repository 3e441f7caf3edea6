/*
 * Swaps a button's plain-colour background for a shape with 6 dp corners, then sets that shape's
 * fill from enable, disable and setBg.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * The app's button with round corners: its background colour (the layout's to begin with), an
 * optional border, and a grey colour while it is disabled; while a request runs it is loading and
 * can't be pressed again.
 */
class RoundCornerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    /**
     * This is read during construction, after the layout's attributes are applied; any background
     * that isn't a plain colour gives transparent.
     */
    private var bgColor = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
    private val shape = GradientDrawable().apply {
        cornerRadius = 6 * resources.displayMetrics.density
        setColor(bgColor)
    }

    /** The colour the button takes while disabled. */
    var disableColor: Int = Color.LTGRAY

    init {
        // Only a plain-colour background is replaced; otherwise enable and disable recolour a
        // shape that isn't shown until setBg is called.
        if (background is ColorDrawable) background = shape
    }

    fun setBg(color: Int) {
        bgColor = color
        shape.setColor(color)
        background = shape
    }

    fun setStroke(width: Int, color: Int) {
        shape.setStroke(width, color)
    }

    fun enable() {
        isEnabled = true
        shape.setColor(bgColor)
    }

    fun disable() {
        isEnabled = false
        shape.setColor(disableColor)
    }

    /**
     * Loading only toggles isEnabled and leaves the colour as it was.
     */
    fun startLoading() {
        isEnabled = false
    }

    fun stopLoading() {
        isEnabled = true
    }
}
