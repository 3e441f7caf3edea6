/*
 * Removes the incoming-call notification by its fixed id; the id must match the one the
 * notification was posted with.
 */
package com.obtenia.consultantim.utils

import android.app.NotificationManager
import android.content.Context

/** The notification of an incoming consult call; the call screen takes it away once it opens. */
object CallNotificationHelper {
    /**
     * The same id must be used wherever this notification is posted, or cancel removes nothing.
     */
    const val NOTIFICATION_ID = 1001

    @JvmStatic
    fun cancel(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }
}
