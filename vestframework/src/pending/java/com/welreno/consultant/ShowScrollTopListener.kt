/*
 * Ends the fade-in started by onScrolledToTop by making the button VISIBLE and setting the visible
 * flag, so later onScrolledToTop calls return early.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

/**
 * 显示滚动置顶按钮监听器
 */
class ShowScrollTopListener(
    private val fragment: ExpertSearchFragment,
    private val listener: ScrollTopButtonListener
) : AnimatorListenerAdapter() {
    
    override fun onAnimationEnd(animation: Animator) {
        fragment.requireView().findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.VISIBLE
        listener.setScrollTopVisible(true)
    }
}
