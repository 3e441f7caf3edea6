/*
 * Exercises questions and answers against the VestServer loaded from vest.json with user 1001
 * signed in. It covers publishing an answer on AnswerPublishActivity, reading it back on the Q&A
 * tab and on QuestionDetailActivity, a deleted question, and a reply on CommentDetailActivity.
 * Each page is built directly with the extras its route would carry: question 501, 503 or 999, or
 * comment 851. Tab content lives in child fragments found by the tags 推荐 and 最新, which exist only
 * after loading, so waitUntil polls first for the fragment and then for its rows. holds searches a
 * view tree for text, laying out RecyclerViews first so their rows exist.
 */
package com.welreno.dynamic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.activity.AnswerPublishActivity
import com.welreno.dynamic.activity.QuestionDetailActivity
import com.welreno.dynamic.activity.CommentDetailActivity
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.dynamic.fragment.qa.QTabFragment
import com.welreno.dynamic.fragment.qa.QATabFragment
import com.welreno.dynamic.fragment.qa.QaTab
import com.welreno.user.UserManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.vest.VestServer
import java.time.Duration

/** Questions and answers: an answer written on the answer page (as a question's page opens it) is kept and listed. */
@RunWith(RobolectricTestRunner::class)
class QuestionsTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"
            accessToken = "token-1001"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001" }
        })
    }

    @After
    fun tearDown() {
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun anAnswerOfTwentyCharactersOrMoreIsPublishedAndListedFirstAmongTheNewest() {
        // The page shows the question text passed in EXTRA_QUESTION_CONTENT; the id 503 is what
        // the reply is sent for.
        val controller = Robolectric.buildActivity(AnswerPublishActivity::class.java,
            android.content.Intent().putExtra(AnswerPublishActivity.EXTRA_QUESTION_ID, 503)
                .putExtra(AnswerPublishActivity.EXTRA_QUESTION_CONTENT, "一个人在外地很孤独")).setup()
        val page = controller.get()
        assertEquals("一个人在外地很孤独", page.findViewById<TextView>(R.id.tv_question).text.toString())
        val input = page.findViewById<android.widget.EditText>(R.id.et_answer)
        val publish = page.findViewById<TextView>(R.id.tv_publish)

        // Too short: refused on the page, nothing sent.
        input.setText("多出去走走")
        publish.performClick()
        idle()
        // The toast is matched only by its start, so the rest of its length message is not pinned.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入20~"))
        assertFalse(server.received().any { it.startsWith("POST /java/community/question/reply") })

        // This answer is well over 20 characters, so it passes the page's length check.
        val answer = "试着在新城市找一个固定的爱好小组，每周去一次，慢慢就会有熟悉的人了。"
        input.setText(answer)
        publish.performClick()
        // The page finishes once the answer has gone through, and a thank-you toast follows.
        waitUntil { page.isFinishing }
        assertEquals("感谢你的回答", ShadowToast.getTextOfLatestToast())

        // The Q&A tab's newest answers now begin with it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val qa = QaTab.createFragment(null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, qa, QaTab.tag).commitNow()
        // The tab strip is clicked only after the 推荐 child fragment exists, which shows the tab
        // has loaded.
        waitUntil { qa.childFragmentManager.findFragmentByTag("推荐") != null }
        // The user picks 最新 (the tabs' first).
        val tabStrip = qa.requireView().findViewById<android.view.ViewGroup>(R.id.i_tab).getChildAt(0) as android.view.ViewGroup
        tabStrip.getChildAt(0).performClick()
        waitUntil { qa.childFragmentManager.findFragmentByTag("最新") != null }
        // The QATabFragment list is taken once. The wait then checks each of those fragments for a
        // first row titled with question 503, which is how the new answer shows.
        val tabs = qa.childFragmentManager.fragments.filterIsInstance<QATabFragment>()
        waitUntil { tabs.any { tab -> firstTitle(tab) == "一个人在外地很孤独" } }

        // The question's page lists it with its time as the other answers have it, and where its writer is.
        val question = Robolectric.buildActivity(QuestionDetailActivity::class.java,
            android.content.Intent().putExtra("questionId", 503)).setup().get()
        waitUntil { question.supportFragmentManager.findFragmentByTag("最新")?.view != null }
        val list = question.supportFragmentManager.findFragmentByTag("最新")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { holds(list, answer) }
        // Finds the row that holds the answer's text and reads its info line.
        val info = (0 until list.adapter!!.itemCount).map { row(list, it) }.first { holds(it, answer) }.findViewById<TextView>(R.id.tv_info)
        // The info line must read as a date and a time to the minute, two spaces, then IP:上海. The
        // actual text is the assertion message, so a failure shows what was there.
        assertTrue(info.text.toString(), info.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d  IP:上海")))
    }

    @Test
    fun aDoubleTapOnPublishSendsTheAnswerOnce() {
        val page = Robolectric.buildActivity(AnswerPublishActivity::class.java,
            android.content.Intent().putExtra(AnswerPublishActivity.EXTRA_QUESTION_ID, 503)).setup().get()
        page.findViewById<android.widget.EditText>(R.id.et_answer).setText("试着在新城市找一个固定的爱好小组，每周去一次。")
        val publish = page.findViewById<TextView>(R.id.tv_publish)
        // performClick runs synchronously, so both clicks reach the page before the first request
        // can return. Only one reply request may be recorded.
        publish.performClick()
        publish.performClick()
        waitUntil { page.isFinishing }
        // One more looper pass after finishing gives a late second request time to show up before
        // counting.
        idle()
        assertEquals(1, server.received().count { it.startsWith("POST /java/community/question/reply") })
    }

    @Test
    fun aQuestionOpensWithItsAnswersNewestFirstAndItsAnswerButtonOpensTheAnswerPage() {
        // As a row of the Q&A list opens it (its route with the question's id).
        val page = Robolectric.buildActivity(QuestionDetailActivity::class.java,
            android.content.Intent().putExtra("questionId", 501)).setup().get()
        waitUntil { page.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertEquals("最近项目很多，每天都睡不着。", page.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("小北", page.findViewById<TextView>(R.id.tv_name).text.toString())
        // The counts appear as answers, then reads, with four spaces between them.
        assertEquals("2 个回答    359 次阅读", page.findViewById<TextView>(R.id.tv_read).text.toString())
        // Two members warmed it: their avatars.
        waitUntil { page.findViewById<RecyclerView>(R.id.rv_icon).adapter?.itemCount == 2 }

        // The question page's tabs are QTabFragment, not the QATabFragment of the Q&A tab. The
        // cast fails otherwise.
        val newest = page.supportFragmentManager.findFragmentByTag("最新") as QTabFragment
        val list = newest.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        // Newest first: 阿晴's answer must come before 林老师's.
        assertEquals("阿晴", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("林老师", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())

        page.findViewById<View>(R.id.tv_answer).performClick()
        // The answer button starts AnswerPublishActivity from this page. The 0 passed to
        // getIntExtra is the default if the id extra were missing.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(AnswerPublishActivity::class.java.name, next.component?.className)
        assertEquals(501, next.getIntExtra(AnswerPublishActivity.EXTRA_QUESTION_ID, 0))
    }

    @Test
    fun aQuestionNoLongerThereShowsItIsDeleted() {
        val page = Robolectric.buildActivity(QuestionDetailActivity::class.java,
            android.content.Intent().putExtra("questionId", 999)).setup().get()
        // The server's reply for question 999 drives the empty state: tv_empty shows the deleted
        // text and the refresh layout srl is hidden.
        waitUntil { page.findViewById<TextView>(R.id.tv_empty).text.toString() == "内容已删除" }
        assertEquals(View.GONE, page.findViewById<View>(R.id.srl).visibility)
    }

    @Test
    fun aCommentOnAnAnswerShowsTheAnswerAndItsRepliesAndAReplyIsKeptAndShown() {
        // As a row of the user's comments opens it (its route with the comment's id).
        val page = Robolectric.buildActivity(CommentDetailActivity::class.java,
            android.content.Intent().putExtra("commentId", 851)).setup().get()
        waitUntil { page.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertEquals("谢谢老师，今晚就试试。", page.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("林老师", page.findViewById<TextView>(R.id.tv_name_1).text.toString())
        val replies = page.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (replies.adapter?.itemCount ?: 0) >= 1 && holds(replies, "有效果记得来说说。") }

        // The reply button on the first reply row opens the comment box, a fragment tagged
        // publish_comment.
        row(replies, 0).findViewById<View>(R.id.tv_reply).performClick()
        idle()
        val box = page.supportFragmentManager.findFragmentByTag("publish_comment") as PublishCommentDialog
        box.requireView().findViewById<android.widget.EditText>(R.id.et).setText("好的，一周后来反馈")
        box.requireView().findViewById<View>(R.id.tv_publish).performClick()
        waitUntil { holds(replies, "好的，一周后来反馈") }
        // The sent body must carry parentId 854 rather than the page's comment id 851.
        assertTrue(server.received().any { it.startsWith("POST /java/community/comment/post") && it.contains("\"parentId\":854") })

        // Kept: the comment's page shows it when opened again.
        val again = Robolectric.buildActivity(CommentDetailActivity::class.java,
            android.content.Intent().putExtra("commentId", 851)).setup().get()
        val list = again.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { holds(list, "好的，一周后来反馈") }
    }

    /**
     * Lays the list out at 1080×6000 so the holder at position exists. The !! throws for a row
     * past that height.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first text search. TextViews match when their text contains text, and ViewGroups match
     * when any child does. Each RecyclerView met is laid out 1080×6000 first so its rows are bound
     * before its children are walked, and rows below that height are not searched.
     */
    private fun holds(view: View, text: String): Boolean {
        if (view is RecyclerView) {
            view.measure(0, 0)
            view.layout(0, 0, 1080, 6000)
        }
        return when (view) {
            is TextView -> view.text.toString().contains(text)
            is android.view.ViewGroup -> (0 until view.childCount).any { holds(view.getChildAt(it), text) }
            else -> false
        }
    }

    /**
     * Returns null while the tab has no view, no items or no bound first row. waitUntil then
     * simply polls again instead of throwing.
     */
    private fun firstTitle(tab: QATabFragment): String? {
        val list = tab.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        if ((list.adapter?.itemCount ?: 0) == 0) return null
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        val row: View = list.findViewHolderForAdapterPosition(0)?.itemView ?: return null
        return row.findViewById<TextView>(R.id.tv_title)?.text?.toString()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Polls up to 300 rounds of 100 ms looper time plus 10 ms real sleep, then asserts once more
     * so a timeout fails with "timed out".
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
