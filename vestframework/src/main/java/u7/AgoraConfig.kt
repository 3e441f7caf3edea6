/*
 * Holds one call's RTC engine, with the shared RTC settings kept in the companion. init must run
 * before an AgoraConfig is built, because the constructor creates the engine from the stored
 * context and app id. Without a context the engine is null, and handler changes then do nothing to
 * any engine.
 */
package u7

import android.content.Context
import com.obtenia.audioim.modular.NetQualityConfig
import com.welreno.user.UserManager
import handler.RtcChannelListener
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

/**
 * One call's RTC engine, made with the app id the audio service set ([init]); the companion holds
 * the RTC settings of calls: the app id, network-quality display, and the user calls run as.
 */
class AgoraConfig {
    /**
     * Created once when the object is built, so a later init does not change it.
     */
    val engineApi: RtcEngine? = context?.let { RtcEngine.create(it, appId, null) }
    private var rtcEventHandler: IRtcEngineEventHandler? = null
    private var engineCallback: IRtcEngineEventHandler? = null
    private var channelEventHandler: RtcChannelListener? = null

    fun setRtcEventHandler(handler: IRtcEngineEventHandler?) {
        // The old handler comes off the engine before the new one goes on, so setting twice leaves
        // one handler; passing null only removes the old one.
        rtcEventHandler?.let { engineApi?.removeHandler(it) }
        rtcEventHandler = handler?.also { addHandler(it) }
    }

    fun setEngineCallback(callback: IRtcEngineEventHandler?) {
        // Kept apart from rtcEventHandler, so replacing one leaves the other attached.
        engineCallback?.let { engineApi?.removeHandler(it) }
        engineCallback = callback?.also { addHandler(it) }
    }

    fun setChannelEventHandler(handler: RtcChannelListener?) {
        channelEventHandler = handler
    }

    /**
     * Does nothing when there is no engine.
     */
    fun addHandler(handler: IRtcEngineEventHandler) {
        engineApi?.addHandler(handler)
    }

    companion object {
        /**
         * Shared by every AgoraConfig and set by init.
         */
        private var context: Context? = null
        private var appId: String? = null
        /**
         * Only stored and read here.
         */
        private var netQualityEnabled = false
        private var netQualityConfig: NetQualityConfig? = null

        @JvmStatic
        fun init(context: Context, appId: String) {
            this.context = context
            this.appId = appId
        }

        @JvmStatic
        fun setNetQualityEnabled(enabled: Boolean) {
            netQualityEnabled = enabled
        }

        @JvmStatic
        fun isNetQualityEnabled(): Boolean = netQualityEnabled

        @JvmStatic
        fun setNetQualityConfig(config: NetQualityConfig) {
            netQualityConfig = config
        }

        /** The signed-in user's id, or null when no one is signed in. */
        @JvmStatic
        fun getUserId(): String? = UserManager.getUserResponse()?.uid
    }
}
