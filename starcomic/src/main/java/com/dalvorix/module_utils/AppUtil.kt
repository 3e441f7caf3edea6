/*
 * Helpers that start an activity from any Context and read a string value from the app's manifest
 * meta-data.
 */
package com.dalvorix.module_utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object AppUtil {
    fun startActivity(
        context: Context,
        activity: Class<*>,
        block: (Intent.() -> Unit)? = null
    ) {
        // NEW_TASK lets a context that is not an Activity start it; block can add extras or flags
        // before the launch.
        val intent = Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        block?.invoke(intent)
        context.startActivity(intent)
    }

    fun getMetaDta(context: Context, key: String): String? {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // getString returns null when the key is absent.
        return appInfo.metaData.getString(key)
    }


}
