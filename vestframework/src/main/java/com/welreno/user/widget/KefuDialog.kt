/*
 * Builds a plain dialog from a layout id, an optional window animation and click handlers for each
 * view, then shows it.
 */
package com.welreno.user.widget

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog built from a layout whose buttons are given their click handlers. */
class KefuDialog(context: Context) : Dialog(context) {
    class Builder(private val context: Context) {
        private var layoutId = 0
        private var animation = 0
        private val listeners = mutableMapOf<Int, View.OnClickListener>()

        fun setContentView(layoutId: Int) = apply { this.layoutId = layoutId }

        fun setOnClickListener(viewId: Int, listener: View.OnClickListener) = apply { listeners[viewId] = listener }

        /** The window animation style; 0 for none. */
        fun setAnimation(style: Int) = apply { animation = style }

        /**
         * The layout is set first because the click handlers are attached by looking up views
         * inside it.
         */
        fun show(): KefuDialog = KefuDialog(context).also { dialog ->
            dialog.setContentView(layoutId)
            // Zero keeps the window's default animation.
            if (animation != 0) dialog.window?.setWindowAnimations(animation)
            listeners.forEach { (id, listener) -> dialog.findViewById<View>(id).setOnClickListener(listener) }
            dialog.show()
        }
    }
}
