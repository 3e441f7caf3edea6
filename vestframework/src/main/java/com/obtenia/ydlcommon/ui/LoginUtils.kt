package com.obtenia.ydlcommon.ui

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.utils.Analytics
import com.welreno.user.UserManager

/** The login gate of common screens. */
object LoginUtils {
    /** True for a logged-in user; otherwise the login page opens and false is returned. */
    @JvmStatic
    fun checkLogin(activity: Activity, finishOnCancel: Boolean, fromGuide: Boolean): Boolean {
        if (UserManager.isLogin()) {
            return true
        }
        ARouter.getInstance().build("/user/login").navigation(activity)
        return false
    }

    /** A share was handed on: it is counted for the user. */
    @JvmStatic
    fun onShareCompleted(activity: Activity, success: Boolean, fromGuide: Boolean) {
        Analytics.get().builder().put("page", activity.javaClass.simpleName).put("success", success).send("share")
    }
}
