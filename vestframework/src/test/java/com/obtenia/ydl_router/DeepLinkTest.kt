/*
 * These tests pass app links to Router.router and check which activity Robolectric records as
 * started, and with which extras. Before every test, ARouter's static context is pointed at this
 * test's application. The tab test needs app data from a VestServer, loaded through
 * AppDataHolder.load() before routing. It clears that data by reflection afterwards instead of
 * sending any request.
 */
package com.obtenia.ydl_router

import androidx.viewpager.widget.ViewPager
import com.obtenia.vestframework.R
import com.obtenia.vestframework.activity.MainActivity
import com.obtenia.vestframework.activity.RouterChatActivity
import com.obtenia.vestframework.base.AppDataHolder
import com.obtenia.ydl_router.manager.RouteParams
import com.obtenia.ydl_router.manager.Router
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.vest.VestServer

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** ARouter keeps the application of the first test in this JVM; a process has one. */
    @Before
    fun routeFromThisApplication() {
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @Test
    fun linkOpensThePageItsActionNames() {
        // The extra given in RouteParams is merged with the link's query, and both end up in the
        // single routerParam JSON string.
        Router.router("ydl-user://chat/private?toUid=7", RouteParams().putExtra("userType", "1"))

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RouterChatActivity::class.java.name, started.component!!.className)
        val param = JSONObject(started.getStringExtra("routerParam")!!)
        assertEquals("7", param.getString("toUid"))
        // userType was put as the string "1" yet reads back as the int 1, because
        // JSONObject.getInt converts numeric strings.
        assertEquals(1, param.getInt("userType"))
    }

    @Test
    fun tabLinkOpensTheMainScreenOnThatTab() {
        val server = VestServer.start("src/test/resources/vest-test.json")
        try {
            // The data is loaded before routing so that it is in place when the main screen is
            // built from the started intent.
            AppDataHolder.load()
            Router.router("ydl-user://main/tab?tab=1")

            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
            // The link's tab=1 ends up as the ViewPager's current item 1.
            assertEquals(1, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
        } finally {
            // The finally block runs even if an assertion fails, so the next test starts without
            // this server or its data.
            server.stop()
            forgetAppData()
        }
    }

    @Test
    fun webLinkIsLeftToItsPage() {
        // Router.router returns false for this https link, so the link is not routed to a page.
        assertFalse(Router.router("https://m.app.example/chat/private"))
    }

    /** Drops the app data of this test's server, with no request to the stopped server (a pooled connection to it can retry forever). */
    private fun forgetAppData() {
        // data is a static field, hence the null receiver.
        AppDataHolder::class.java.getDeclaredField("data").apply { isAccessible = true }.set(null, null)
    }
}
