/*
 * Spins a 270-degree arc by redrawing it 30 degrees further every 80 ms, driven through the
 * drawable's own scheduling while it is running.
 */
package com.obtenia.ydlcommon.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/** A turning arc: the loading sign of the progress dialog. */
class ProgressDrawable : Drawable(), Animatable, Runnable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = 0xFF999999.toInt()
    }
    private var running = false
    private var angle = 0f

    override fun draw(canvas: Canvas) {
        // Insetting by the stroke width keeps the stroke, which is centred on the arc's edge,
        // inside the bounds.
        val r = RectF(bounds).apply { inset(paint.strokeWidth, paint.strokeWidth) }
        canvas.drawArc(r, angle, 270f, false, paint)
    }

    override fun run() {
        // Twelve steps of 30 degrees make one turn, so a turn takes about 960 ms.
        angle = (angle + 30f) % 360f
        invalidateSelf()
        // scheduleSelf goes through the drawable's Callback, so nothing turns until the drawable
        // is attached to a view; once stop() clears running, the loop ends here.
        if (running) scheduleSelf(this, SystemClock.uptimeMillis() + 80)
    }

    override fun start() {
        if (running) return
        running = true
        scheduleSelf(this, SystemClock.uptimeMillis() + 80)
    }

    override fun stop() {
        running = false
        unscheduleSelf(this)
    }

    override fun isRunning(): Boolean = running

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = 96

    override fun getIntrinsicHeight(): Int = 96
}
