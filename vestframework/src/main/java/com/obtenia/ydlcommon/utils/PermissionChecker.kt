/*
 * Wraps Settings.canDrawOverlays, the overlay permission check available from Android 6.
 */
package com.obtenia.ydlcommon.utils

import android.content.Context
import android.provider.Settings

/** Whether the app may show itself over other apps (else a warning also goes out as a system toast). */
object PermissionChecker {
    @JvmStatic
    fun check(context: Context): Boolean = Settings.canDrawOverlays(context)
}
