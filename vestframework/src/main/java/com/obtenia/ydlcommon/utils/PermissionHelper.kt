/*
 * Holds the notification permission request and the storage permission list, both chosen by the
 * running Android version.
 */
package com.obtenia.ydlcommon.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the notification permission that the app's foreground service notice needs (Android 13
 * on). [request] answers at once when it is held, else it asks the user and reports it denied for
 * now.
 */
class PermissionHelper private constructor() {
    companion object {
        val instance = PermissionHelper()
        /**
         * The system delivers the user's answer to the activity's onRequestPermissionsResult under
         * this code; request itself does not wait for it.
         */
        private const val REQUEST_CODE = 12002

        /** The permissions that picking pictures from storage needs on this Android version. */
        @JvmStatic
        fun storagePermissions(): Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun request(activity: Activity, onDenied: () -> Unit, onGranted: () -> Unit) {
        // Below Android 13 there is no runtime notification permission, so it counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_CODE)
            // Runs right after the system dialog is requested, before the user has answered.
            onDenied()
        }
    }
}
