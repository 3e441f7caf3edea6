/*
 * Robolectric tests of AnswerDetailActivity opened with an answerId extra. The answer's text and
 * author load from VestServer, and its comments appear in its RecyclerView. A comment sent through
 * PublishCommentDialog raises the count and is still there when the page is opened again. setUp
 * signs a user in through UserManager and tearDown clears it. holds searches a view tree for text,
 * and the local waitUntil drives the looper in 100 ms steps.
 */
package com.welreno.dynamic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.dynamic.activity.AnswerDetailActivity
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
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
import standin.vest.VestServer
import java.time.Duration

/** An answer's page, opened as a question's answer list opens it (the route with the answer's id). */
@RunWith(RobolectricTestRunner::class)
class AnswerDetailTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        // The user is set before any page is built, so pages see uid 1001 as signed in from the
        // moment they are created.
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"
            accessToken = "token-1001"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001" }
        })
    }

    @After
    fun tearDown() {
        // The user is cleared before the server stops, so the next test starts signed out.
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun anAnswerShowsItsTextAndACommentOnItIsKeptAndShown() {
        val page = open(601)
        waitUntil { page.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertTrue(page.findViewById<TextView>(R.id.tv_content).text.startsWith("先把睡前一小时留给放松"))
        assertEquals("林老师", page.findViewById<TextView>(R.id.tv_name).text.toString())
        val comments = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { holds(comments, "谢谢老师，今晚就试试。") }
        // The server already holds two comments for answer 601.
        assertEquals("评论 2", page.findViewById<TextView>(R.id.tv_comment_count).text.toString())

        page.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        // The idle above lets the dialog's fragment transaction run, so the dialog can be found by
        // the tag it was shown with.
        val box = page.supportFragmentManager.findFragmentByTag("publish_comment") as PublishCommentDialog
        box.requireView().findViewById<EditText>(R.id.et).setText("说得很实在，收藏了")
        box.requireView().findViewById<View>(R.id.tv_publish).performClick()
        // The count goes from 2 to 3 once the new comment is added.
        waitUntil { page.findViewById<TextView>(R.id.tv_comment_count).text.toString() == "评论 3" }
        assertTrue(holds(comments, "说得很实在，收藏了"))

        // Kept: the answer's page shows it when opened again.
        val again = open(601)
        waitUntil { holds(again.findViewById(R.id.recyclerView), "说得很实在，收藏了") }
    }

    @Test
    fun anAnswerersAvatarOpensTheirPage() {
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        val page = open(602)
        waitUntil { page.findViewById<TextView>(R.id.tv_name).text.toString() == "阿晴" }
        page.findViewById<View>(R.id.iv_icon).performClick()
        // The avatar starts an activity whose uid extra is the answerer's, 2002. getIntExtra's
        // default of 0 would show that the extra was missing.
        assertEquals(2002, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getIntExtra("uid", 0))
    }

    /**
     * setup() creates, starts and resumes the page before it is returned.
     */
    private fun open(answerId: Int) =
        Robolectric.buildActivity(AnswerDetailActivity::class.java, Intent().putExtra("answerId", answerId)).setup().get()

    private fun holds(view: View, text: String): Boolean {
        if (view is RecyclerView) {
            // A RecyclerView is laid out within 1080 by 6000 before it is searched, because only
            // bound rows exist as child views. The recursion below also lays out lists nested
            // inside the tree.
            view.measure(0, 0)
            view.layout(0, 0, 1080, 6000)
        }
        return when (view) {
            is TextView -> view.text.toString().contains(text)
            is ViewGroup -> (0 until view.childCount).any { holds(view.getChildAt(it), text) }
            else -> false
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * This follows the same scheme as com.welreno.waitUntil, built on this class's idle().
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
