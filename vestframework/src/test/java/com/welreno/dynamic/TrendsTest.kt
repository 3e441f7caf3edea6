/*
 * Drives the trend detail page end to end under Robolectric, against a local stub server started
 * from a JSON file for each test. open() routes a link to the page, builds the activity that was
 * started and idles the main looper so the server's replies reach the views. Each test then taps
 * views, idles or waits, and checks the views, the next started activity, the shown dialogs and
 * toasts, or the requests the server recorded. setUp must run before any routing, because it sets
 * the router's context field and the signed-in user. tearDown idles once more before clearing the
 * user and stopping the server.
 */
package com.welreno.dynamic

import android.os.Looper
import bean.WeChatPayEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obtenia.ydl_router.manager.Router
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity
import com.welreno.dynamic.model.DynamicModel
import com.welreno.dynamic.model.TrendData
import com.welreno.dynamic.model.TrendComment
import com.welreno.dynamic.thank.ThankActivity
import com.welreno.dynamic.trendsDetail.CommonAdapter
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity
import com.welreno.scrollTo
import com.welreno.tap
import com.welreno.user.UserManager
import com.welreno.waitUntil
import com.welreno.ydl_pay.common.CommonPayDialog
import de.greenrobot.event.EventBus
import com.welreno.user.api.bean.UserResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import reply.ZanReplyItem
import standin.vest.VestServer
import java.time.Duration

/** The trends: a trend's link opens it; it is liked and commented on, and the server keeps both; a counsellor's comment is rewarded; an ad trend opens its programme by the digits of its link, and nothing when the link lacks its page or programme. */
@RunWith(RobolectricTestRunner::class)
class TrendsTest {
    /**
     * A new server is started in every setUp and stopped in tearDown; tests read its received()
     * request lines to check what the app posted.
     */
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        // The field is static, so set(null, ...) writes it without an instance; isAccessible lets
        // a field that is not public be written.
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        // Each test runs with this user signed in; tearDown sets it back to null so no later test
        // inherits it.
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"; accessToken = "token"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800000000" }
        })
    }

    @After
    fun tearDown() {
        // Idles first so work still queued on the main looper runs while the user and server still
        // exist, not after they are gone.
        idle()
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun aTrendOpensFromItsLinkIsLikedAndCommentedAndTheServerKeepsBoth() {
        val page = open()
        assertEquals("今天六点起床，跑了三公里，心情好多了。", page.findViewById<TextView>(R.id.text_content).text.toString())
        assertEquals("12", page.findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text.toString())

        // The like count shown goes from 12 to 13 once idle() lets the like's response through.
        tap(page.findViewById(R.id.img_wennuan))
        idle()
        assertEquals("13", page.findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text.toString())
        val edit = page.findViewById<EditText>(R.id.edit_content)
        // The field is tapped before its text is set, as a user would focus it; the send button
        // then sends whatever the field holds.
        tap(edit)
        edit.setText("一起加油")
        tap(page.findViewById(R.id.trend_disscuss_send_tv))
        idle()

        // Opened again, the trend shows the like and the comment the server kept; its back ends the page.
        val again = open()
        assertEquals("13", again.findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text.toString())
        // comments() reads the adapter's data rather than its views, so a comment that is not laid
        // out on screen still counts.
        assertEquals(true, comments(again).contains("一起加油"))
        tap(again.findViewById(R.id.image_back))
        assertTrue(again.isFinishing)
    }

    @Test
    fun aTrendsPictureShowsOnItsPageAndATapOpensItLarge() {
        val page = open()
        val pictures = page.findViewById<RecyclerView>(R.id.list_img)
        // Waits for both the single row and its loaded drawable, since the row and its image
        // arrive separately.
        waitUntil { pictures.childCount == 1 && pictures.getChildAt(0).findViewById<ImageView>(R.id.img_img).drawable != null }
        val picture = pictures.getChildAt(0).findViewById<ImageView>(R.id.img_img)
        // scrollTo runs first so the tap lands on a picture that is on screen.
        scrollTo(picture)
        tap(picture)
        // A started activity is only recorded, not run, so the recorded intent is handed to
        // Robolectric to build the browser.
        val browser = Robolectric.buildActivity(BrowsePicturesActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        // 1/1 is the shown position over the number of pictures; this trend has one.
        assertEquals("1/1", browser.get().findViewById<TextView>(R.id.browse_pictures_num_tv).text.toString())
        val large = browser.get().findViewById<ViewGroup>(R.id.browse_pictures_vp)
        waitUntil { (large.getChildAt(0) as? ImageView)?.drawable != null }
        // The browser counts a visit of the trend.
        waitUntil { server.received().any { it.startsWith("POST /php/sq-active/visit-counter") && it.contains("id=301") } }
        // The browser goes through pause, stop and destroy so that its lifecycle ends within this
        // test.
        browser.pause().stop().destroy()
    }

    @Test
    fun aCounsellorsCommentIsRewardedThroughThePayDialogWhichEndsUnpaid() {
        val trend = open()
        val thank = thank(trend)
        val text = { id: Int -> thank.findViewById<TextView>(id).text.toString() }
        // Waits on the last star label, so all six labels are filled before they are read.
        waitUntil { text(R.id.tv_right_up) == "×5" }
        // The stars offered, each priced at the data's two yuan a star.
        assertEquals(listOf("×1", "价值2.0元", "×3", "价值6.0元", "×5", "价值10.0元"),
            listOf(R.id.tv_left_up, R.id.tv_left_down, R.id.tv_center_up, R.id.tv_center_down, R.id.tv_right_up, R.id.tv_right_down).map(text))
        // The list has a header, so its adapter is a HeaderViewListAdapter and the thank rows come
        // from the wrapped adapter; index 0 is the first thank, not the header.
        val thanks = (thank.findViewById<ListView>(R.id.lv_content).adapter as HeaderViewListAdapter).wrappedAdapter
        assertEquals("谢谢老师的建议", (thanks.getItem(0) as ZanReplyItem).content)

        // Picks the middle option, three stars, whose price of 3 × 2.0 = 6.0 is what the pay
        // dialog must show.
        tap(thank.findViewById(R.id.ll_center))
        tap(thank.findViewById(R.id.rcb_submit))
        // This is a lambda rather than a value, so each wait looks at the dialogs shown at that
        // moment.
        val payDialog = { ShadowDialog.getShownDialogs().filterIsInstance<CommonPayDialog>().firstOrNull() }
        waitUntil { payDialog() != null }
        val pay = payDialog()!!
        waitUntil { pay.findViewById<TextView>(com.welreno.ydl_pay.R.id.tv_pay_money)?.text.toString() == "6.0" }
        // Alipay is chosen, and with no Alipay app present the payment stops at the toast below.
        pay.findViewById<View>(com.welreno.ydl_pay.R.id.rl_ali_pay).performClick()
        pay.findViewById<View>(com.welreno.ydl_pay.R.id.tv_ensure_pay).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "未安装支付宝" }
        // Unpaid: the dialog stays, the page neither closes nor counts the thank.
        assertTrue(pay.isShowing)
        assertFalse(thank.isFinishing)
        // There is still one thank, the one the data began with.
        assertEquals(1, thanks.count)
    }

    @Test
    fun aWeChatResultReachesThePayDialogOnlyWhileItShows() {
        val thank = thank(open())
        // Waits until the submit button has a listener, since a tap before then is not handled.
        waitUntil { thank.findViewById<View>(R.id.rcb_submit).hasOnClickListeners() }
        tap(thank.findViewById(R.id.ll_center))
        tap(thank.findViewById(R.id.rcb_submit))
        waitUntil { ShadowDialog.getShownDialogs().any { it is CommonPayDialog } }
        val pay = ShadowDialog.getShownDialogs().filterIsInstance<CommonPayDialog>().first()
        // WeChat's screen on top stops the page beneath, not the dialog: its refusal is shown.
        EventBus.getDefault().post(WeChatPayEvent(false, "支付已取消"))
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertTrue(EventBus.getDefault().isRegistered(pay))
        // Closed, the dialog takes no later payment's result.
        pay.cancel()
        assertFalse(EventBus.getDefault().isRegistered(pay))
    }

    @Test
    fun aFreeThankWithAMessageIsKeptAndListedWhenThePageOpensAgain() {
        val trend = open()
        val thank = thank(trend)
        waitUntil { thank.findViewById<View>(R.id.rcb_msg_submit).hasOnClickListeners() }
        thank.findViewById<EditText>(R.id.et_msg).setText("谢谢老师，好多了")
        // Counts toasts before sending, so the wait below ends on the toast this send shows,
        // whatever toasts came before.
        val toasts = ShadowToast.shownToastCount()
        tap(thank.findViewById(R.id.rcb_msg_submit))
        waitUntil { ShadowToast.shownToastCount() > toasts }
        // A new thank page opened from the same trend loads its list from the server again.
        val again = thank(trend)
        val thanks = (again.findViewById<ListView>(R.id.lv_content).adapter as HeaderViewListAdapter).wrappedAdapter
        // The kept message follows the data's one thank, so it sits at index 1.
        waitUntil { thanks.count == 2 }
        assertEquals("谢谢老师，好多了", (thanks.getItem(1) as ZanReplyItem).content)
    }

    @Test
    fun anAdWhoseLinkTheAppOpensItselfIsCountedWhenTapped() {
        val page = open()
        // The ad list is given to the page directly rather than loaded from the server; its link
        // routes back into the app, and focId 9 is the id the click counter must receive.
        page.onAdsLoaded(listOf(DynamicModel.AdItem().apply { url = "ydl-user://trends/detail?id=301"; focId = 9 }))
        idle()
        val pager = page.findViewById<ViewPager>(R.id.vp_ads)
        pager.getChildAt(0).performClick()
        // The start is read from the application, not from the page, because the router starts the
        // activity from the application context set in setUp.
        assertEquals(TrendsDetailActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        waitUntil { server.received().any { it.startsWith("POST /php/site/focus-click-counter") && it.contains("foc_id=9") } }
    }

    @Test
    fun anAdTrendOpensItsProgrammeByTheDigitsOfItsLinkAndNothingWhenTheLinkLacksItsPageOrProgramme() {
        val page = open()
        // Each call loads an ad-type trend (multitextType "4") with the given link, clicks its ad
        // block and returns the intent that was started, or null if none was.
        val tap = { link: String? ->
            page.onTrendLoaded(DynamicModel.TrendDetail().apply {
                id = 306; uid = "501"; content = "晚安电台"; multitextType = "4"; bigAttach = emptyList()
                ext = TrendData.TrendItem.Ext().apply { title = "晚安电台"; url = link }
            })
            idle()
            page.findViewById<View>(R.id.item_recommend_trend_ad_rel).performClick()
            shadowOf(page).nextStartedActivity
        }
        // The cases are a missing link, a url jump with no url parameter, and a native jump that
        // names a page but no programme; none of them starts anything.
        for (link in listOf(null, "https://m.ydl.com/ad?jump_type=url&url_page=test_detail", "https://m.ydl.com/ad?jump_type=native&native_page=fm")) {
            assertEquals(null, tap(link))
        }
        // The url parameter decodes to a programme detail link, and the digits 123 in its path
        // become the id in the router parameter.
        val programme = tap("https://m.ydl.com/ad?jump_type=url&url=https%3A%2F%2Fm.ydl.com%2Ffm%2Fdetail%2F123%3Ffrom%3Dad")
        assertEquals("{\"id\":123}", programme.getStringExtra("routerParam"))
    }

    /** The thank page of 林老师's comment, opened by its 赏. */
    private fun thank(trend: TrendsDetailActivity): ThankActivity {
        // Looks for the comment row by its user name among the rows laid out; first() throws if no
        // such row is on screen.
        val comments = trend.findViewById<RecyclerView>(R.id.talk_recyView)
        val row = (0 until comments.childCount).map { comments.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_userName).text.toString() == "林老师" }
        val shang = row.findViewById<View>(R.id.iv_shang)
        scrollTo(shang)
        tap(shang)
        return Robolectric.buildActivity(ThankActivity::class.java, shadowOf(trend).nextStartedActivity).setup().get()
    }

    private fun open(): TrendsDetailActivity {
        // The router starts the page from the application context, so the intent is read from the
        // application's shadow.
        Router.router("ydl-user://trends/detail?id=301")
        val page = Robolectric.buildActivity(TrendsDetailActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        idle()
        return page
    }

    /**
     * Each adapter item is cast to TrendComment; a row of any other type would make the cast
     * throw.
     */
    private fun comments(page: TrendsDetailActivity): List<String> =
        (page.findViewById<RecyclerView>(R.id.talk_recyView).adapter as CommonAdapter<*>).datas.map { (it as TrendComment).content }

    private fun idle() {
        // Runs 20 rounds of advancing the main looper 100 ms and then sleeping 10 ms of real time,
        // about 2 s of looper time and 200 ms of wall time in all. The sleep gives work on other
        // threads time to post back before the next round.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
