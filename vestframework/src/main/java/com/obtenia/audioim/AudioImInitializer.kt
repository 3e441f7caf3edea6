/*
 * Serves two uses from one class. The shared instance, built without views, keeps the application
 * context through init; an instance built with a call screen's views is an engine event handler
 * that shows network quality there. Both callbacks return at once when AgoraConfig's
 * network-quality switch is off, and post their view changes to the activity's UI thread, where
 * views may be touched.
 */
package com.obtenia.audioim

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.agora.rtc.IRtcEngineEventHandler
import u7.AgoraConfig

/**
 * Sets the audio module up when its service is created (keeps the application it runs in); made
 * for a call screen, it is the engine handler that shows the call's network quality in its views
 * while network-quality display is on.
 */
class AudioImInitializer(
    private val activity: Activity?,
    channelId: String?,
    engine: AgoraConfig?,
    private val tvUp: TextView?,
    private val ivQuality: ImageView?,
    private val tvQuality: TextView?,
    private val tvDown: TextView?,
    private val tvDelay: TextView?,
    private val qualityGroup: View?
) : IRtcEngineEventHandler() {
    /**
     * Used only for the shared instance; with no activity its callbacks post nothing and change no
     * view.
     */
    private constructor() : this(null, null, null, null, null, null, null, null, null)

    var context: Context? = null
        private set

    fun init(context: Context?) {
        // Keeps the application context rather than the caller's, so no activity is held.
        this.context = context?.applicationContext
    }

    /** The local user's (uid 0) quality, 1 (excellent) to 6 (down). */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        if (uid != 0 || !AgoraConfig.isNetQualityEnabled()) return
        // The worse of send and receive decides; e.g. tx 1 and rx 3 give 3, shown as "网络较差".
        val worst = maxOf(txQuality, rxQuality)
        activity?.runOnUiThread {
            qualityGroup?.visibility = View.VISIBLE
            // The icon is enabled only for quality 1 or 2.
            ivQuality?.isEnabled = worst <= 2
            // Values 5 and 6, and any other such as 0, show the disconnected text.
            tvQuality?.text = when (worst) {
                1, 2 -> "网络良好"
                3, 4 -> "网络较差"
                else -> "网络已断开"
            }
        }
    }

    override fun onRtcStats(stats: RtcStats?) {
        if (stats == null || !AgoraConfig.isNetQualityEnabled()) return
        activity?.runOnUiThread {
            // Send and receive rates in kbps and last-mile delay in ms, as the engine reports
            // them.
            tvUp?.text = "${stats.txKBitRate}kbps"
            tvDown?.text = "${stats.rxKBitRate}kbps"
            tvDelay?.text = "${stats.lastmileDelay}ms"
        }
    }

    companion object {
        /**
         * Built eagerly with the private constructor; getInstance always returns this one object.
         */
        private val instance = AudioImInitializer()

        @JvmStatic
        fun getInstance(): AudioImInitializer = instance
    }
}
