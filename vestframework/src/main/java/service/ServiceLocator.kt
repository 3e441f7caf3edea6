/*
 * Looks up module services through ARouter's provider lookup by interface class, so ARouter must
 * be initialised before any call. get does the lookup. getService, service, locate and with are
 * other names for it, and the typed getters apply it to fixed interfaces. open builds a route from
 * a path and starts it.
 */
package service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.webview.IWebService
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.welreno.dynamic.api.IDynamicService
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.service.IUserService

/**
 * Finds a module's service (an ARouter provider) by its interface, through the provider tables
 * ARouter loaded at the start.
 */
object ServiceLocator {
    /**
     * Lets Java code reach the object as ServiceLocator.instance; it is the same object.
     */
    @JvmField
    val instance: ServiceLocator = this

    /**
     * Declared as an operator, so Kotlin callers can write
     * ServiceLocator[IUserService::class.java].
     */
    @JvmStatic
    operator fun <T> get(service: Class<T>): T = ARouter.getInstance().navigation(service)

    @JvmStatic
    fun <T> getService(service: Class<T>): T = get(service)

    @JvmStatic
    fun <T> service(service: Class<T>): T = get(service)

    @JvmStatic
    fun <T> locate(service: Class<T>): T = get(service)

    @JvmStatic
    fun <T> with(service: Class<T>): T = get(service)

    /**
     * Makes the same lookup as get and only reports whether it gave a provider.
     */
    @JvmStatic
    fun hasService(service: Class<*>): Boolean = ARouter.getInstance().navigation(service) != null

    /**
     * Typed as nullable, so callers handle a missing platform user service; getUserModuleService
     * returns the same value.
     */
    @JvmStatic
    fun getPlatformUserModuleService(): IPlatformUserModuleService? = get(IPlatformUserModuleService::class.java)

    @JvmStatic
    fun getUserModuleService(): IPlatformUserModuleService? = getPlatformUserModuleService()

    @JvmStatic
    fun getUserService(): IUserService = get(IUserService::class.java)

    @JvmStatic
    fun getH5Service(): IWebService = get(IWebService::class.java)

    @JvmStatic
    fun getMessageService(): IImService = get(IImService::class.java)

    @JvmStatic
    fun getTrendService(): IDynamicService = get(IDynamicService::class.java)

    /** Opens the main screen. */
    @JvmStatic
    fun openMainActivity(activity: Activity) {
        get(IAppService::class.java).mainIntent(activity)
    }

    /** Opens the page routed at [path]. */
    @JvmStatic
    fun open(context: Context?, path: String) {
        // Builds the route for the path and starts it from the given context.
        ARouter.getInstance().build(path).navigation(context)
    }
}
