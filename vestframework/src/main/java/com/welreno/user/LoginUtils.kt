package com.welreno.user

import android.app.Activity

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
}
