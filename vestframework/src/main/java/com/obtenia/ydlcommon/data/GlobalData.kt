/*
 * A single shared instance whose globalInfo is read from AppUser on every access and never held
 * here.
 */
package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.bean.GlobalInfo
import d7.AppUser

/** The global config the main screen loaded (held by [AppUser]). */
class GlobalData private constructor() {
    val globalInfo: GlobalInfo? get() = AppUser.globalInfo()

    companion object {
        private val instance = GlobalData()
        fun getInstance(): GlobalData = instance
    }
}
