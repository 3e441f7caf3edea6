/*
 * BluetoothPermissionHelper answers through it, one method for each outcome.
 */
package com.obtenia.ydlcommon.utils

/** Whether the permissions asked for were granted. */
interface PermissionResultCallback {
    fun onDenied()
    fun onGranted()
}
