/*
 * Animator end callback that sets the scroll-to-top button GONE and clears
 * ScrollTopButtonListener's visible flag. After it runs, onScrolledDown returns early until the
 * button is shown again.
 */
package com.welreno.consultant

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageButton

/**
 * 显示后隐藏滚动置顶按钮监听器
 */
class HideScrollTopAfterShow(
    private val fragment: ExpertSearchFragment,
    private val listener: ScrollTopButtonListener
) : AnimatorListenerAdapter() {
    
    override fun onAnimationEnd(animation: Animator) {
        fragment.requireView().findViewById<ImageButton>(R.id.image_scroll_top).visibility = View.GONE
        listener.setScrollTopVisible(false)
    }
}
