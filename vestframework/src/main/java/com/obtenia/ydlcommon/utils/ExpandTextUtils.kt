/*
 * Builds the CharSequence a TextView shows for posts, replies and comments. Names are appended
 * with a colour span and joined to the text by full-width colons, and the result is set on the
 * view. The emoticon methods hand text back as given and leave edit boxes unchanged.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

/**
 * Text of the trends and their comments: contents, replies ("to: text") and comments ("name 回复
 * to: text", the names in colour). No emoticon pictures ship with the app, so emoticon codes stay as
 * typed.
 */
object ExpandTextUtils {
    /**
     * The literal is a Long too large for Int; toInt narrows it to the 32-bit ARGB value that
     * ForegroundColorSpan takes.
     */
    private const val NAME_COLOR = 0xFF5A7BB5.toInt()

    /** content, and the "show all" hint after it when the content was cut. */
    @JvmStatic
    fun setExpandableText(context: Context, view: TextView, content: String?, prefix: String?, suffix: String?, flag: Int) {
        // Each null part counts as empty, so three nulls leave the view empty.
        view.text = (prefix ?: "") + (content ?: "") + (suffix ?: "")
    }

    @JvmStatic
    fun setContentText(context: Context, view: View, content: String?, flag: Int) {
        (view as TextView).text = content ?: ""
    }

    /** The text replied to, after the name of its writer. */
    @JvmStatic
    fun setReplyText(context: Context, view: TextView, content: String?, toName: String?, prefix: String?, flag: Int) {
        val text = SpannableStringBuilder()
        if (!toName.isNullOrEmpty()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text appended after the
            // name. Example: toName "A" and content "hi" show "A：hi", with only "A" coloured.
            text.append(toName, ForegroundColorSpan(NAME_COLOR), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).append("：")
        }
        view.text = text.append(prefix ?: "").append(content ?: "")
    }

    @JvmStatic
    fun setCommentText(context: Context, view: TextView, comment: String?, name: String?, toName: String?, flag: Int) {
        val text = SpannableStringBuilder()
        // A null name still leaves the separator, so the view shows "：" followed by the comment.
        text.append(name ?: "", ForegroundColorSpan(NAME_COLOR), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!toName.isNullOrEmpty()) {
            // Example: name "A", toName "B" and comment "ok" give "A 回复 B：ok", with A and B
            // coloured.
            text.append(" 回复 ").append(toName, ForegroundColorSpan(NAME_COLOR), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = text.append("：").append(comment ?: "")
    }

    /** A text with emoticon codes, as an edit box shows it; no emoticon pictures ship, so the text stays. */
    @JvmStatic
    fun expandText(context: Context?, text: String?, size: Int): CharSequence = text ?: ""

    /** Emoticon codes typed into an edit box; no emoticon pictures ship, so the text stays. */
    @JvmStatic
    fun formatText(context: Context?, s: Editable, start: Int, count: Int) {
    }

    /** A text to show (a question's, an answer's): as written, emoticon codes included. */
    @JvmStatic
    fun formatText(context: Context?, text: String?, size: Int): CharSequence = text ?: ""

    /** A comment's text to show. */
    @JvmStatic
    fun toDisplayText(context: Context?, text: String?, size: Int): CharSequence = formatText(context, text, size)

    /** A post's text to show (the question's on its page). */
    @JvmStatic
    fun richText(context: Context?, text: String?, size: Int): CharSequence = formatText(context, text, size)

    @JvmStatic
    fun replaceEmoticon(context: Context?, s: Editable, start: Int, count: Int) {
    }
}
