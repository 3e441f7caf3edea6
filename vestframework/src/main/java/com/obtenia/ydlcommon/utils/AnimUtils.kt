/*
 * Fade-in helper, reached through the single instance.
 */
package com.obtenia.ydlcommon.utils

import android.view.View

/** The small animations of the pages. */
class AnimUtils private constructor() {
    /** Shows the view, fading it in. */
    fun fadeIn(view: View) {
        // Alpha is set to 0 before the view turns visible, so the view never flashes at full
        // opacity; it then animates to 1 over 300 ms.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(300).start()
    }

    companion object {
        @JvmField
        val instance = AnimUtils()
    }
}
