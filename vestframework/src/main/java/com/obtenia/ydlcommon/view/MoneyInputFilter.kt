/*
 * Rejects any edit whose resulting text isn't a money amount.
 */
package com.obtenia.ydlcommon.view

import android.text.InputFilter
import android.text.Spanned

/** Lets a sum of money be typed: digits and one point, with at most two places after it. */
class MoneyInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Returning null keeps the edit and "" drops it: "12.34" plus "5" gives "12.345", which
        // fails, while "" and "." both pass.
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        return if (result.matches(Regex("\\d*(\\.\\d{0,2})?"))) null else ""
    }
}
