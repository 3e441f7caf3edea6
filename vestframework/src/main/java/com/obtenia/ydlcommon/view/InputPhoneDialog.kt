/*
 * Wraps a CommonDialog that is built when this object is created. It has a cancel button and a
 * bind button that calls the listener's onConfirm; show displays it.
 */
package com.obtenia.ydlcommon.view

import android.app.Activity
import com.obtenia.ydlcommon.view.dialog.CommonDialog

/** Asks the user to bind a phone first; confirming goes on to binding it. */
class InputPhoneDialog(activity: Activity, private val listener: DialogClickListener) {

    interface DialogClickListener {
        fun onConfirm()
    }

    private val dialog = CommonDialog(activity)
        .setMessage("为了您的账户安全，请先绑定手机")
        .setNegativeButton("取消", null)
        .setPositiveButton("去绑定") { listener.onConfirm() }

    fun show() = dialog.show()
}
