/*
 * Sets visibility on views that may be null, doing nothing for null. visible, gone and attachView
 * are other names for show and hide.
 */
package utils

import android.view.View
import android.widget.TextView

/** Shows and hides views. */
object ViewVisibilityUtils {
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View?) = show(view)

    /** Hidden, its room kept. */
    @JvmStatic
    fun invisible(view: View?) {
        view?.visibility = View.INVISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        // GONE frees the view's room in the layout, unlike invisible.
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) = hide(view)

    /** The view shows only once it has something to show: it starts hidden. */
    @JvmStatic
    fun attachView(view: View?) = hide(view)

    /** [drawable] as the text's top picture. */
    @JvmStatic
    fun setTopDrawable(view: TextView, drawable: Int) {
        // Only the top drawable is set, and the other three sides are cleared by passing 0.
        view.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0)
    }

    @JvmStatic
    fun applyVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }
}
