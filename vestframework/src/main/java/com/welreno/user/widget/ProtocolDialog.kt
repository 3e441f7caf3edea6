/*
 * Shows a common dialog whose agree and decline buttons pass the choice to the given callback.
 */
package com.welreno.user.widget

import android.content.Context
import com.obtenia.ydlcommon.view.dialog.CommonDialog

/** Asks the user to agree to the user agreement and the privacy policy before signing in. */
class ProtocolDialog(context: Context, callback: Callback) {
    interface Callback {
        fun onCancel()

        fun onSure()
    }

    /**
     * Built once at construction, so show can be called again on the same dialog.
     */
    private val dialog = CommonDialog(context)
        .setTitle("服务协议及隐私保护")
        .setMessage("请阅读并同意《用户使用协议》、《隐私保护政策》")
        .setNegativeButton("不同意") { callback.onCancel() }
        .setPositiveButton("同意") { callback.onSure() }

    fun show() = dialog.show()
}
