/*
 * Shows a clear mark as the end compound drawable while the field holds text and the mark is
 * enabled, and clears the text when a touch lifts over the mark. A text watcher keeps the mark in
 * step with every edit, including that clear.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.obtenia.ydlcommon.R

/** A text field with a clear mark at its end while it holds text (unless turned off). */
class DeleteEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {

    /**
     * The bounds are set once here because setCompoundDrawables, unlike its intrinsic-bounds
     * variant, draws with the bounds the drawable already has.
     */
    private val deleteMark: Drawable? = ContextCompat.getDrawable(context, R.drawable.vest_close)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    private var showDelete = true

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateMark()
        })
    }

    fun setShowDelete(show: Boolean) {
        showDelete = show
        // Checks the current text again, so the mark shows or hides at once.
        updateMark()
    }

    private fun updateMark() {
        val mark = if (showDelete && !text.isNullOrEmpty()) deleteMark else null
        setCompoundDrawables(null, null, mark, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val mark = compoundDrawables[2]
        // Only the lift counts, measured from the right edge. With width 300, right padding 10 and
        // a 40 px mark, lifts at x 250 or more clear the text.
        if (mark != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingRight - mark.bounds.width()) {
            // Emptying the text fires the watcher, which then removes the mark.
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
