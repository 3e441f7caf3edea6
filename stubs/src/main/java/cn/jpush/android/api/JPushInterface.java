/*
 * Stand-in for the JPush client SDK (cn.jiguang.sdk jpush/jcore, not served): the broadcasts it sends
 * to the app's receiver (the actions and extras the receiver reads), and the way a test hands in
 * what the push service would deliver. No push service is reached from this host, so nothing
 * arrives unless a caller hands in a notification, which is shown and, when opened, tells the
 * receiver so.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String CHANNEL = "jpush";

    private JPushInterface() {
    }

    /**
     * A notification arrived with [extras] (JSON): it is shown, the app's receiver is told, and
     * opening it tells the receiver it was opened, with the same extras.
     */
    public static void deliverNotification(Context context, int id, String title, String content, String extras) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
        Intent opened = toApp(context, ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_ID, id).putExtra(EXTRA_EXTRA, extras);
        Notification notification = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(id, notification);
        // Only the id and the extras go with this broadcast; the SDK's notification broadcasts
        // also carry the title and the alert text.
        context.sendBroadcast(toApp(context, ACTION_NOTIFICATION_RECEIVED).putExtra(EXTRA_NOTIFICATION_ID, id).putExtra(EXTRA_EXTRA, extras));
    }

    private static Intent toApp(Context context, String action) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
    }
}
