/*
 * Local sign-out and the steps after a sign-in: saveUser keeps the user, notifyLogin posts the
 * events, gotoMainPage opens the main page and finishLogin closes the sign-in screens. logout does
 * no more than clearLocal.
 */
package com.welreno.user

import android.app.Activity
import com.welreno.user.api.bean.UserResponse
import com.obtenia.ydlcommon.utils.ActivityStack
import com.welreno.user.ui.login.SecretActivity
import events.LoginEvent
import hd.ImDataManager
import za.AccountEvent
import de.greenrobot.event.EventBus

/** Signing the user out of this device. */
object LoginUtils {
    /** Forgets the signed-in user, their settings included. */
    @JvmStatic
    fun clearLocal() {
        // Settings are cleared before the user record.
        UserManager.updateUserSettingSp(null)
        UserManager.setUserResponse(null)
    }

    @JvmStatic
    @JvmOverloads
    fun logout(activity: Activity? = null) {
        clearLocal()
    }

    /** Closes the sign-in screens (those in [activity]'s package but the consent page) once the user is signed in. */
    @JvmStatic
    fun finishLogin(activity: Activity) {
        // Compares Java packages, so every open activity in the given activity's package, that
        // activity included, is finished, except any SecretActivity.
        ActivityStack.getActivities().filter { it.javaClass.`package` == activity.javaClass.`package` && it !is SecretActivity }.forEach { it.finish() }
    }

    /** Opens the main page and closes the sign-in screens. */
    @JvmStatic
    fun gotoMainPage(activity: Activity) {
        // The main page is started before the sign-in screens finish.
        ImDataManager.mainIntent(activity, 0)
        finishLogin(activity)
    }

    /** Ends binding a phone (done or left) as a finished sign-in does. */
    @JvmStatic
    fun finishBindFlow(activity: Activity) = gotoMainPage(activity)

    /** The page to open after signing in: none is kept in this program, so there is none to clear. */
    @JvmStatic
    fun clearRedirectUrl(url: String?) {
    }

    /** Keeps [user] as the signed-in user. */
    @JvmStatic
    fun saveUser(user: UserResponse) = UserManager.setUserResponse(user)

    /** Tells the screens that wait for it that [user] has signed in, and the main screen, which signs the user in to IM. */
    @JvmStatic
    fun notifyLogin(user: UserResponse) {
        // LoginEvent carries the uid; both events go through the default EventBus, in this order.
        EventBus.getDefault().post(LoginEvent(user.uid))
        EventBus.getDefault().post(AccountEvent(2))
    }
}
