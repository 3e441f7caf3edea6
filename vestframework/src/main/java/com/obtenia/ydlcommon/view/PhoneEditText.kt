/*
 * Reformats the field on every edit into groups of three, four and the rest, and only reports text
 * that is already in that form.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A phone number field that shows the digits as "1xx xxxx xxxx" and tells a listener of each change. */
class PhoneEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    private var listener: ((Editable) -> Unit)? = null

    /** The number without its spaces. */
    val textContent: String
        get() = text.toString().replace(" ", "")

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val digits = s.toString().replace(" ", "")
                val formatted = StringBuilder()
                // A space goes before the fourth and eighth character, so "13812345678" becomes
                // "138 1234 5678"; after that no more spaces are added, however long the text.
                digits.forEachIndexed { i, c ->
                    if (i == 3 || i == 7) formatted.append(' ')
                    formatted.append(c)
                }
                if (formatted.toString() != s.toString()) {
                    // setText runs this watcher again; on that pass the text already matches, so
                    // the listener is called once, with the formatted text, and the cursor sits at
                    // the end.
                    setText(formatted)
                    setSelection(formatted.length)
                } else {
                    listener?.invoke(s)
                }
            }
        })
    }

    fun setListener(listener: (Editable) -> Unit) {
        this.listener = listener
    }
}
