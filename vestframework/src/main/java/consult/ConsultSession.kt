/*
 * Wraps one consult chat's fixed type and mode together with a mutable ConsultInfo, which the chat
 * page updates as backend data arrives. updateInfo copies a loaded ExpertInfo into that info, and
 * clearFirst resets its first-visit flag. The help, feedback and hotline methods open MH5 pages in
 * NewH5Activity.
 */
package consult

import android.app.Activity
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.base.config.AppConfig
import com.welreno.common.tools.ToastUtils2
import expert.ExpertInfo

/**
 * A consult chat as the chat page knows it: its type (1 a user's consult, 2 a consultant's card chat, -1 the
 * assistant), its mode and the consultant's info, which the chat fills from the backend.
 */
class ConsultSession(private val type: Int, private val mode: Int, private val info: ConsultInfo) {
    private var entered = false

    fun type() = type

    fun mode() = mode

    fun info(): ConsultInfo = info

    fun setEntered(entered: Boolean) {
        this.entered = entered
    }

    fun updateInfo(sessionId: String, expert: ExpertInfo) {
        // Falls back to the session id when the card has no toUid, so this step never leaves the
        // target uid null.
        info.toUid = expert.shareData.toUid ?: sessionId
        // The name and doctorId are overwritten only when the expert supplies them; otherwise the
        // constructor's values are kept. The cover image, in contrast, is always replaced, even
        // with null.
        expert.shareData.doctorName?.let { info.name = it }
        info.doctorBriefInfoSmallImage = expert.shareData.cover
        expert.doctorId?.let { info.doctorId = it }
    }

    fun clearFirst() {
        info.is_first = 0
    }

    fun showHelp(activity: Activity) = NewH5Activity.launch(activity, H5Params(AppConfig.MH5_URL + "help"))

    fun showFeedback(activity: Activity) = NewH5Activity.launch(activity, H5Params(AppConfig.MH5_URL + "feedback"))

    fun callHotline(activity: Activity) = NewH5Activity.launch(activity, H5Params(AppConfig.MH5_URL + "hotline"))

    /**
     * Shows an error toast with the code appended in parentheses.
     */
    fun handleError(code: Int) = ToastUtils2.showError("消息发送失败($code)")

    class ConsultInfo(@JvmField var toUid: String?, @JvmField var name: String?) {
        @JvmField var doctorId: String? = null
        @JvmField var submitListenOrderUrl: String? = null
        @JvmField var listenCommentUrl: String? = null
        @JvmField var doctorBriefInfoSmallImage: String? = null
        @JvmField var hasAvailableListenOrder = 0
        @JvmField var listenOrderCommentStatus = 0
        @JvmField var is_first = 0
    }
}
