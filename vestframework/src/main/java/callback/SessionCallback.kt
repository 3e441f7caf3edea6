/*
 * sendMessage answers with a Boolean the caller can check; isLongClickEnabled lets the implementer
 * switch long clicks off.
 */
package callback

import com.netease.nimlib.sdk.msg.model.IMMessage

/** What the chat's panels ask of the chat: send a message, react to the input panel, a message row's footer tap. */
interface SessionCallback {
    fun sendMessage(message: IMMessage): Boolean

    fun onInputPanelExpand()

    fun shouldCollapseInputPanel()

    fun isLongClickEnabled(): Boolean

    fun onItemFooterClick(message: IMMessage)
}
