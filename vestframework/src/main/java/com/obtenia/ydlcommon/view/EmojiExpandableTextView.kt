/*
 * A text view shown at four lines that flips between folded and unfolded on each tap, keeping the
 * current state in status. setOnExpandListener decides whether the line limit follows that state
 * or is left to the listener.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ctetin.expandabletextviewlibrary.app.StatusType

/** A post's text, folded to a few lines; a tap on it hands on its expand state. */
class EmojiExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var status = StatusType.STATUS_CONTRACT
    private var spanListener: ((CharSequence) -> CharSequence)? = null

    init {
        maxLines = 4
    }

    fun setContent(content: String?) {
        // With a span listener, its output is shown; without one, the plain text is shown. Null
        // content becomes "". Neither the fold state nor maxLines changes here.
        text = spanListener?.invoke(content ?: "") ?: content ?: ""
    }

    /** Styles the text that [setContent] is given (as a highlighted word). */
    fun setCustomSpanListener(listener: (CharSequence) -> CharSequence) {
        spanListener = listener
    }

    /** [listener] gets the state after the tap; [autoExpand] also unfolds the text itself. */
    fun setOnExpandListener(listener: (StatusType) -> Unit, autoExpand: Boolean) {
        setOnClickListener {
            status = if (status == StatusType.STATUS_CONTRACT) StatusType.STATUS_EXPAND else StatusType.STATUS_CONTRACT
            // With autoExpand false only the state flips, and the line limit stays where it was.
            if (autoExpand) maxLines = if (status == StatusType.STATUS_EXPAND) Int.MAX_VALUE else 4
            listener(status)
        }
    }
}
