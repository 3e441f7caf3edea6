/*
 * Drives the user-page flow under Robolectric against a VestServer loaded from vest.json. A route
 * opens a trend's detail page, and a tap on its author's avatar opens MembersActivity, where the
 * test follows and then blocks that member. setUp has to run in this order: start the server,
 * point ARouter's held context at this test's application, then sign in user 1001 so the follow
 * and block actions have a user. openAuthor runs twice, so the second, freshly built page shows
 * only what the server kept. idle pumps the main looper between steps because the pages load
 * asynchronously.
 */
package com.welreno.dynamic

import android.content.DialogInterface
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obtenia.ydl_router.manager.Router
import com.welreno.dynamic.members.MembersActivity
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.vest.VestServer
import java.time.Duration

/** A user's page, opened from a trend's author: followed, then blocked, and the server keeps the block. */
@RunWith(RobolectricTestRunner::class)
class MembersTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        // Started before anything routes or loads, because the pages fetch from it during setup().
        // tearDown stops it.
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        // The follow and block actions need a signed-in user. tearDown sets it back to null, so
        // the next test starts signed out.
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"; accessToken = "token"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800000000" }
        })
    }

    @After
    fun tearDown() {
        // Drains pending looper work before the user is cleared and the server stopped, so late
        // responses from this test are handled while the server is still up.
        idle()
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun theAuthorsPageIsFollowedAndBlockedAndShowsTheBlockWhenOpenedAgain() {
        val member = openAuthor()
        assertEquals("晴天", member.findViewById<TextView>(R.id.members_top_user_tv).text.toString())
        member.findViewById<android.view.View>(R.id.members_top_user_focus_ortion_rel).performClick()
        idle()
        assertEquals("已关注", member.findViewById<TextView>(R.id.members_top_user_focus_ortion_tv).text.toString())

        // The top-right button raises a menu dialog. Its first item is clicked, then the
        // AlertDialog that follows is accepted with its positive button.
        member.findViewById<android.view.View>(R.id.members_title_top_right_tv).performClick()
        val menu = ShadowDialog.getLatestDialog()
        // The menu's list may not carry android.R.id.list, so the window's decor view is searched
        // for the first ListView instead.
        val items = menu.findViewById<ListView>(android.R.id.list) ?: findList(menu.window!!.decorView)
        items.performItemClick(items.getChildAt(0), 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("已屏蔽", member.findViewById<TextView>(R.id.members_top_user_focus_ortion_tv).text.toString())

        // A second openAuthor builds new activities that load again from the server, so this label
        // shows the block was kept and not only set on the old page.
        assertEquals("已屏蔽", openAuthor().findViewById<TextView>(R.id.members_top_user_focus_ortion_tv).text.toString())
    }

    /**
     * Routes to trend 301, takes the intent the router started from the application's shadow, and
     * builds that TrendsDetailActivity. The avatar click then starts MembersActivity, built from
     * the trend page's next started intent. nextStartedActivity removes each intent it returns, so
     * a second call gets fresh pages.
     */
    private fun openAuthor(): MembersActivity {
        Router.router("ydl-user://trends/detail?id=301")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val trend = Robolectric.buildActivity(TrendsDetailActivity::class.java, app.nextStartedActivity).setup().get()
        idle()
        trend.findViewById<android.view.View>(R.id.item_recommend_trend_user_head_iv).performClick()
        val member = Robolectric.buildActivity(MembersActivity::class.java, shadowOf(trend).nextStartedActivity).setup().get()
        idle()
        return member
    }

    /**
     * Depth-first search for the first ListView. A ViewGroup branch with no ListView makes
     * firstNotNullOf throw, and runCatching turns that into null so the search moves on to the
     * next child.
     */
    private fun findList(view: android.view.View): ListView =
        if (view is ListView) view else (0 until (view as android.view.ViewGroup).childCount)
            .map { view.getChildAt(it) }.filter { it is ListView || it is android.view.ViewGroup }
            .firstNotNullOf { runCatching { findList(it) }.getOrNull() }

    private fun idle() {
        // Twenty rounds of 100 ms of looper time with 10 ms of real sleep, about 2 s of simulated
        // time, so background threads can post their results to the main looper.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
