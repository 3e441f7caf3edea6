/*
 * Startup setup: route tables, then ARouter, then MMKV. Call it from Application creation, before
 * any navigation or MMKV store is used.
 */
package com.obtenia.vestframework.utils

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mmkv.MMKV
import com.obtenia.ydl_router.manager.RouterTables

/** Sets up the app's libraries at its start. */
object AppInitializer {
    fun initialize(app: Application) {
        RouterTables.register()
        ARouter.init(app)
        MMKV.initialize(app)
    }
}
