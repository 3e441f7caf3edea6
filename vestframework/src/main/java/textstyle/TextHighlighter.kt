/*
 * Styles text for the consultant lists. highlight colours every match of a word, and
 * applyDisplayStatus sets a status label's visibility and colour.
 */
package textstyle

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

/** Text styles of the consultant lists. */
object TextHighlighter {
    private val HIGHLIGHT = Color.parseColor("#40ACE7")

    /** [text] with each occurrence of [word] coloured. */
    fun highlight(text: String, word: String?): CharSequence {
        val styled = SpannableString(text)
        // A null or empty word returns the text unstyled; an empty word would otherwise match at
        // every position.
        if (word.isNullOrEmpty()) return styled
        // The match is case-sensitive, because indexOf compares the characters exactly.
        var start = text.indexOf(word)
        while (start >= 0) {
            // Each match gets its own span object, covering exactly the matched characters.
            styled.setSpan(ForegroundColorSpan(HIGHLIGHT), start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so matches don't overlap: "aaaa" with "aa"
            // colours 0–2 and 2–4, never 1–3.
            start = text.indexOf(word, start + word.length)
        }
        return styled
    }

    /** The consult status label: shown in green when the consultant can be consulted now (1), grey otherwise, hidden with no status. */
    fun applyDisplayStatus(context: Context, view: TextView, status: Int?) {
        // Both 0 and null hide the label, and any other value shows it; only 1 is green, so a
        // status of 2 shows in grey.
        view.visibility = if (status == null || status == 0) View.GONE else View.VISIBLE
        view.setTextColor(if (status == 1) Color.parseColor("#2DB87D") else Color.parseColor("#999999"))
    }
}
