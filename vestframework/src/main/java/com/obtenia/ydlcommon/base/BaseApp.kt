package com.obtenia.ydlcommon.base

import android.app.Application
import com.obtenia.ydlcommon.utils.ActivityStack

/**
 * The application base of the program: it keeps the running application for the helpers that
 * need a context and tracks the started activities in [ActivityStack].
 */
open class BaseApp : Application() {

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun getApp(): BaseApp = app

        @JvmStatic
        fun getInstance(): BaseApp = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(ActivityStack)
    }
}
