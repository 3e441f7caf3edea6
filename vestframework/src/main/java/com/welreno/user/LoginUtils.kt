package com.welreno.user

import android.app.Activity
import com.welreno.user.api.bean.UserResponse
import events.LoginEvent
import de.greenrobot.event.EventBus

/** Signing the user out of this device. */
object LoginUtils {
    /** Forgets the signed-in user, their settings included. */
    @JvmStatic
    fun clearLocal() {
        UserManager.updateUserSettingSp(null)
        UserManager.setUserResponse(null)
    }

    @JvmStatic
    @JvmOverloads
    fun logout(activity: Activity? = null) {
        clearLocal()
    }

    /** Keeps [user] as the signed-in user. */
    @JvmStatic
    fun saveUser(user: UserResponse) = UserManager.setUserResponse(user)

    /** Tells the screens that wait for it that [user] has signed in. */
    @JvmStatic
    fun notifyLogin(user: UserResponse) = EventBus.getDefault().post(LoginEvent(user.uid))
}
