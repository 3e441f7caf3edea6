/*
 * Runs as a started, non-bindable foreground service. On creation it asks PermissionHelper for
 * permissions on the top activity, then builds a minimal notification and enters the foreground.
 * The permission step is wrapped so that its failures are only logged and never keep
 * startForeground from running.
 */
package com.obtenia.ydlcommon.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obtenia.ydlcommon.utils.ActivityStack
import com.obtenia.ydlcommon.utils.LogUtils
import com.obtenia.ydlcommon.utils.PermissionHelper

class AudioService : Service() {

    /**
     * Returning null means clients cannot bind, so the service can only be started.
     */
    override fun onBind(intent: Intent?): Nothing? {
        return null
    }

    private fun buildNotification(context: Context): Notification {
        val notification: Notification

        // Notification channels exist from Android O on. Creating a channel whose id already
        // exists reuses it rather than adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("EasyFloat", "系统悬浮窗", NotificationManager.IMPORTANCE_MIN)
            context.getSystemService(Context.NOTIFICATION_SERVICE).let {
                it as NotificationManager
                it.createNotificationChannel(channel)
            }
            notification = Notification.Builder(context, "EasyFloat")
                .setCategory(Notification.CATEGORY_SERVICE)
                .setAutoCancel(true)
                .setOngoing(true)
                .build()
        } else {
            // Before O there are no channels, so the minimal level is set as the notification
            // priority instead.
            notification = Notification.Builder(context)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setPriority(Notification.PRIORITY_MIN)
                .setAutoCancel(true)
                .setOngoing(true)
                .build()
        }
        return notification
    }

    // 以前台服务方式运行

    private fun startForegroundNotification() {
        startForeground(12001, buildNotification(this))
    }

    override fun onCreate() {
        LogUtils.info("AudioService", "onCreate")
        try {
            // Both callbacks are empty, so the outcome of the request does not change what the
            // service does next.
            ActivityStack.instance.stack().topActivity()?.let {
                PermissionHelper.instance.request(
                    it,
                    onDenied = {},
                    onGranted = {}
                )
            }
        } catch (e: Exception) {
            LogUtils.error("AudioService", "onCreate error: ${e.message}")
        }

        startForegroundNotification()
    }
}
