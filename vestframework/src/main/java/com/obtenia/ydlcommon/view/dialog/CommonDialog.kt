package com.obtenia.ydlcommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.TextView
import com.obtenia.ydlcommon.R

/**
 * The app's two-button alert: title, message, a negative and a positive button; each button
 * closes it after its action.
 */
class CommonDialog(context: Context?) {
    private val dialog = Dialog(context!!).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.platform_common_dialog)
    }

    fun setTitle(title: String): CommonDialog {
        text(R.id.platform_dialog_title, title)
        return this
    }

    fun setMessage(message: String): CommonDialog {
        text(R.id.platform_dialog_message, message)
        return this
    }

    fun setMessageText(message: String): CommonDialog = setMessage(message)

    fun setNegativeButton(text: String, listener: ((View) -> Unit)?): CommonDialog = button(R.id.platform_dialog_negative, text, listener)

    fun setPositiveButton(text: String, listener: ((View) -> Unit)?): CommonDialog = button(R.id.platform_dialog_positive, text, listener)

    fun setCancelable(cancelable: Boolean): CommonDialog {
        dialog.setCancelable(cancelable)
        return this
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        dialog.setOnDismissListener(listener)
    }

    fun show() {
        dialog.show()
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }

    private fun text(id: Int, value: String) {
        dialog.findViewById<TextView>(id).apply {
            text = value
            visibility = View.VISIBLE
        }
    }

    private fun button(id: Int, label: String, listener: ((View) -> Unit)?): CommonDialog {
        text(id, label)
        dialog.findViewById<TextView>(id).setOnClickListener {
            listener?.invoke(it)
            dialog.dismiss()
        }
        return this
    }
}
