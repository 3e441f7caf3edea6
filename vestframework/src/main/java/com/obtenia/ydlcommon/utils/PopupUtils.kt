/*
 * Builds a new "more" panel and its PopupWindow on each call, and shows it at the top right of the
 * screen.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.obtenia.ydlcommon.view.MoreClickView

/** The "more" panel (messages, home, service, hotline) dropped from the top right of a screen. */
object PopupUtils {
    @JvmStatic
    fun show(activity: Activity, anchor: View, x: Int, y: Int): PopupWindow {
        val panel = MoreClickView(activity)
        val popup = PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The panel is handed its own window.
        panel.setPopupWindow(popup)
        popup.isOutsideTouchable = true
        // Focusable together with outside-touchable lets a tap outside the popup close it.
        popup.isFocusable = true
        // With TOP | END, x and y are offsets from the top-right corner of the window.
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.END, x, y)
        return popup
    }

    @JvmStatic
    fun showPopup(activity: Activity, anchor: View, x: Int, y: Int) {
        // The returned window is dropped; callers that need the window later use show instead.
        show(activity, anchor, x, y)
    }
}
