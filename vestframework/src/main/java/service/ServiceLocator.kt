package service

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService

/**
 * Finds a module's service (an ARouter provider) by its interface, through the provider tables
 * ARouter loaded at the start.
 */
object ServiceLocator {
    @JvmField
    val instance: ServiceLocator = this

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

    @JvmStatic
    fun hasService(service: Class<*>): Boolean = ARouter.getInstance().navigation(service) != null

    @JvmStatic
    fun getPlatformUserModuleService(): IPlatformUserModuleService? = get(IPlatformUserModuleService::class.java)

    @JvmStatic
    fun getUserModuleService(): IPlatformUserModuleService? = getPlatformUserModuleService()

    /** Opens the page routed at [path]. */
    @JvmStatic
    fun open(context: Context, path: String) {
        ARouter.getInstance().build(path).navigation(context)
    }
}
