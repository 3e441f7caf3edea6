/*
 * Shows each error message passed to accept as a toast.
 */
package com.welreno.consultant.ui.view.topView

import com.obtenia.ydlcommon.data.http.ErrorConsumer
import com.welreno.common.tools.ToastUtils2

class ToastErrorConsumer : ErrorConsumer() {
    override fun accept(msg: String) {
        ToastUtils2.showToast(msg)
    }
}
