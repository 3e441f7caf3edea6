package session

import android.app.Activity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import module.MessageFragmentCallback

/** The chat a panel or input action works in: its page, session and the fragment that sends its messages. */
class SessionParams(
    @JvmField val activity: Activity,
    @JvmField val account: String,
    @JvmField val sessionType: SessionTypeEnum,
    @JvmField val proxy: MessageFragmentCallback
) {
    /** The prefix of the per-user settings the chat keeps. */
    @JvmField val prefix = "chat_vip_"
}
