/*
 * Checks that, with no setup in the test itself, ARouter resolves the user module's path to a
 * PlatformUserModuleService and ServiceLocator finds that service by its interface. Both lookups
 * therefore depend on tables that are already loaded when the application starts under
 * Robolectric.
 */
package com.obtenia.ydl_router

import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.welreno.user.modular_service.PlatformUserModuleService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

/** The app's start (VestApplication) hands ARouter its tables. */
@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {

    @Test
    fun startLoadsTheTablesForRoutesAndServiceLookups() {
        // navigation() with no context hands back the object registered at the path, so the type
        // check confirms the table entry.
        assertTrue(ARouter.getInstance().build("/user/platformUser").navigation() is PlatformUserModuleService)
        assertTrue(ServiceLocator.get(IPlatformUserModuleService::class.java) is PlatformUserModuleService)
        assertTrue(ServiceLocator.hasService(IPlatformUserModuleService::class.java))
    }
}
