/*
 * Clips an image view to an oval through its outline and can draw a ring on top of the picture in
 * onDraw.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image cut to a circle. */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        // CENTER_CROP fills the whole box, so the oval has no empty edges.
        scaleType = ScaleType.CENTER_CROP
        clipToOutline = true
        // The outline follows the view's size, so a view that isn't square is clipped to an
        // ellipse.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }
    }

    /**
     * Colour 0 means no ring; onDraw checks for it before drawing.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = 0 }

    /** A ring of this colour round the picture (0: none). */
    fun setBorderColor(color: Int) {
        borderPaint.color = color
        // The ring is 2 dp wide: at density 3 that is 6 px.
        borderPaint.strokeWidth = 2 * resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (borderPaint.color != 0) {
            // The radius keeps the whole stroke inside the edge. For a 100 px view with a 6 px
            // stroke, r is 47, so the ring spans 44 to 50 and stays inside the clip.
            val r = (minOf(width, height) - borderPaint.strokeWidth) / 2
            canvas.drawCircle(width / 2f, height / 2f, r, borderPaint)
        }
    }
}
