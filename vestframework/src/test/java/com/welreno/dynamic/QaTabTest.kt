/*
 * Builds the Q&A tab through QaTab.createFragment, attaches it to a bare FragmentActivity under
 * QaTab.tag, and checks it against the VestServer's vest.json data with no user signed in. The
 * header count, the recommended list and the 推荐 child tab each load on their own, so each is
 * polled with the shared waitUntil before it is read. The answers list is then laid out by hand to
 * create view holders for its first two rows.
 */
package com.welreno.dynamic

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welreno.dynamic.fragment.qa.QATabFragment
import com.welreno.dynamic.fragment.qa.QaTab
import com.welreno.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.vest.VestServer

/** The community's Q&A tab (QaTab, as CommunityFragment builds it): the counts, the recommended questions and the answered ones, best answer first. */
@RunWith(RobolectricTestRunner::class)
class QaTabTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theTabShowsTheCountsTheRecommendedQuestionsAndTheMostLikedAnswers() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val qa = QaTab.createFragment(null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, qa, QaTab.tag).commitNow()

        val header = qa.requireView().findViewById<TextView>(R.id.tv_title)
        // The header is filled only after the counts arrive, and polling on the full string checks
        // the count of 3 as well.
        waitUntil { header.text.toString() == "3 个问题在这里收获了答案" }
        val recommended = qa.requireView().findViewById<RecyclerView>(R.id.recyclerView_1)
        waitUntil { recommended.adapter?.itemCount == 2 }

        // The "推荐" tab is selected first: its answers, most liked first.
        val tab = qa.childFragmentManager.findFragmentByTag("推荐") as QATabFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // At least 2 rather than exactly 2, because the list may count a footer row besides its
        // answers.
        waitUntil { (list.adapter?.itemCount ?: 0) >= 2 }
        // A measure with spec 0 and a 1080×6000 layout bind the first rows, so
        // findViewHolderForAdapterPosition returns them.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 6000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("工作压力大到失眠，怎么调整？", first.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("林老师", first.findViewById<TextView>(R.id.tv_name).text.toString())
        // The like count sits inside the description line, so only the presence of "12 赞同" is
        // checked.
        assertTrue(first.findViewById<TextView>(R.id.tv_desc).text.toString().contains("12 赞同"))
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("和父母总是吵架怎么办？", second.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
