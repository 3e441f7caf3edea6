/*
 * Keeps the birth time of each ring in `waves` and does all the work in onDraw. Each frame may add
 * a ring, drops rings older than duration, draws the rest, and asks for the next frame in 16 ms
 * while running. stop() clears the rings, so drawing ends with an empty frame.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

/**
 * Rings that spread from the centre and fade (the ripple behind a caller's picture): a new ring
 * every [setSpeed] ms, each growing to the max radius over [setDuration] ms.
 */
class WaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val waves = ArrayList<Long>()
    private var duration = 2000L
    private var speed = 500
    private var maxRadius = 0f
    private var interpolator: Interpolator = LinearInterpolator()
    private var running = false
    /**
     * Because this starts at 0, the first frame after start adds a ring at once.
     */
    private var lastCreate = 0L

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setStyle(style: Paint.Style) {
        paint.style = style
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setMaxRadius(maxRadius: Int) {
        this.maxRadius = maxRadius.toFloat()
    }

    fun setInterpolator(interpolator: Interpolator) {
        this.interpolator = interpolator
    }

    fun start() {
        if (!running) {
            running = true
            invalidate()
        }
    }

    fun stop() {
        running = false
        waves.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val now = System.currentTimeMillis()
        if (running && now - lastCreate >= speed) {
            waves.add(now)
            lastCreate = now
        }
        // A ring is kept until it is exactly duration ms old, when its alpha is 0; with the
        // defaults, up to five rings are drawn at once.
        waves.removeAll { now - it > duration }
        for (born in waves) {
            val fraction = (now - born).toFloat() / duration
            // With duration 2000, a ring 500 ms old has fraction 0.25 and alpha 191. With the
            // linear interpolator its radius is a quarter of maxRadius, which stays 0 until
            // setMaxRadius.
            paint.alpha = ((1 - fraction) * 255).toInt()
            canvas.drawCircle(width / 2f, height / 2f, interpolator.getInterpolation(fraction) * maxRadius, paint)
        }
        if (running) postInvalidateDelayed(16)
    }
}
