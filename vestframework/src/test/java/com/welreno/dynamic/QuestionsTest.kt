package com.welreno.dynamic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.activity.AnswerPublishActivity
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
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入20~"))
        assertFalse(server.received().any { it.startsWith("POST /java/community/question/reply") })

        val answer = "试着在新城市找一个固定的爱好小组，每周去一次，慢慢就会有熟悉的人了。"
        input.setText(answer)
        publish.performClick()
        waitUntil { page.isFinishing }
        assertEquals("感谢你的回答", ShadowToast.getTextOfLatestToast())

        // The Q&A tab's newest answers now begin with it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val qa = QaTab.createFragment(null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, qa, QaTab.tag).commitNow()
        waitUntil { qa.childFragmentManager.findFragmentByTag("推荐") != null }
        // The user picks 最新 (the tabs' first).
        val tabStrip = qa.requireView().findViewById<android.view.ViewGroup>(R.id.i_tab).getChildAt(0) as android.view.ViewGroup
        tabStrip.getChildAt(0).performClick()
        waitUntil { qa.childFragmentManager.findFragmentByTag("最新") != null }
        val tabs = qa.childFragmentManager.fragments.filterIsInstance<QATabFragment>()
        waitUntil { tabs.any { tab -> firstTitle(tab) == "一个人在外地很孤独" } }
    }

    private fun firstTitle(tab: QATabFragment): String? {
        val list = tab.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        if ((list.adapter?.itemCount ?: 0) == 0) return null
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        val row: View = list.findViewHolderForAdapterPosition(0)?.itemView ?: return null
        return row.findViewById<TextView>(R.id.tv_title)?.text?.toString()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
