/*
 * Registered at "/js/JsService", this class implements IJsService and keeps its three properties
 * in companion fields, so every instance reads and writes the same values.
 */
package com.obtenia.js.moduler.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.js.api.IJsService
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydlcommon.utils.ActivityStack

@Route(path = "/js/JsService")
class JsImpl : IJsService {

    /**
     * Process-wide state, and the defaults stay until a setter changes them.
     */
    companion object {
        var wxAppId: String = "WX_APP_ID_PLACEHOLDER"
        var isMainOpen: Boolean = true
        var isH5Open: Boolean = true
    }


    override fun init(context: Context?) {
    }

    override fun viewWillAppear() {
        // Only a NewH5Activity at the top of ActivityStack gets the appear call. Any other top
        // activity, or none at all, is ignored.
        when (val activity = ActivityStack.instance.topActivity()) {
            is NewH5Activity -> activity.scheduleViewAppear()
        }
    }

    override var WXAppId: String
        get() = wxAppId
        set(value) {
            wxAppId = value
        }

    override var isH5Open: Boolean
        get() = Companion.isH5Open
        set(value) {
            Companion.isH5Open = value
        }

    override var isMainOpen: Boolean
        get() = Companion.isMainOpen
        set(value) {
            Companion.isMainOpen = value
        }

}
