package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

/**
 * After the show animation ends, makes the button VISIBLE and records that it is shown.
 */
class ShowAnimatorListener(
    private val activity: ExpertSearchActivity,
    private val listener: ExpertListScrollListener,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.VISIBLE
        listener.setScrollTopVisible(true)
    }
}
