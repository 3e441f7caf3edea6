package com.obtenia.vestframework.utils

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

/** Sets up the app's libraries at its start. */
object AppInitializer {
    fun initialize(app: Application) {
        ARouter.init(app)
    }
}
