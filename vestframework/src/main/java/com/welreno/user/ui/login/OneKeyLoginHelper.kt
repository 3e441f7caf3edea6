package com.welreno.user.ui.login

import ad.OneKeyLoginListener
import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.obtenia.ydlcommon.base.BaseApp
import com.obtenia.ydlcommon.ui.LoginUtils
import com.welreno.user.UserManager

/**
 * One-click sign-in through the operator gateway, and the sign-in check of the user service: a
 * signed-out user is sent to the sign-in page, in its one-click mode where the device can use it.
 */
class OneKeyLoginHelper private constructor() {
    private var authHelper: PhoneNumberAuthHelper? = null

    fun phoneAuthHelper(): PhoneNumberAuthHelper? {
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(BaseApp.getApp(), object : TokenResultListener {
                override fun onTokenSuccess(result: String) {
                    tokenCallback?.onTokenSuccess(result)
                }

                override fun onTokenFailed(result: String) {
                    tokenCallback?.onTokenFailed(TokenRet.fromJson(result))
                }
            })
        }
        return authHelper
    }

    /** True for a signed-in user; otherwise the sign-in opens and false is returned. */
    fun tryOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean =
        tryOneKeyLoginWithCallback(context, isOpenDialog, null)

    /**
     * True for a signed-in user; otherwise the sign-in page opens, as the one-click sign-in's page
     * where the gateway is available, and false is returned; [listener] hears, when that page
     * closes, whether the user signed in.
     */
    fun tryOneKeyLoginWithCallback(context: Context, isOpenDialog: Boolean, listener: OneKeyLoginListener?): Boolean {
        if (UserManager.isLogin()) return true
        loginListener = listener
        if (phoneAuthHelper()?.checkEnvAvailable() == true) {
            RegisterAndLoginActivity.startFromOneKeyLogin(context, true, false)
        } else {
            ARouter.getInstance().build("/user/login").navigation(context)
        }
        return false
    }

    /** Hears the gateway's token replies for the sign-in page. */
    interface TokenCallback {
        fun onTokenSuccess(result: String)

        fun onTokenFailed(result: TokenRet)
    }

    companion object {
        val instance: OneKeyLoginHelper by lazy { OneKeyLoginHelper() }

        /** True for a logged-in user; otherwise the login page opens and false is returned. */
        @JvmStatic
        fun checkLogin(activity: Activity, finishOnCancel: Boolean): Boolean =
            LoginUtils.checkLogin(activity, finishOnCancel, false)

        private var tokenCallback: TokenCallback? = null
        /** The page asking for the token (1: the sign-in page, 2: a page it went back to). */
        private var loginType = 0
        private var loginInProgress = false
        /** The caller waiting for the sign-in page's outcome. */
        private var loginListener: OneKeyLoginListener? = null

        /** Tells the caller waiting for the sign-in page, once, whether the user signed in there. */
        fun notifyLoginResult(loggedIn: Boolean) {
            val listener = loginListener ?: return
            loginListener = null
            if (loggedIn) listener.onLoginSuccess() else listener.onLoginCancel()
        }

        fun setLoginType(type: Int) {
            loginType = type
        }

        fun setTokenCallback(callback: TokenCallback?) {
            tokenCallback = callback
        }

        fun getAuthHelper(): PhoneNumberAuthHelper? = instance.phoneAuthHelper()

        fun setLoginInProgress(inProgress: Boolean) {
            loginInProgress = inProgress
        }

        /** Whether this device can sign in through the operator gateway. */
        fun isOneKeyEnabled(): Boolean = getAuthHelper()?.checkEnvAvailable() == true

        /** Asks the gateway for the phone's sign-in token; the reply goes to the token callback. */
        fun startOneKeyLogin() {
            if (!isOneKeyEnabled()) return
            loginInProgress = true
            getAuthHelper()?.getLoginToken(BaseApp.getApp(), 5000)
        }

        fun clearOneKeyState() {
            loginType = 0
            loginInProgress = false
            tokenCallback = null
        }
    }
}
