/*
 * Zero-argument callback object that dismisses the shared LoadingDialog when invoked.
 */
package com.dalvorix.starcomic.view.activity.book

import com.dalvorix.module_component.dialog.LoadingDialog

object CancelLoading : () -> Unit {
    override fun invoke() {
        LoadingDialog.cancel()
    }
}
