/*
 * Holds a message and two labels, then builds and shows a new AlertDialog on each show(), keeping
 * the last one so dismiss() can close it.
 */
package com.obtenia.ydlcommon.view.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * A question with two answers: the confirm button (left) reports onCancel, leaving what the user
 * was asked to stay for; the cancel button (right) reports onSure, staying.
 */
class ConfirmDialog(private val context: Context, private val listener: DialogClickListener) {

    interface DialogClickListener {
        fun onCancel()
        fun onSure()
    }

    private var message = ""
    private var confirmText = "确定"
    private var cancelText = "取消"
    /**
     * This stays null until show(), so dismiss() before it does nothing; a second show() replaces
     * the reference, and dismiss() can no longer reach the earlier dialog.
     */
    private var dialog: AlertDialog? = null

    fun setMessage(message: String) = apply { this.message = message }

    fun setConfirmText(text: String) = apply { confirmText = text }

    fun setCancelText(text: String) = apply { cancelText = text }

    fun show() {
        dialog = AlertDialog.Builder(context).setMessage(message)
            .setNegativeButton(confirmText) { _, _ -> listener.onCancel() }
            .setPositiveButton(cancelText) { _, _ -> listener.onSure() }
            .show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
