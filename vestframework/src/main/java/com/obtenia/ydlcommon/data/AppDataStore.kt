package com.obtenia.ydlcommon.data

import com.obtenia.ydlcommon.bean.GlobalInfo
import com.obtenia.ydlcommon.router.AppProvider

/** What the app holds while it runs (its memory store): the global config and the channel. */
object AppDataStore {
    @JvmStatic
    val ram = Ram()

    class Ram {
        val globalInfo: GlobalInfo? get() = GlobalData.getInstance().globalInfo

        val channelName: String get() = AppProvider.channelName
    }
}
