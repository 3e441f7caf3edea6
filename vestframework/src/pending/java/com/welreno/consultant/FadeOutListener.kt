package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

/**
 * After the fade out at the top of the list, sets the button to GONE and clears the visible
 * flag.
 */
class FadeOutListener(
    private val activity: ExpertSearchActivity,
    private val listener: ExpertListScrollListener,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.GONE
        listener.setScrollTopVisible(false)
    }
}
