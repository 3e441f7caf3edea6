/*
 * Runs audio playback as an Android service. On creation it becomes a foreground service on
 * Android O and later, then initializes AudioController, AudioManagerHolder and
 * PlaybackManagerHolder with itself as the context. Clients can bind and reach the instance
 * through LocalBinder, or call start with an action string. When the action matches the stop
 * action, the controller stops and the playback manager is cancelled.
 */
package com.obtenia.media.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.obtenia.media.audio.constants.Actions
import com.obtenia.media.audio.manager.AudioManagerHolder
import com.obtenia.media.audio.manager.PlaybackManagerHolder

class PlayService : Service() {

    override fun onCreate() {
        super.onCreate()
        //兼容android 版本适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The builder's channel id matches the channel registered below, which must exist
            // before startForeground posts this notification.
            val mNotification = NotificationCompat.Builder(this, "40").build()
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel("40", "App Service",
                    NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
            startForeground(2, mNotification)
        }
        Log.i(TAG, "onCreate: " + this.javaClass.simpleName)
        //初始化音频播放服务
        AudioController.getInstance().init(this)
        AudioManagerHolder.getInstance().init(this)
        PlaybackManagerHolder.getInstance().init(this)
    }

    /**
     * Every bind gets a fresh LocalBinder, and each one resolves to this same service instance.
     */
    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }


    inner class LocalBinder : Binder() {
        val service: PlayService
            get() = this@PlayService
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.run {
            action?.let {
                if (it == Actions.getStopAction()) {
                    stopPlayback()
                }
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated unless new start
        // intents are pending.
        return START_NOT_STICKY
    }

    private fun stopPlayback() {
        AudioController.getInstance().stop()
        PlaybackManagerHolder.getInstance().cancel()
    }


    companion object ServiceStarter {
        private var TAG = "Service"

        /**
         * startService routes the intent to onStartCommand, and runs onCreate first if the service
         * is not yet running.
         */
        fun start(context: Context, action: String) {
            val intent = Intent(context, PlayService::class.java)
            intent.action = action
            context.startService(intent)
        }

    }
}
