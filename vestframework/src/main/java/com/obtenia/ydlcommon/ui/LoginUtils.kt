/*
 * Blocks actions behind sign-in, and covers two follow-ups on common screens: rating the app in a
 * market and recording a share through Analytics.
 */
package com.obtenia.ydlcommon.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
        // The login route is only started; the false result tells the caller to stop its action,
        // whatever the login page does next.
        ARouter.getInstance().build("/user/login").navigation(activity)
        return false
    }

    /** Opens the app's page in the phone's app market, to rate it. */
    @JvmStatic
    fun jumpToMarket(activity: Activity, newTask: Boolean, fromGuide: Boolean) {
        // The market link needs an app that can open it; without one, startActivity throws
        // ActivityNotFoundException, which is caught here, so nothing opens and only a stack trace
        // is printed.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** A share was handed on: it is counted for the user. */
    @JvmStatic
    fun onShareCompleted(activity: Activity, success: Boolean, fromGuide: Boolean) {
        Analytics.get().builder().put("page", activity.javaClass.simpleName).put("success", success).send("share")
    }
}
