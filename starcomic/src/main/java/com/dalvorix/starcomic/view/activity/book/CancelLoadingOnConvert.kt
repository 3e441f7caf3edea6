/*
 * Callback taking a code and message, both ignored; it only dismisses LoadingDialog.
 */
package com.dalvorix.starcomic.view.activity.book

import com.dalvorix.module_component.dialog.LoadingDialog

object CancelLoadingOnConvert : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        LoadingDialog.cancel()
    }
}
