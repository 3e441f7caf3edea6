/*
 * The object's init starts the request the first time LoginConfig is touched; until the answer
 * comes, canNotSkipLogin is null and isSkipEnabled is false.
 */
package com.welreno.user

import com.obtenia.ydlnet.NetClient
import com.welreno.user.http.UserApi
import io.reactivex.schedulers.Schedulers

/** The sign-in page's settings: whether the backend lets the user skip signing in. */
object LoginConfig {
    /** True when signing in can't be skipped; null until the backend has answered. */
    @Volatile
    var canNotSkipLogin: Boolean? = null

    /** The backend's no-skip rule is on: the page hides its skip button. */
    val isSkipEnabled: Boolean
        get() = canNotSkipLogin == true

    /** Whether leaving the sign-in from the guide goes to the home tab (else to the mine tab). */
    var isMainFlow: Boolean? = null

    init {
        NetClient.create(UserApi::class.java).canNotSkipLogin().subscribeOn(Schedulers.io())
            .subscribe({ canNotSkipLogin = it.data ?: false }, { })
    }
}
