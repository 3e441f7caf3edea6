/*
 * Calls ARouter's private LogisticsCenter.register once for each table class name in the list,
 * through reflection, so its route index is filled in without scanning the dex files.
 */
package com.obtenia.ydl_router.manager

import com.alibaba.android.arouter.core.LogisticsCenter

/**
 * Hands ARouter its index tables. ARouter finds them by scanning the app's dex files, or through
 * the register calls its build plugin writes into LogisticsCenter; with neither here, this makes
 * those register calls. Run it before ARouter.init.
 */
object RouterTables {
    private val TABLES = listOf(
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
        "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$vestframework",
        "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$vestframework",
        "com.alibaba.android.arouter.routes.ARouter\$\$Interceptors\$\$vestframework"
    )

    @JvmStatic
    fun register() {
        // register is private, so it is looked up with getDeclaredMethod and opened with
        // setAccessible; if the library has no such method, this throws.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        // The method is static, so the receiver is null; the tables are registered in the order
        // listed.
        TABLES.forEach { register.invoke(null, it) }
    }
}
