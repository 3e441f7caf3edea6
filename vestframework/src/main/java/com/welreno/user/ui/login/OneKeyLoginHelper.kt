package com.welreno.user.ui.login

import ad.OneKeyLoginListener
import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.ui.LoginUtils

/**
 * One-click sign-in through the operator gateway: where the device can use it, the login page
 * (/user/login) opens for it; else the caller goes on with its other sign-in ways.
 */
class OneKeyLoginHelper private constructor() {
    private var authHelper: PhoneNumberAuthHelper? = null

    fun phoneAuthHelper(): PhoneNumberAuthHelper? {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(BaseApp.getApp(), null)
        }
        return authHelper
    }

    /** True when the one-click login page was opened. */
    fun tryOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean =
        tryOneKeyLoginWithCallback(context, isOpenDialog, null)

    fun tryOneKeyLoginWithCallback(context: Context, isOpenDialog: Boolean, listener: OneKeyLoginListener?): Boolean {
        if (phoneAuthHelper()?.checkEnvAvailable() != true) {
            return false
        }
        ARouter.getInstance().build("/user/login").navigation(context)
        return true
    }

    companion object {
        val instance: OneKeyLoginHelper by lazy { OneKeyLoginHelper() }

        /** True for a logged-in user; otherwise the login page opens and false is returned. */
        @JvmStatic
        fun checkLogin(activity: Activity, finishOnCancel: Boolean): Boolean =
            LoginUtils.checkLogin(activity, finishOnCancel, false)
    }
}
