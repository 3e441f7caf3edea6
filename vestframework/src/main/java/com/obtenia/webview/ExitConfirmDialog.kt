/*
 * Shows a fixed layout with a title, a description and two buttons, and reports which button was
 * tapped to the ExitListener given at construction. The setters fill in the texts and return the
 * dialog, so they can be chained.
 */
package com.obtenia.webview

import android.app.Activity
import android.app.Dialog
import android.widget.TextView

/** Asks whether to leave a page: a title, a description, a leave and a stay button. */
class ExitConfirmDialog(activity: Activity, private val listener: ExitListener) : Dialog(activity) {
    interface ExitListener {
        fun onSure()
        fun onCancel()
    }

    init {
        setContentView(R.layout.web_dialog_exit_confirm)
        // Neither click handler dismisses the dialog; onSure and onCancel decide whether it
        // closes.
        findViewById<TextView>(R.id.tv_exit_sure).setOnClickListener { listener.onSure() }
        findViewById<TextView>(R.id.tv_exit_cancel).setOnClickListener { listener.onCancel() }
    }

    /**
     * The setters look their views up in the content view that init set, so they work only after
     * construction, which always comes first.
     */
    fun setTitle(title: String): ExitConfirmDialog {
        findViewById<TextView>(R.id.tv_exit_title).text = title
        return this
    }

    fun setDescription(description: String): ExitConfirmDialog {
        findViewById<TextView>(R.id.tv_exit_description).text = description
        return this
    }

    fun setSureText(text: String): ExitConfirmDialog {
        findViewById<TextView>(R.id.tv_exit_sure).text = text
        return this
    }

    fun setCancelText(text: String): ExitConfirmDialog {
        findViewById<TextView>(R.id.tv_exit_cancel).text = text
        return this
    }
}
