package com.obtenia.ydl_router

import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.vestframework.utils.AppInitializer
import com.obtenia.ydlcommon.modular.IPlatformUserModuleService
import com.welreno.user.modular_service.PlatformUserModuleService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class RouteTablesTest {

    @Test
    fun startLoadsTheTablesForRoutesAndServiceLookups() {
        AppInitializer.initialize(RuntimeEnvironment.getApplication())

        assertTrue(ARouter.getInstance().build("/user/platformUser").navigation() is PlatformUserModuleService)
        assertTrue(ServiceLocator.get(IPlatformUserModuleService::class.java) is PlatformUserModuleService)
        assertTrue(ServiceLocator.hasService(IPlatformUserModuleService::class.java))
    }
}
