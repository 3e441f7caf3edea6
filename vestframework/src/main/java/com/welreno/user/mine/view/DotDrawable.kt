/*
 * Draws one circle centered in its bounds in a fixed color, filled or as a ring with a 4-pixel
 * stroke, depending on the constructor flag.
 */
package com.welreno.user.mine.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** The round mark at each end of a feedback's time line: filled on the left, a ring on the right. */
class DotDrawable(private val filled: Boolean) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF50CD9C.toInt()
        style = if (filled) Paint.Style.FILL else Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun draw(canvas: Canvas) {
        // Leaves one stroke width of margin inside the smaller side. Bounds of 40 by 30 give a
        // radius of 30 / 2 - 4 = 11, so a ring's outer edge sits 2 pixels inside the bounds.
        val radius = minOf(bounds.width(), bounds.height()) / 2f - paint.strokeWidth
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
