/*
 * Asks for runtime permissions through XXPermissions, behind a dialog that explains them. When all
 * of them are already held, the callback gets onGranted at once. Otherwise the dialog's cancel
 * button reports onDenied, and its confirm button starts the system request, whose answer is
 * passed on to the callback.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.app.AlertDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.obtenia.ydlcommon.utils.remind.RemindToast

/** Asks for runtime permissions, first telling the user what they are for. */
object BluetoothPermissionHelper {
    /**
     * Explains [explain] and asks for [permissions]; if they are refused, [settingsHint] tells the
     * user to turn them on in the app's settings.
     */
    @JvmStatic
    fun requestWithExplain(activity: Activity, explain: String, settingsHint: String, callback: PermissionResultCallback, vararg permissions: String) {
        // All permissions already held, so no dialog is shown.
        if (XXPermissions.isGranted(activity, *permissions)) {
            callback.onGranted()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(explain)
            .setNegativeButton("取消") { _, _ -> callback.onDenied() }
            .setPositiveButton("确定") { _, _ ->
                XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // A partial grant (all is false) counts as denied.
                        if (all) callback.onGranted() else callback.onDenied()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        // The settings hint toast is shown before the callback runs.
                        RemindToast.show(settingsHint)
                        callback.onDenied()
                    }
                })
            }
            .show()
    }
}
