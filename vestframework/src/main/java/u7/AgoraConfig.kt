package u7

import android.content.Context
import com.obtenia.audioim.modular.NetQualityConfig
import com.welreno.user.UserManager

/** The RTC settings of calls: the app id, network-quality reporting, and the user calls run as. */
object AgoraConfig {
    private var context: Context? = null
    private var appId: String? = null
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
    fun setNetQualityConfig(config: NetQualityConfig) {
        netQualityConfig = config
    }

    /** The signed-in user's id, or null when no one is signed in. */
    @JvmStatic
    fun getUserId(): String? = UserManager.getUserResponse()?.uid
}
