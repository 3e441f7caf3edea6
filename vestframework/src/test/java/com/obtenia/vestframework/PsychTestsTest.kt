/*
 * These tests drive the psych-test pages end to end under Robolectric, against a VestServer fed
 * from a JSON fixture. Each test routes or navigates to a page and builds the next activity from
 * the intent the previous step started. It then polls the main looper until the list or view it
 * checks has filled. setUp resets process-wide singletons (the home API, the tests' Retrofit
 * service, ARouter's context) so that requests reach this test's server and pages open through
 * this test's application. tearDown drains pending replies before it stops the server and drops
 * the held app data and the signed-in user.
 */
package com.obtenia.vestframework

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.ListView
import android.content.DialogInterface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.obtenia.vestframework.base.AppDataHolder
import com.obtenia.webview.NewH5Activity
import com.obtenia.ydl_router.manager.Router
import com.welreno.home.http.HomeBaseHttp
import com.welreno.tests.R
import com.welreno.tests.TestRetrofitApi
import com.welreno.tests.SelectConversationActivity
import com.welreno.tests.api.service.ITestsApiService
import com.welreno.tests.home.NewTestHomeActivity
import com.welreno.tests.home.TestHomeActivity
import com.welreno.tap
import com.welreno.tests.list.view.TestCategoryListActivity
import com.welreno.tests.list.view.TestListActivity
import com.obtenia.js_module.listener.JSInterfaceImpl
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.tests.search.TestSearchActivity
import com.welreno.tests.search.TestSearchKeyActivity
import com.alibaba.android.arouter.launcher.ARouter
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.vest.VestServer
import java.time.Duration

/** The psych tests: the tests home from the home tab, a category's tests, a search, a test's page, a result sent to a chat, the red packets. */
@RunWith(RobolectricTestRunner::class)
class PsychTestsTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        // The server starts before AppDataHolder.load, because load fetches the app data from it.
        server = VestServer.start("src/test/resources/vest-tests.json")
        AppDataHolder.load()
        // HomeBaseHttp.instance keeps homeApi for the whole process, so it is cleared by
        // reflection and is not reused with the stopped server of an earlier test.
        val api = HomeBaseHttp::class.java.getDeclaredField("homeApi")
        api.isAccessible = true
        api.set(HomeBaseHttp.instance, null)
        // The tests' Retrofit service is kept for the process; the server of an earlier test is gone.
        TestRetrofitApi.clearApi()
        // _ARouter.mContext is static and is set only once per process. Pointing it at this test's
        // application lets the activities it starts show up in
        // shadowOf(application).nextStartedActivity.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // The pages' requests still under way answer while this test's application is there.
        repeat(20) {
            // Idling runs the callbacks already posted, and the sleep gives network threads time
            // to post their replies. Twenty rounds of 10 ms allow about 200 ms.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Clears the user set by the red-packet test, so the next test starts signed out.
        UserManager.setUserResponse(null)
        server.stop()
        // Runs after server.stop and uses reflection instead of AppDataHolder.load, which would
        // send a request.
        forgetAppData()
    }

    @Test
    fun theHomeTabsTestEntryOpensTheFlutterTestsHomeWhosePluginsAnswer() {
        val main = HomeTabTest.main()
        // The click starts the tests home, and the next line takes that intent off the
        // application's queue of started activities.
        main.findViewById<View>(com.welreno.home.R.id.tv_test).performClick()

        val home = Robolectric.buildActivity(NewTestHomeActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        assertEquals("test/home", home.flutterView.initialRoute)
        // What the Dart page asks on the common channel: the public parameters.
        var answer: Any? = null
        // invokeFromDart plays a call made from the Dart side. It returns true only when a handler
        // is registered for the channel, and the Result lambda keeps the reply.
        val handled = home.flutterView.invokeFromDart("lib/common/channel", "getPublicParamas", null, MethodChannel.Result { answer = it })
        assertTrue(handled)
        // The reply is a map of the public parameters, and only its "ffrom" entry is checked.
        assertEquals("android", (answer as Map<*, *>)["ffrom"])
    }

    @Test
    fun aCategoryListsItsTestsAndTheFreeFilterKeepsTheFreeOnes() {
        Router.router("ydl-user://ceshi/list")
        val list = Robolectric.buildActivity(TestCategoryListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // titles uses its default count of 2, so it waits until the adapter holds 3 items.
        assertEquals(listOf("焦虑自评量表", "压力知多少"), titles { list.findViewById(R.id.rvTestList) })

        // The filter's third tab, "免费".
        ((list.findViewById<CommonTabLayout>(R.id.tab_tabLayout).getChildAt(0) as ViewGroup).getChildAt(2)).performClick()
        // titles(1) waits until the list has shrunk to 2 items, which is the one free test plus
        // the extra row that titles allows for.
        assertEquals(listOf("压力知多少"), titles(1) { list.findViewById(R.id.rvTestList) })
    }

    @Test
    fun aSearchListsTheMatchesTheServerFinds() {
        ARouter.getInstance().build("/tests/search").navigation()
        val search = Robolectric.buildActivity(TestSearchActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Polls until the hot-search group holds exactly 3 words, so the check does not run on a
        // half-filled group.
        val words = until { search.findViewById<android.view.ViewGroup>(R.id.flHotSearch)?.takeIf { it.childCount == 3 } }
        assertEquals("焦虑", (words.getChildAt(0) as TextView).text.toString())

        val box = search.findViewById<TextView>(R.id.etSearch)
        box.text = "性格"
        // The IME search action starts the keyword page from the search activity itself, which is
        // why the next line reads that activity's shadow and not the application's.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val keyPage = Robolectric.buildActivity(TestSearchKeyActivity::class.java, shadowOf(search).nextStartedActivity).setup().get()
        assertEquals(listOf("MBTI 性格测试", "你的依恋类型"), titles { keyPage.findViewById(R.id.rv_search_key_list) })
        // The keyword typed into the box must reach the server as the URL-encoded keyword query
        // parameter of the list request.
        assertTrue(server.received().any { it.contains("ceshi/list") && it.contains("keyword=%E6%80%A7%E6%A0%BC") })
    }

    @Test
    fun aTestOpensItsDetailPage() {
        Router.router("ydl-user://ceshi/list")
        val list = Robolectric.buildActivity(TestCategoryListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Waiting for more than one item makes sure at least one test row exists besides the extra
        // row.
        val rows = until { list.findViewById<RecyclerView>(R.id.rvTestList)?.takeIf { it.adapter!!.itemCount > 1 } }
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080x4000 layout makes the RecyclerView
        // create its child views. Without it, getChildAt returns null.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 4000)
        rows.getChildAt(0).performClick()

        val page = Robolectric.buildActivity(NewH5Activity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The page holds a com.tencent.smtt.sdk.WebView whose view property is cast to the
        // platform WebView, so its shadow can report the last URL loaded.
        val web = shadowOf((page.findViewById<com.tencent.smtt.sdk.WebView>(com.obtenia.webview.R.id.wv_content)).view as WebView)
        // The URL must begin with the MH5_URL system property followed by ceshi/101, where 101 is
        // the id of the first test row tapped.
        assertTrue(web.lastLoadedUrl.startsWith(System.getProperty("ydl.url.MH5_URL") + "ceshi/101"))
    }

    @Test
    fun aResultIsSentToARecentExpertWhichFailsWithNoImInTheBuild() {
        val tests = ARouter.getInstance().navigation(ITestsApiService::class.java)
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A bare Activity is the starting context, and the intent that is returned is built
        // directly into the selection page.
        val intent = tests.getSelectConversationActivityIntent(from, 1, "焦虑自评量表", null, 101, "result", null)
        val select = Robolectric.buildActivity(SelectConversationActivity::class.java, intent).setup().get()
        // Polls until the ListView's adapter reports 2 conversations.
        val experts = until { select.findViewById<ListView>(R.id.select_lv)?.takeIf { it.adapter?.count == 2 } }
        // getView builds the second row straight from the adapter, with no layout needed.
        val row = experts.adapter.getView(1, null, experts)
        assertEquals("周老师", row.findViewById<TextView>(R.id.name).text.toString())

        row.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the send that the confirm button triggers run until it fails.
        shadowOf(Looper.getMainLooper()).idle()
        // The send fails with the 发送失败 toast, and the page finishes anyway.
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast())
        assertTrue(select.isFinishing)
    }

    @Test
    fun theSignedInUsersRedPacketsShowOnTheListsAndThePricesAreLessTheLargest() {
        // The user is set in memory only. tearDown clears it again.
        UserManager.setUserResponse(UserResponse().apply { uid = "1001"; accessToken = "token"; userInfo = UserResponse.UserInfo2() })
        // The H5 pages' way to the older list.
        JSInterfaceImpl().test_list("app.example://test_list")
        val older = Robolectric.buildActivity(TestListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val tips = until { older.findViewById<TextView>(R.id.tvTestRedPacketTips).takeIf { it.text.isNotEmpty() } }
        assertEquals("还有2个心理测试红包等你使用", tips.text.toString())

        Router.router("ydl-user://ceshi/list")
        // Three items means the two tests plus the extra row.
        val list = Robolectric.buildActivity(TestCategoryListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // 焦虑自评量表 costs 9.9; the largest red packet is 5.
        val price = until { list.findViewById<RecyclerView>(R.id.rvTestList)?.takeIf { it.adapter!!.itemCount == 3 }?.let { rows ->
            rows.measure(0, 0)
            rows.layout(0, 0, 1080, 4000)
            // The price can be filled before the red packets arrive, so the polling goes on until
            // the first row shows the reduced price: 9.9 − 5 = 4.9.
            rows.getChildAt(0).findViewById<TextView>(R.id.tv_price).takeIf { it.text.toString() == "￥4.9" }
        } }
        // The coupon label is a sibling of the price, so it is found through the price's parent.
        assertEquals("红包抵扣￥5", (price.parent as ViewGroup).findViewById<TextView>(R.id.tv_coupon_money).text.toString())
    }

    @Test
    fun theNativeTestsHomeShowsItsSectionsFromTheDataAndChangeShowsOtherDailyTests() {
        // The native home is built directly, with no intent.
        val home = Robolectric.buildActivity(TestHomeActivity::class.java).setup().get()
        // daily polls until the first daily title equals the one expected and then returns all the
        // titles. Keying on the first title makes the second call wait for the changed set instead
        // of reading the old one.
        val daily = { first: String -> until { home.findViewById<ViewGroup>(R.id.tests_testhome_daily)?.findViewById<ViewGroup>(R.id.ll_root)
                ?.let { cards -> (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() } }
                ?.takeIf { it.firstOrNull() == first } } }
        assertEquals(listOf("焦虑自评量表", "压力知多少", "MBTI 性格测试"), daily("焦虑自评量表"))
        val list = home.findViewById<RecyclerView>(R.id.recyclerview)
        // texts gathers the text of every TextView in the recycler, so the section names can be
        // checked wherever they sit.
        assertTrue(texts(list).containsAll(listOf("情绪压力", "性格探索")))
        // The banners: the hot tests.
        assertEquals(2, (home.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as androidx.viewpager.widget.ViewPager).adapter!!.count)

        tap(home.findViewById(R.id.tests_testhome_dailyRight))
        assertEquals(listOf("你的依恋类型", "焦虑自评量表", "压力知多少"), daily("你的依恋类型"))

        // 猜你想了解: the hot tests again, a row each.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Only children that have a tv_recomTitle count, and the poll waits for exactly 2 of them.
        val recommended = until { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_recomTitle)?.text?.toString() }
                .takeIf { it.size == 2 } }
        assertEquals(listOf("焦虑自评量表", "MBTI 性格测试"), recommended)
    }

    /**
     * The walk is depth-first. A TextView yields its own text, a ViewGroup joins its children's
     * texts in order, and any other view yields nothing.
     */
    private fun texts(view: View): List<String> = if (view is TextView) listOf(view.text.toString())
            else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /** The titles of the tests a list shows, once it shows [count]. */
    private fun titles(count: Int = 2, list: () -> RecyclerView?): List<String> {
        // The extra item is one more than count, and it is expected to be the last child.
        val rows = until { list()?.takeIf { it.adapter!!.itemCount == count + 1 } }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 4000)
        // The rows just before the last child are taken. For example, with count 2 and 3 children,
        // the indices read are 3 − 1 − 2 + 0 = 0 and 1.
        return (0 until count).map { rows.getChildAt(rows.childCount - 1 - count + it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    private fun <T> until(found: () -> T?): T {
        // There are up to 300 rounds. Each one advances the main looper's clock by 100 ms so that
        // delayed tasks run, checks the condition, then sleeps 10 ms for background threads.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            found()?.let { return it }
            Thread.sleep(10)
        }
        // The error is raised only after every round returned null.
        throw AssertionError("not shown")
    }

    /** Drops the app data of this test's server, with no request to the stopped server (a pooled connection to it can retry forever). */
    private fun forgetAppData() {
        // The field is static, which is why the receiver is null, and setting it to null leaves
        // AppDataHolder with no data.
        AppDataHolder::class.java.getDeclaredField("data").apply { isAccessible = true }.set(null, null)
    }
}
