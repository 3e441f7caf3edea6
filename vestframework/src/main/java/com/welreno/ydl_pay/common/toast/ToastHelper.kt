/*
 * One shared helper shows a message through ToastUtils2; the coupon list reaches the same instance
 * through ToastUtils.
 */
package com.welreno.ydl_pay.common.toast

import android.content.Context
import com.welreno.common.tools.ToastUtils2

/** The pay dialog's toasts. */
class ToastHelper private constructor() {
    fun show(context: Context, msg: String?) {
        ToastUtils2.showToast(msg)
    }

    companion object {
        val instance = ToastHelper()
    }
}

/** The coupon list's toasts (the same toasts). */
object ToastUtils {
    val toaster = ToastHelper.instance
}
