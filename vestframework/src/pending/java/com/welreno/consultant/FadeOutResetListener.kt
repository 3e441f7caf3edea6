package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

/**
 * Same end state as FadeOutListener, but used when scrolling down instead: GONE and the flag
 * cleared.
 */
class FadeOutResetListener(
    private val activity: ExpertSearchActivity,
    private val listener: ExpertListScrollListener,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.GONE
        listener.setScrollTopVisible(false)
    }
}
