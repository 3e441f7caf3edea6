/*
 * Picks the camera and picture-reading permissions for the running Android version:
 * READ_MEDIA_IMAGES on Android 13 and later, read and write external storage before that.
 */
package com.obtenia.ydlcommon.utils

import android.Manifest
import android.os.Build

/** The runtime permissions a job needs on this Android version. */
object PermissionListProvider {
    @JvmStatic
    fun cameraAndStoragePermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
