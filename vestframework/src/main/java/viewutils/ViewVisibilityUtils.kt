package viewutils

import android.view.View

/** Shows or hides views. */
object ViewVisibilityUtils {
    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun show(view: View?) = visible(view)
}
