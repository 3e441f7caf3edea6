/*
 * Inflates its layout in onCreate and wires two buttons. It makes the window background
 * transparent so the layout's own shape shows.
 */
package com.welreno.user.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.welreno.user.R

/**
 * Asked when the user declines the privacy policy: agree after all ([Listener.onSure]) or leave
 * the app ([Listener.onCancel]). Each choice closes the dialog.
 */
class SecretDialog(context: Context, private val listener: Listener) : Dialog(context) {

    interface Listener {
        fun onCancel()
        fun onSure()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.user_dialog_secret)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back press can't close it, so the user must pick one of the two buttons.
        setCancelable(false)
        findViewById<View>(R.id.user_secret_dialog_sure).setOnClickListener {
            // The dialog is dismissed before the listener runs, so the listener may open another
            // dialog or finish the activity.
            dismiss()
            listener.onSure()
        }
        findViewById<View>(R.id.user_secret_dialog_exit).setOnClickListener {
            dismiss()
            listener.onCancel()
        }
    }
}
