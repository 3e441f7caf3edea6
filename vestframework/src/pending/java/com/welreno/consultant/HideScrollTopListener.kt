/*
 * Ends the fade-out started by onScrolledUp by setting the button GONE and clearing the visible
 * flag. requireView() throws IllegalStateException if the fragment's view is gone by then.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

/**
 * 隐藏滚动置顶按钮监听器
 */
class HideScrollTopListener(
    private val fragment: ExpertSearchFragment,
    private val listener: ScrollTopButtonListener
) : AnimatorListenerAdapter() {
    
    override fun onAnimationEnd(animation: Animator) {
        fragment.requireView().findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.GONE
        listener.setScrollTopVisible(false)
    }
}
