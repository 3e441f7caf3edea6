package com.obtenia.ydlcommon.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.obtenia.ydlcommon.R

/** A message with a cancel and a confirm button; a button with no listener just closes it. */
class CommonDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.platform_dialog_common)
    }

    fun setMessageText(message: String?): CommonDialog {
        findViewById<TextView>(R.id.tv_message).text = message
        return this
    }

    fun setMessage(message: String?): CommonDialog = setMessageText(message)

    fun setTitle(title: String): CommonDialog {
        super.setTitle(title)
        return this
    }

    fun setNegativeButton(text: String, listener: View.OnClickListener?): CommonDialog {
        return button(R.id.tv_negative, text, listener)
    }

    fun setPositiveButton(text: String, listener: View.OnClickListener?): CommonDialog {
        return button(R.id.tv_positive, text, listener)
    }

    private fun button(id: Int, text: String, listener: View.OnClickListener?): CommonDialog {
        val button = findViewById<TextView>(id)
        button.text = text
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            dismiss()
            listener?.onClick(it)
        }
        return this
    }
}
