/*
 * On every layout pass of the window's decor view, compares the view's height with the visible
 * frame, and reports to the listener each time the keyboard appears or goes away.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/** Tells a screen when the soft keyboard shows or hides (the window's visible height shrinks or grows back). */
object KeyboardUtils {
    interface KeyboardListener {
        fun onKeyboardShow(height: Int)
        fun onKeyboardHide(height: Int)
    }

    @JvmStatic
    fun registerKeyboardListener(activity: Activity, listener: KeyboardListener) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            // The part of the window hidden below the visible frame.
            val keyboard = root.height - visible.bottom
            // More than a quarter of the height counts as a keyboard. Example: height 2000 and
            // visible bottom 1200 leave 800, which is above 500, so the keyboard is shown.
            val showing = keyboard > root.height / 4
            // Only changes are reported, so repeated layouts with the keyboard open do not call
            // the listener again.
            if (showing != shown) {
                shown = showing
                if (showing) listener.onKeyboardShow(keyboard) else listener.onKeyboardHide(keyboard)
            }
        })
    }
}
