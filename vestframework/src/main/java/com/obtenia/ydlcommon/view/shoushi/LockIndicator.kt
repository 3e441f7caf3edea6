/*
 * Draws nine circles and fills each one whose digit 1-9 appears in the path string, so only which
 * points are used is shown, not their order.
 */
package com.obtenia.ydlcommon.view.shoushi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A small 3x3 picture of a gesture pattern (the string of [Lock9View]'s point numbers). */
class LockIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var path: String? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setPath(path: String?) {
        this.path = path
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cell = minOf(width, height) / 3f
        for (node in 0..8) {
            // A null path leaves every circle grey; "159" fills two opposite corners and the
            // centre.
            val on = path?.contains("${node + 1}") == true
            paint.style = if (on) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (on) Color.rgb(0x50, 0xCD, 0x9C) else Color.LTGRAY
            canvas.drawCircle((node % 3 + 0.5f) * cell, (node / 3 + 0.5f) * cell, cell / 4, paint)
        }
    }
}
