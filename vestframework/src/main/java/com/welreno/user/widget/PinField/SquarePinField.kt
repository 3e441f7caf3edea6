/*
 * Draws a row of square PIN boxes, one per field of the parent PinField. Each box is centred
 * vertically, and its side equals the field width minus the spacing. The attribute constructors
 * read an optional corner radius, and setting it forces a redraw. For each index, onDraw paints
 * the background, then the border, then the typed character or hint, then a cursor in the first
 * empty box. findCachedView and clearViews share the id-to-view cache.
 */
package com.welreno.user.widget.PinField

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.welreno.user.R
import `in`.srain.cube.util.LocalDisplay

class SquarePinField : PinField {
    @JvmField var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()
    private var cornerRadius = 0f
    private val highlightPadding = LocalDisplay.dp2px(5f)

    /**
     * This constructor reads no attributes, so cornerRadius stays 0 and the boxes are drawn as
     * plain rectangles.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        readAttributes(attr)
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle) {
        readAttributes(attr)
    }

    private fun readAttributes(attr: AttributeSet) {
        // The current cornerRadius (0) is the default when the attribute is absent, and finally
        // recycles the TypedArray even if reading throws.
        context.theme.obtainStyledAttributes(attr, R.styleable.user_SquarePinField, 0, 0).apply {
            try {
                setCornerRadius(getDimension(R.styleable.user_SquarePinField_user_cornerRadius, cornerRadius))
            } finally {
                recycle()
            }
        }

    }
    private fun drawField(canvas: Canvas?, left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        // A zero or negative radius falls back to drawRect.
        if (cornerRadius > 0f) {
            canvas?.drawRoundRect(left, top-20, right+20, bottom, cornerRadius, cornerRadius, paint)
        } else {
            canvas?.drawRect(left, top, right, bottom, paint)
        }
    }

    private fun setCornerRadius(dimension: Float) {
        cornerRadius = dimension
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        (0 until getNumberOfFields()).forEach {
            val fieldStart = it * getSingleFieldWidth()
            // A value of -1 means no spacing was set, so the default is used.
            val distanceToUse = if (distanceInBetween != -1f) distanceInBetween else defaultDistanceInBetween
            val left = fieldStart + distanceToUse / 2
            val right = fieldStart + getSingleFieldWidth() - distanceToUse / 2
            var top = (getHeight() / 2).toFloat()
            // middle is half the box width, and top and bottom sit that far from the vertical
            // centre, which makes the box square. For example, field width 100 with spacing 20
            // gives left 10, right 90 and middle 40; height 120 then gives top 20 and bottom 100.
            val middle = (right-left) / 2f
            top -= middle
            val bottom = getHeight() / 2 + middle
            // The text baseline is the box centre plus the line thickness plus a quarter of the
            // text size.
            val hyst = (bottom-top) / 2 + top + getLineThickness()+ textPaint.textSize/4
            val char = getCharAt(it)
            var middleCharPlace = left+middle
            //绘制框框
            drawField(canvas, left, top, right, bottom, fieldBgPaint)
            //绘制线
            if (isHighlightEnabled() && hasFocus()) {
                drawField(canvas, left, top, right, bottom, highlightPaint)
            } else {
                drawField(canvas, left, top, right, bottom, fieldPaint)
            }
            char?.let { canvas?.drawText(it.toString(), middleCharPlace+10, hyst, textPaint) }
            if (isHintVisible()) {
                // getOrNull skips indexes past the end of the hint.
                hint.getOrNull(it)?.let {c ->
                    canvas?.drawText(c.toString(), middleCharPlace, hyst, hintPaint)
                }
            }

            // The cursor shows only at the index equal to the text length, which is the first
            // empty box. A null text counts as length 0.
            if (hasFocus() && it == (getText()?.length ?: 0) && isCursorAtEnd()) {
                val padding = highlightPadding + highLightThickness
                //绘制光标，光标与数字同理
                drawHighlight(canvas, middleCharPlace+10, top+padding+20f, bottom-padding-30f, highlightPaint)
            }
            // The parent decides whether to run this lambda, which outlines the box again with the
            // highlight paint.
            afterDrawField(it, getText()?.length) {
                drawField(canvas, left, top, right, bottom, highlightPaint)
            }
        }

    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Only non-null lookups are cached, so a missing id is searched again on the next call.
     */
    override fun findCachedView(i: Int): View? {
        var view = viewCache[i]
        if (view == null) {
            view = findViewById<View>(i)
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }
}
