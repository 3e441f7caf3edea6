/*
 * Opens each of the signed-in user's list pages under Robolectric against a VestServer, with user
 * 1001 signed in by setUp and one test switching to user 501. Each test builds its page and waits,
 * through its own polling loop, until the list has the expected number of rows. It then lays the
 * list out by hand and reads row texts, and some tests also check the request the page sent. The
 * collection test finds three tab fragments inside one page and follows a pull to refresh until
 * every tab has asked the server again.
 */
package com.welreno.dynamic

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welreno.dynamic.activity.MyCollectActivity
import com.welreno.dynamic.activity.MyCommentListActivity
import com.welreno.dynamic.activity.MyQAListActivity
import com.welreno.dynamic.activity.MyTrendsActivity
import com.welreno.dynamic.activity.MyVoiceListActivity
import com.welreno.dynamic.api.IDynamicService
import com.welreno.dynamic.fragment.qa.QATabFragment
import com.welreno.dynamic.fragment.voice.MyQAListFragment
import com.welreno.dynamic.fragment.voice.MyVoiceListFragment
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
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import standin.vest.VestServer
import java.time.Duration

/**
 * The signed-in user's lists, as the mine tab opens them through IDynamicService (MyXxxActivity.start):
 * their trends, voices, questions, comments and collection, from the stand-in's data.
 */
@RunWith(RobolectricTestRunner::class)
class MyListsTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        // Every test starts signed in as 1001, the user against whose posts the lists are checked.
        signIn("1001")
    }

    private fun signIn(uid: String) = UserManager.setUserResponse(UserResponse().apply {
        // The uid is set both on the response and on its user info.
        this.uid = uid
        accessToken = "token-$uid"
        userInfo = UserResponse.UserInfo2().apply { this.uid = uid }
    })

    @After
    fun tearDown() {
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun myVoicesAndMyQuestionsHoldOnlyTheUsersPostsOfThatKind() {
        val voices = Robolectric.buildActivity(MyVoiceListActivity::class.java).setup().get()
        val voiceList = voices.findViewById<RecyclerView>(R.id.rv_voice_list)
        waitUntil { voiceList.adapter?.itemCount == 1 }
        assertEquals("今晚散步看到了很美的晚霞。", text(row(voiceList, 0), R.id.tv_expand))
        // The page must ask for this user's content, tid 1001, with contentType 5.
        assertTrue(server.received().any { it.startsWith("POST /java/community/user/content") && it.contains("\"tid\":\"1001\"") && it.contains("\"contentType\":5") })

        val questions = Robolectric.buildActivity(MyQAListActivity::class.java).setup().get()
        val questionList = questions.findViewById<RecyclerView>(R.id.rv_qa_list)
        waitUntil { questionList.adapter?.itemCount == 1 }
        assertEquals("一个人在外地很孤独", text(row(questionList, 0), R.id.tv_title))
    }

    @Test
    fun myCommentsShowWhatEachCommentsOn() {
        val page = Robolectric.buildActivity(MyCommentListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_comment_list)
        // Two rows: the user's own two comments, newest first.
        waitUntil { list.adapter?.itemCount == 2 }
        // Newest first; another member's comment on the same answer is not the user's.
        val onVoice = row(list, 0)
        assertEquals("想家就多打打电话，抱抱你。", text(onVoice, R.id.tv_content))
        assertEquals("想家了，给妈妈打了个电话。", text(onVoice, R.id.tv_content_1))
        val onAnswer = row(list, 1)
        assertEquals("谢谢老师，今晚就试试。", text(onAnswer, R.id.tv_content))
        assertEquals("林老师", text(onAnswer, R.id.tv_name_1))
    }

    @Test
    fun theCollectionHasTheCollectedVoicesQuestionsAndAnswersAndAPullReloadsAllThree() {
        val page = Robolectric.buildActivity(MyCollectActivity::class.java).setup().get()
        // One turn lets the page add its tab fragments before they are looked up.
        idle()
        val fragments = page.supportFragmentManager.fragments
        // single() fails unless exactly one fragment of each type is present.
        val voices = fragments.filterIsInstance<MyVoiceListFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_voice_list)
        val questions = fragments.filterIsInstance<MyQAListFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_qa_list)
        val answers = fragments.filterIsInstance<QATabFragment>().single().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The answers list counts its footer too.
        waitUntil { voices.adapter?.itemCount == 1 && questions.adapter?.itemCount == 1 && (answers.adapter?.itemCount ?: 0) >= 2 }
        assertEquals("想家了，给妈妈打了个电话。", text(row(voices, 0), R.id.tv_expand))
        assertEquals("和父母总是吵架怎么办？", text(row(questions, 0), R.id.tv_title))
        assertEquals("工作压力大到失眠，怎么调整？", text(row(answers, 0), R.id.tv_title))

        // A pull asks each tab again and ends once all three have answered.
        val refresh = page.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srl)
        // autoRefresh starts a pull as if the user had dragged the list down.
        refresh.autoRefresh()
        // Each collect endpoint is asked once when the page opens and once on the pull, so twice
        // each, and the refresh must also have ended.
        waitUntil {
            listOf("aspirations", "questions", "answers").all { kind ->
                server.received().count { it.startsWith("POST /java/community/user/collect-$kind") } == 2
            } && !refresh.isRefreshing
        }
    }

    @Test
    fun myTrendsShowEachOfTheUsersTrendsOnce() {
        // Replaces the user set in setUp, so the trends are fetched for 501.
        signIn("501")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The intent comes from IDynamicService, the same way the mine tab gets it.
        val intent = ServiceLocator.get(IDynamicService::class.java).getMyTrendsActivityIntent(host)
        val page = Robolectric.buildActivity(MyTrendsActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.trends_rcv)
        // The request carries id=501 as a form field, and more than one item means rows are
        // present beyond the footer.
        waitUntil { server.received().any { it.startsWith("POST /php/sq-active/person-active") && it.contains("id=501") } && (list.adapter?.itemCount ?: 0) > 1 }
        // One more turn lets a late load land, so the count below is final.
        idle()
        // The user's two trends, then the footer.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("早起的第一天", text(row(list, 0), R.id.item_trend_title_tv))
        assertEquals("打卡第二天", text(row(list, 1), R.id.item_trend_title_tv))
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        // Lays out at 1080 by 6000 so the wanted row is bound before it is looked up; a null
        // holder fails the !!.
        list.layout(0, 0, 1080, 6000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Runs 100 ms of the main looper's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitUntil(done: () -> Boolean) {
        // At most 300 turns, which is 30 seconds of looper clock, with 10 ms real sleeps between
        // them; the final assert checks once more and fails with the message timed out.
        for (i in 0 until 300) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
