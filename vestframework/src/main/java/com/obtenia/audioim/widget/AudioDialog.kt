/*
 * Fills the dialog with one of two messages in onCreate and wires confirm and close to the
 * listener. The title feature is removed before setContentView, which Android requires, and the
 * window background is made transparent. Each button dismisses the dialog before it calls the
 * listener, so the dialog is already closing when the listener acts.
 */
package com.obtenia.audioim.widget

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.obtenia.audioim.R

/**
 * The audio module's prompt: [origin] 3 asks for the microphone permission that was refused, any
 * other origin offers to dial the consultant's number. Each button closes the dialog.
 */
class AudioDialog(activity: Activity, private val origin: Int, private val listener: AudioDialogListener) : Dialog(activity) {

    /**
     * Confirm and close are reported separately; both come after dismissal.
     */
    interface AudioDialogListener {
        fun onConfirm()
        fun onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.audio_dialog)
        // Transparent, so only what the layout itself draws shows around the content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        findViewById<TextView>(R.id.audio_dialog_message).setText(
            if (origin == 3) R.string.audio_dialog_permission else R.string.audio_dialog_dial)
        findViewById<View>(R.id.audio_dialog_confirm).setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
        findViewById<View>(R.id.audio_dialog_close).setOnClickListener {
            dismiss()
            listener.onClose()
        }
    }
}
