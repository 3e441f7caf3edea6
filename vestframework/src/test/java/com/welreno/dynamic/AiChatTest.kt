/*
 * Drives the AI chat pages under Robolectric against a VestServer, which is started from a JSON
 * data file before each test and stopped after it. Each chat test routes the chat link and builds
 * the started activity from the intent Robolectric recorded. It waits for the countdown to read
 * 30分钟 before typing, then clicks send and polls both the list and the requests the server
 * received. Rows are found by laying the RecyclerView out by hand, so a check can read the last
 * row's text or its like icon. Two tests start instead from AiChatLauncher on a bare
 * FragmentActivity and follow it to the model page and, once signed in, to the chat.
 */
package com.welreno.dynamic

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_router.manager.Router
import com.welreno.dynamic.ai.AiModelActivity
import com.welreno.dynamic.ai.chat.AiChatActivity
import com.welreno.dynamic.ai.chat.AiChatLauncher
import com.welreno.dynamic.ai.chat.AiChatRecordAdapter
import com.welreno.dynamic.ai.chat.ChatItem
import com.welreno.dynamic.ai.chat.ChatMessage
import com.welreno.dynamic.ai.chat.AiChatViewModel
import com.welreno.announcements
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.waitUntil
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

/** The AI companion's chat, opened by its link: what is said goes to the backend's AI, whose answer shows. */
@RunWith(RobolectricTestRunner::class)
class AiChatTest {
    /**
     * Set afresh in setUp for each test; tests match its received requests by their leading method
     * and path and search them for body text.
     */
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        // The field is reached by reflection, so access has to be forced; set(null, …) works
        // because the field is static.
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // UserManager is reached statically, so without this reset a user signed in by one test
        // would still be signed in for the next.
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun theLinkOpensTheChatAndTheAnswerFollowsWhatWasSaid() {
        Router.router("ydl-user://ai/chat")
        // nextStartedActivity takes the intent off Robolectric's record of started activities, so
        // each test sees only what its own call started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AiChatActivity::class.java.name, started.component!!.className)
        // Building from that intent gives the page the extras the router put; setup() takes it
        // through create, start and resume.
        val chat = Robolectric.buildActivity(AiChatActivity::class.java, started).setup().get()
        val countdown = chat.findViewById<TextView>(R.id.tv_countdown)
        // The test types only after the countdown shows 30分钟, which it uses as the sign that the
        // page has loaded.
        waitUntil { countdown.text.toString() == "30分钟" }

        chat.findViewById<EditText>(R.id.et).setText("最近总是失眠，怎么办")
        chat.findViewById<TextView>(R.id.btn_send).performClick()

        val rv = chat.findViewById<RecyclerView>(R.id.rv)
        // The answer comes back asynchronously, so the test polls until the last row's text begins
        // with the expected reply.
        waitUntil { lastText(rv).startsWith("失眠真的很折磨人") }
        // One row was there before sending, and a send inserts two rows (see the announcement
        // test), so 1 + 2 = 3.
        assertEquals(3, rv.adapter!!.itemCount)
        // The typed text must have reached the server in the body of the chat POST.
        assertTrue(server.received().any { it.startsWith("POST /gen/api/aichat/v2/chats") && it.contains("最近总是失眠") })
    }

    @Test
    fun aTextWithASensitiveWordIsAnsweredHereAndNeverReachesTheAi() {
        Router.router("ydl-user://ai/chat")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val chat = Robolectric.buildActivity(AiChatActivity::class.java, started).setup().get()
        waitUntil { chat.findViewById<TextView>(R.id.tv_countdown).text.toString() == "30分钟" }

        chat.findViewById<EditText>(R.id.et).setText("想聊聊赌博的事")
        chat.findViewById<TextView>(R.id.btn_send).performClick()

        val rv = chat.findViewById<RecyclerView>(R.id.rv)
        // A sensitive word is answered with AiChatViewModel.BLACK in the list itself; the next
        // line then checks that no chat POST was made at all.
        waitUntil { lastText(rv) == AiChatViewModel.BLACK }
        assertTrue(server.received().none { it.startsWith("POST /gen/api/aichat/v2/chats") })
    }

    @Test
    fun newRowsAreAnnouncedAsInsertedAtTheEndAndTheFormerLastRowRedrawn() {
        Router.router("ydl-user://ai/chat")
        val chat = Robolectric.buildActivity(AiChatActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitUntil { chat.findViewById<TextView>(R.id.tv_countdown).text.toString() == "30分钟" }
        // Recording starts only after the page has loaded, so announcements for the initial row
        // are not counted.
        val seen = announcements(chat.findViewById<RecyclerView>(R.id.rv).adapter!!)

        chat.findViewById<EditText>(R.id.et).setText("最近总是失眠，怎么办")
        chat.findViewById<TextView>(R.id.btn_send).performClick()
        // With one row at position 0, a send redraws that former last row (changed 0 1) and
        // inserts two rows after it (inserted 1 2).
        assertEquals(listOf("changed 0 1", "inserted 1 2"), seen)

        seen.clear()
        // A new adapter starts with no rows, so adding one has no former last row to redraw and
        // only inserted 0 1 is announced.
        val fresh = AiChatRecordAdapter(owner = chat, viewModel = AiChatViewModel(chat))
        announcements(fresh, seen)
        fresh.addMessage(ChatItem(ChatMessage(content = "你好"), isAiSide = true))
        assertEquals(listOf("inserted 0 1"), seen)
    }

    @Test
    fun likeOnTheLastAnswerTogglesThatAnswersOwnVoteWhicheverRowWasBoundLast() {
        Router.router("ydl-user://ai/chat")
        val chat = Robolectric.buildActivity(AiChatActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitUntil { chat.findViewById<TextView>(R.id.tv_countdown).text.toString() == "30分钟" }
        chat.findViewById<EditText>(R.id.et).setText("最近总是失眠，怎么办")
        chat.findViewById<TextView>(R.id.btn_send).performClick()
        val rv = chat.findViewById<RecyclerView>(R.id.rv)
        waitUntil { lastText(rv).startsWith("失眠真的很折磨人") }
        // Re-read on each call, so every wait sees the PATCH requests received so far.
        val votes = { server.received().filter { it.startsWith("PATCH /gen/api/aichat/v2/chats/") } }

        lastRow(rv)!!.itemView.findViewById<View>(R.id.iv_zan).performClick()
        // The vote counts as done when the server has one PATCH and the last row's like icon shows
        // full alpha.
        waitUntil { votes().size == 1 && lastRow(rv)!!.itemView.findViewById<View>(R.id.iv_zan).alpha == 1f }
        // The user's own row is bound again, as when the list is scrolled back.
        val adapter = rv.adapter!!
        // Binds position 1 into a holder of its own and leaves the list's rows as they are. The
        // second click must still undo the answer's own vote (favourite 0) rather than act on the
        // row bound last.
        adapter.bindViewHolder(adapter.createViewHolder(rv, adapter.getItemViewType(1)), 1)
        lastRow(rv)!!.itemView.findViewById<View>(R.id.iv_zan).performClick()
        waitUntil { votes().size == 2 }
        // The first PATCH casts the vote and the second withdraws it.
        assertTrue(votes()[0].contains("\"favourite\":1"))
        assertTrue(votes()[1].contains("\"favourite\":0"))
    }

    @Test
    fun theCommunitysAiEntryOpensTheModelPageWithTheServersModels() {
        // A bare FragmentActivity is enough as the host that AiChatLauncher.open starts from.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        AiChatLauncher.open(host)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AiModelActivity::class.java.name, started.component!!.className)
        val models = Robolectric.buildActivity(AiModelActivity::class.java, started).setup().get()

        // The model page fills in from the server, so its name is polled before the other fields
        // are read.
        waitUntil { models.binding.tvName.text.toString() == "AI小壹 · 陪你聊聊" }
        assertEquals("温柔的倾听者，陪你聊聊心事", models.binding.tvDesc.text.toString())
        assertEquals("和小壹聊聊", models.binding.tvTip.text.toString())
        // The models, and the explore entry after them.
        assertEquals(3, models.binding.rv.adapter!!.itemCount)
    }

    @Test
    fun theChatTappedAfterSigningInOpensOnceTheUsersAiInfoArrives() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        AiChatLauncher.open(host)
        val models = Robolectric.buildActivity(AiModelActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitUntil { models.binding.tvTip.text.toString() == "和小壹聊聊" }
        // Signed out, the chat button opens the sign-in page; signed in there, the user taps it again.
        models.binding.button.performClick()
        assertEquals("com.welreno.user.ui.login.RegisterAndLoginActivity",
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        // Sign-in is simulated by setting the user response directly, with uid 1001 and its token.
        UserManager.setUserResponse(UserResponse().apply {
            accessToken = "token-1001"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001" }
        })
        models.binding.button.performClick()

        // peekNextStartedActivity leaves the intent in place; the chat is polled for because it
        // may start only after a later response.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == AiChatActivity::class.java.name }
    }

    /**
     * Yields an empty string while the last row is not bound or has no message view, so waits can
     * poll before the answer exists.
     */
    private fun lastText(rv: RecyclerView): String =
        lastRow(rv)?.itemView?.findViewById<TextView>(R.id.tvAiChatMsgContent)?.text?.toString() ?: ""

    /**
     * On every call it measures with 0, 0 (unspecified) and lays the list out at 1080 by 4000
     * pixels, so rows added since the last call are bound. findViewHolderForAdapterPosition gives
     * null for a position that has no laid-out holder.
     */
    private fun lastRow(rv: RecyclerView): RecyclerView.ViewHolder? {
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(rv.adapter!!.itemCount - 1)
    }
}
