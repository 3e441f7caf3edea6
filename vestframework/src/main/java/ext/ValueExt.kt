/*
 * Gathers small Kotlin extensions used across the screens: null-to-default conversions for numbers
 * and numeric text, dp and sp to pixel conversions, view hiding and text shortening. Several of
 * them have identical bodies, yet each is its own copy, so changing one does not change the
 * others. Counts from 10000 up are shown in units of 万; for example, 15000 becomes "1.5万".
 */
package ext

import android.content.res.Resources
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.obtenia.ydlcommon.base.BaseApp

/** This colour, or the colour resource [default] when there is none. */
fun Int?.colorOrDefault(@ColorRes default: Int): Int = this ?: ContextCompat.getColor(BaseApp.getContext(), default)

fun intOrDefault(value: Int?, default: Int = 0): Int = value ?: default

fun Int?.toIntOrDefault(default: Int = 0): Int = this ?: default

fun Int?.toIntOrZero(): Int = this ?: 0

/** A count the backend may leave out, as a number (0 when none). */
fun Int?.toInt(): Int = this ?: 0

fun Int?.orZero(default: Int = 0): Int = this ?: default

fun View.invisible() {
    // INVISIBLE keeps the view's space in the layout, unlike gone.
    visibility = View.INVISIBLE
}

fun hideView(view: View?) {
    // A null view is ignored.
    view?.gone()
}

/** A size in dp as pixels. */
fun Int.dp(): Float = dpToPx()

/** The text cut to [max] characters, with an ellipsis when cut. */
fun String?.truncate(max: Int): String = utils.NumberUtils.ellipsize(this, max)

fun Int?.valueOrDefault(default: Int = 0): Int = this ?: default

/** An id the backend sent as text, as a number (0 when none). */
fun String?.valueOrDefault(): Int = this?.toIntOrNull() ?: 0

/** An id the backend sent as text, as a number (0 when none). */
fun String?.orZero(): Int = this?.toIntOrNull() ?: 0

fun Int?.toIntOr(default: Int = 0): Int = this ?: default

/** An id the backend sent as text, as a number ([default] when none). */
fun String?.toIntOr(default: Int = 0): Int = this?.toIntOrNull() ?: default

/** A size in dp as pixels. */
val Int.dp: Float get() = dpToPx()

/** A size in dp as pixels. */
fun Int.toPx(): Float = dpToPx()

/** The text cut to [max] characters, with an ellipsis when cut. */
fun String?.ellipsize(max: Int): String = truncate(max)

/** The picture [drawable] before the text. */
fun android.widget.TextView.setIconDrawable(drawable: Int) {
    // Puts the drawable in the left slot; each 0 means no drawable, so the top, right and bottom
    // slots are cleared.
    setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
}

/** An id the backend sent as text, as a number (0 when none). */
fun String?.orDefault(): Int = this?.toIntOrNull() ?: 0

/**
 * For example, "7" gives 7, while null or "x" gives default.
 */
fun String?.toIntOrDefault(default: Int = 0): Int = this?.toIntOrNull() ?: default

fun dp2px(dp: Int): Float = dp.dpToPx()

/**
 * Uses scaledDensity, so the result follows the user's font-size setting as well as the screen
 * density.
 */
fun sp2px(sp: Int): Float = sp * Resources.getSystem().displayMetrics.scaledDensity

/** A count as shown: "1.2万" from ten thousand on. */
fun Int?.toCountText(): String = (this ?: 0).let { if (it >= 10000) String.format("%.1f万", it / 10000.0) else it.toString() }
