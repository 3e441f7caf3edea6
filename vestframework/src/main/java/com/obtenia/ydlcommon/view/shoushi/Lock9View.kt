/*
 * Turns touches into a pattern and draws it. onTouchEvent records which of the nine points the
 * finger reaches, builds the password string on release and compares it with successPass. onDraw
 * paints from the same path, error and touch fields. ACTION_DOWN always clears the previous
 * pattern through reset before onStart is called.
 */
package com.obtenia.ydlcommon.view.shoushi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The 3x3 gesture pad: a drawn pattern is the string of its points' numbers (1-9, row by row).
 * A pattern that differs from the one set with [setSuccessPass] stays drawn in red until the next touch.
 */
class Lock9View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Points touched so far, as indices 0-8 in touch order; each index appears at most once.
     */
    private val path = ArrayList<Int>()
    private var successPass: String? = null
    private var callBack: PasswordCallback? = null
    private var error = false
    /**
     * A touchX of -1 means no finger is down, so onDraw drops the line that follows the finger.
     */
    private var touchX = -1f
    private var touchY = -1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 8f }

    interface PasswordCallback {
        fun onStart()

        fun onComplete(password: String)
    }

    fun setCallBack(callBack: PasswordCallback) {
        this.callBack = callBack
    }

    fun setSuccessPass(password: String?) {
        successPass = password
    }

    fun reset() {
        path.clear()
        error = false
        invalidate()
    }

    /**
     * The grid is a square of the shorter side, starting at the top-left corner: a 300x450 view
     * gives cells of 100 px.
     */
    private fun cell() = minOf(width, height) / 3f

    private fun centerX(node: Int) = (node % 3 + 0.5f) * cell()

    private fun centerY(node: Int) = (node / 3 + 0.5f) * cell()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                reset()
                callBack?.onStart()
            }
            MotionEvent.ACTION_UP -> {
                // Setting -1 also keeps the loop below from adding a point on release, because
                // every centre is then at least half a cell away in x.
                touchX = -1f
                if (path.isNotEmpty()) {
                    // Indices are shifted to 1-9 and joined: path [0, 4, 8] gives "159".
                    val password = path.joinToString("") { "${it + 1}" }
                    // With no successPass this is never true; onComplete gets the password either
                    // way.
                    error = successPass != null && password != successPass
                    callBack?.onComplete(password)
                }
            }
        }
        for (node in 0..8) {
            val dx = touchX - centerX(node)
            val dy = touchY - centerY(node)
            // A point counts when the touch lies within a third of a cell of its centre: with 100
            // px cells, that is inside 33 px. These circles don't overlap, so one event adds at
            // most one point.
            if (node !in path && dx * dx + dy * dy < cell() * cell() / 9) path.add(node)
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val color = if (error) Color.RED else Color.rgb(0x50, 0xCD, 0x9C)
        for (node in 0..8) {
            paint.style = if (node in path) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (node in path) color else Color.LTGRAY
            canvas.drawCircle(centerX(node), centerY(node), cell() / 6, paint)
        }
        paint.color = color
        path.zipWithNext { a, b -> canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint) }
        if (touchX >= 0 && path.isNotEmpty()) canvas.drawLine(centerX(path.last()), centerY(path.last()), touchX, touchY, paint)
    }
}
