/*
 * Smooth-scrolls a vertical list so the target item lines up with the list's top edge.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class LinearToStartSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    //Begin就向上滑动
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
