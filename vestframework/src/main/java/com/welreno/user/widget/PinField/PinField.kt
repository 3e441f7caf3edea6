/*
 * An EditText limited to six digits. Its background and cursor are removed so a subclass can draw
 * one box per character. It exposes the typed characters, the width of each field, its paints and
 * the highlight state for that drawing, and afterDrawField decides which fields get the highlight.
 * Each text change that leaves exactly six characters notifies the completion listener.
 */
package com.welreno.user.widget.PinField

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * A code entry of [getNumberOfFields] fields, one character each, drawn by the subclass; the
 * listener hears the code once every field is filled.
 */
open class PinField : AppCompatEditText {
    interface OnTextCompleteListener {
        fun onTextComplete(enteredText: String): Boolean
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    /**
     * Fixed field count; both the length filter and the completion check use it.
     */
    private val numberOfFields = 6
    private var highlightType = HighlightType.CURRENT_FIELD
    private var onTextCompleteListener: OnTextCompleteListener? = null
    protected var distanceInBetween = -1f
    protected val defaultDistanceInBetween = dp(12f)
    protected var highLightThickness = dp(1f)
    /**
     * Copies of the EditText's own paint, so the drawn characters and hint match its font and
     * size.
     */
    protected val textPaint = Paint(paint).apply { color = currentTextColor }
    protected val hintPaint = Paint(paint).apply { color = currentHintTextColor }
    /**
     * The stroke paints read highLightThickness when they are built, so that property must stay
     * declared above them or the stroke width would be zero.
     */
    protected val fieldPaint = stroke(Color.parseColor("#FFDDDDDD"))
    protected val fieldBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFF5F5F5") }
    protected val highlightPaint = stroke(Color.parseColor("#FF2EB0FF"))

    init {
        background = null
        isCursorVisible = false
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(numberOfFields))
    }

    /**
     * Converts dp to pixels; at density 3, dp(12f) gives 36 pixels.
     */
    private fun dp(value: Float) = value * resources.displayMetrics.density

    private fun stroke(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = highLightThickness
        this.color = color
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener) {
        onTextCompleteListener = listener
    }

    fun setHighlightSingleFieldType(type: HighlightType) {
        highlightType = type
        invalidate()
    }

    fun setHighlightPaintColor(color: Int) {
        highlightPaint.color = color
        invalidate()
    }

    fun getNumberOfFields() = numberOfFields

    /**
     * Integer division: a width of 700 pixels gives fields 116 pixels wide.
     */
    fun getSingleFieldWidth() = width / numberOfFields

    fun getLineThickness() = highLightThickness

    fun getCharAt(index: Int): Char? = text?.getOrNull(index)

    fun isHighlightEnabled() = highlightType == HighlightType.ALL_FIELDS

    fun isHintVisible() = text.isNullOrEmpty() && !hint.isNullOrEmpty()

    fun isCursorAtEnd() = selectionStart == (text?.length ?: 0)

    protected fun drawHighlight(canvas: Canvas?, x: Float, top: Float, bottom: Float, paint: Paint) {
        canvas?.drawLine(x, top, x, bottom, paint)
    }

    /** Runs [draw] for field [index] when the highlight type marks it, given the [textLength] typed. */
    protected fun afterDrawField(index: Int, textLength: Int?, draw: () -> Unit) {
        // With CURRENT_FIELD and focus, a text of length 2 highlights field index 2, the next one
        // to fill; without focus no field is highlighted.
        if (highlightType == HighlightType.ALL_FIELDS || (hasFocus() && index == (textLength ?: 0))) draw()
    }

    open fun clearViews() {}

    open fun findCachedView(i: Int): View? = null

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Deleting a digit and typing it again notifies the listener a second time.
        if (text != null && text.length == numberOfFields) onTextCompleteListener?.onTextComplete(text.toString())
    }
}
