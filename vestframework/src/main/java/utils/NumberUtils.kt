/*
 * Converts values for display: dp to pixels using the system display density, nullable ints to
 * defaults, loose backend values to ints, and long text to a shortened form.
 */
package utils

import android.content.res.Resources
import androidx.annotation.ColorRes
import ext.colorOrDefault

object NumberUtils {
    /** A size in dp as pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Another name for dpToPx; at density 2.0, 8 dp gives 16 px.
     */
    @JvmStatic
    fun dp2px(dp: Int): Float = dpToPx(dp)

    @JvmStatic
    fun toIntOrDefault(value: Int?, default: Int = 0): Int = value ?: default

    /** This colour, or the colour resource [default] when there is none. */
    @JvmStatic
    fun colorOrDefault(color: Int?, @ColorRes default: Int): Int = color.colorOrDefault(default)

    /**
     * Another name for toIntOrDefault.
     */
    @JvmStatic
    fun orDefault(value: Int?, default: Int = 0): Int = value ?: default

    /** A number the backend sent as a number or a text; 0 when it is neither. */
    @JvmStatic
    fun toInt(value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toDoubleOrNull()?.toInt() ?: 0
        else -> 0
    }

    /**
     * safeInt and toIntSafe are other names for toInt: " 3.9 " is trimmed, read as a double and
     * truncated to 3, and "abc" gives 0.
     */
    @JvmStatic
    fun safeInt(value: Any?): Int = toInt(value)

    @JvmStatic
    fun toIntSafe(value: Any?): Int = toInt(value)

    /** [text] cut to [max] characters, with an ellipsis when cut. */
    @JvmStatic
    fun ellipsize(text: String?, max: Int): String {
        val value = text ?: return ""
        // With max 5, "psychology" becomes "psych…", six characters with the ellipsis, while a
        // text of 5 characters or fewer comes back as is.
        return if (value.length > max) value.substring(0, max) + "…" else value
    }
}
