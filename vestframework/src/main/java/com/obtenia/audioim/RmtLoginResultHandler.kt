/*
 * Logs the outcome of an RMT login started from the dialing screen, including either the success
 * notice or the failure message, tagged with the uid.
 */
package com.obtenia.audioim

import functions.TwoArgCallback
import kotlin.jvm.internal.Lambda

class RmtLoginResultHandler(private val uid: String,private val  activity: AudioHomeActivity) : Lambda<Unit>(2), TwoArgCallback {
    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument must be a non-null Boolean for this cast to succeed.
        invoke(p1 as Boolean,p2 as String?)
    }

    fun invoke(isSuccess: Boolean, msg: String?) {
        val log = if (isSuccess) "拨打电话界面打开RMT重新登录成功，uid=$uid" else "拨打电话界面打开RMT登录失败:$msg，uid=$uid"
        activity.logMessage(log)

    }

}
