/*
 * Routes the app's IM actions and its two start-up navigations through static helpers. imService
 * is looked up from ServiceLocator on every access, so each helper uses whichever IImService is
 * registered at call time. Setting the account, logging in and clearing all go to that service.
 */
package hd

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.vestframework.activity.SplashActivity
import com.welreno.im.api.service.IImService
import imcore.ImCredentials
import imcore.ImLoginCallback
import service.ServiceLocator

/** The signed-in user's IM data, held by the IM service. */
object ImDataManager {
    val imService: IImService get() = ServiceLocator.get(IImService::class.java)

    /** Opens the main page on [tab]. */
    @JvmStatic
    @JvmOverloads
    fun mainIntent(context: Context, tab: Int = 0) {
        context.startActivity(MainActivity.newIntent(context, tab, false))
    }

    /** Goes on with the app's start (the splash page) after the unlock check. */
    @JvmStatic
    fun splashIntent(activity: Activity) {
        // Starts the splash page with a plain explicit intent and leaves the current activity
        // running, so it stays on the back stack unless the caller finishes it.
        activity.startActivity(Intent(activity, SplashActivity::class.java))
    }

    fun imSetAccount(account: String) = imService.setAccount(account)

    @Suppress("UNCHECKED_CAST")
    fun imLogin(credentials: ImCredentials, callback: ImLoginCallback<*>?) = imService.login(credentials, callback as ImLoginCallback<ImCredentials>?)

    /** Drops the IM session and what the IM service caches for the user. */
    fun clearImData() {
        imService.clear()
    }
}
