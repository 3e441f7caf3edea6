/*
 * Hides a view with GONE, freeing its space in the layout.
 */
package extensions

import android.view.View

/** Takes the view out of the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}
