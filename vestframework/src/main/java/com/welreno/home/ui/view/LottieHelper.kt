/*
 * bind resets an animation view that may be reused: it hides the view and parks it on the last
 * frame if liked, or the first frame otherwise. play shows the view, runs the animation once and
 * hides it again through a listener that fires only once.
 */
package com.welreno.home.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

/** The warm (like) animation of a post: shown over the button while it plays. */
object LottieHelper {
    fun bind(button: TextView, lottie: LottieAnimationView, liked: () -> Boolean) {
        lottie.visibility = View.GONE
        lottie.progress = if (liked()) 1f else 0f
    }

    fun play(lottie: LottieAnimationView) {
        lottie.visibility = View.VISIBLE
        lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removing itself keeps repeated play calls from piling listeners onto the view.
                lottie.removeAnimatorListener(this)
                lottie.visibility = View.GONE
            }
        })
        lottie.playAnimation()
    }
}
