/*
 * Provides the base visibility and dp conversions that ValueExt and ViewVisibility call. show and
 * hide are aliases of visible and gone.
 */
package ext

import android.content.res.Resources
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.show() = visible()

fun View.hide() = gone()

/** A size in dp as pixels. */
fun Number.dpToPx(): Float = toFloat() * Resources.getSystem().displayMetrics.density

fun dpToPx(dp: Int): Float = dp.dpToPx()

fun Int?.orDefault(value: Int = 0): Int = this ?: value
