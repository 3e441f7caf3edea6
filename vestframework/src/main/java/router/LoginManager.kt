/*
 * Each method looks up a module's service through ServiceLocator at call time and forwards to it.
 * getYDLUserInfo checks isLogin first, so it returns null while no one is signed in, even if the
 * platform service holds a user. sendTestResultMessage reports failure with -1 when no IM service
 * is found.
 */
package router

import android.app.Activity
import android.content.Context
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.obtenia.ydlcommon.router.User
import com.welreno.im.api.service.IImService
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService
import imcore.ImLoginCallback
import service.ServiceLocator

/** The sign-in state and the other parts' services that the test pages use. */
object LoginManager {
    @JvmStatic
    fun isLogin(): Boolean = ServiceLocator.get(IUserService::class.java).isLogin()

    /** True when a user is signed in; else the sign-in opens. */
    @JvmStatic
    fun loginByOneKeyLogin(context: Context, isOpenDialog: Boolean): Boolean =
        ServiceLocator.get(IUserService::class.java).loginByOneKeyLogin(context, isOpenDialog)

    /** The signed-in user; null when none is. */
    @JvmStatic
    fun getYDLUserInfo(): User? = if (isLogin()) ServiceLocator.getPlatformUserModuleService()?.user else null

    @JvmStatic
    fun myRedPockIntent(activity: Activity) = ServiceLocator.get(IAppService::class.java).myRedPockIntent(activity)

    @JvmStatic
    fun getTestsImpl(): ITestsApiService = ServiceLocator.get(ITestsApiService::class.java)

    /**
     * A property form of getTestsImpl for Kotlin callers; Java sees its getter as testsImpl().
     * Each read does a new lookup.
     */
    @get:JvmName("testsImpl")
    val testsImpl: ITestsApiService get() = getTestsImpl()

    /** A test result as a message to [uid]; fails where no IM service is in the build. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun sendTestResultMessage(uid: String, title: String, content: String?, image: String?, url: String?, type: Int, extra: String?, callback: ImLoginCallback<Void>) {
        val im = ServiceLocator.get(IImService::class.java)
        // -1 is the code passed on when there is no IM service; otherwise the same callback goes
        // to the service.
        if (im == null) callback.onFailed(-1)
        else im.sendTestResultMessage(uid, title, content, image, url, type, extra, callback as ImLoginCallback<Void?>)
    }
}
