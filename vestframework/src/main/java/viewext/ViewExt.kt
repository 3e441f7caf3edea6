/*
 * Both do nothing on a null receiver, so callers need no null check.
 */
package viewext

import android.view.View

/** Shows a view that may not be there yet. */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/** Hides a view that may not be there yet. */
fun View?.hide() {
    this?.visibility = View.GONE
}
