/*
 * Handles a failed hang-up by the caller before the call is answered, reporting status "51" and
 * logging the failure through the activity and to the Agora log with the room id.
 */
package com.obtenia.audioim

import com.obtenia.ydlcommon.utils.log.LogReporter
import functions.TwoArgCallback
import kotlin.jvm.internal.Lambda

class HangupErrorCallback(private val activity: AudioHomeActivity) : Lambda<Unit>(2), TwoArgCallback {
    override fun invoke(p1: Any?, p2: Any?) {
        // The untyped entry point casts its arguments, so the second one must be a non-null Int or
        // the cast throws.
        invoke(p1 as String?,p2 as Int)
    }
    fun invoke(msg: String?,code: Int) {
        activity.reportCallStatus(
            "51",
            "未接听时：主叫（用户）主动挂断失败，msg=$msg($code)，再次挂断")
        activity.logMessage("未接听时：主叫（用户）主动挂断失败，msg=$msg($code)，再次挂断")
        LogReporter.getInstance()
            .log(
                "Agora",
                "未接听时：主叫（用户）主动挂断失败，msg=$msg($code)，再次挂断    channelId:" + activity.roomId
            )

    }

}
