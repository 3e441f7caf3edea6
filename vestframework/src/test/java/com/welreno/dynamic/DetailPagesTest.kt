/*
 * Opens the community's detail pages by class under Robolectric against a VestServer, each with
 * the extra its page reads (planetId, topicId, voiceId, uid), and drives them with window-level
 * taps. Most tests sign in by setting a UserResponse and wait on the page's loaded text. They then
 * act through taps or clicks and check both what is shown and what the server received or now
 * returns. Dialogs are found through the fragment managers by their tags, and lists are laid out
 * by hand before their rows are read. Server state is read around the app, with a direct HTTP POST
 * or GET to the base URL in the ydl.url.JAVA_BASE_URL system property.
 */
package com.welreno.dynamic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.view.loadMore.LoadMoreWrapper
import com.obtenia.ydlcommon.view.FollowButton
import com.welreno.dynamic.activity.PersonalDetailActivity
import com.welreno.dynamic.activity.PlanetDetailActivity
import com.welreno.dynamic.activity.TopicDetailActivity
import com.welreno.dynamic.activity.VoiceDetailActivity
import com.welreno.dynamic.dialog.DynamicMoreDialog
import com.welreno.dynamic.dialog.IntroductionDialog
import com.welreno.dynamic.dialog.ShareDialog
import com.welreno.dynamic.dialog.ToReportDialog
import com.welreno.dynamic.dialog.PublishCommentDialog
import com.welreno.dynamic.fragment.VoiceQusetionFragment
import com.welreno.dynamic.fragment.voice.VoiceTab
import com.welreno.tap
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.waitUntil
import org.json.JSONObject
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
import standin.vest.VestServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The community's detail pages (their `dynamic` route table is not in yet: opened by class, with the extras their
 * callers send): a planet of the planet list, a topic, a voice and its comments, its poster's page.
 */
@RunWith(RobolectricTestRunner::class)
class DetailPagesTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Clears the statically held user, so a test that signs in does not leave later tests
        // signed in.
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun aPlanetOfThePlanetListOpensWithItsVoicesAndIsJoined() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val voice = VoiceTab.createFragment(null)
        // commitNow attaches the fragment synchronously, so requireView below already has the
        // list.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, voice, VoiceTab.tag).commitNow()
        val planets = voice.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The planet list loads from the server, so the test waits for its two rows.
        waitUntil { planets.adapter?.itemCount == 2 }
        planets.measure(0, 0)
        // Laid out by hand at 1080 by 400 so that the first row is bound and
        // findViewHolderForAdapterPosition(0) is not null.
        planets.layout(0, 0, 1080, 400)
        assertEquals("职场星球", planets.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_planet).text.toString())

        // The row's planetId (/dynamic/PlanetDetailActivity) of 职场星球.
        val page = Robolectric.buildActivity(PlanetDetailActivity::class.java, Intent().putExtra("planetId", 21)).setup().get()
        // The toolbar title is set once the planet's details arrive.
        waitUntil { page.findViewById<Toolbar>(R.id.toolbar).title?.toString() == "职场星球" }
        assertEquals("工作里的压力与成长，在这里说出来", page.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertTrue(shownInFirstTab(page, "今天终于把拖了很久的报告交了，轻松了好多。"))
        // The page must ask for its contents with the planetId it was given, 21.
        assertTrue(server.received().any { it.startsWith("POST /java/community/planet/content") && it.contains("\"planetId\":21") })

        // Join, signed in: the planet's follow button in its header.
        signIn()
        val join = page.findViewById<FollowButton>(R.id.follow)
        // The button starts out not joined.
        assertFalse(join.mIsFollow)
        // tap dispatches to the window at the button's centre, so an overlapping view would take
        // the touch instead.
        tap(join)
        waitUntil { join.mIsFollow }
        // The join must send a favourite request that carries targetId 21 and the targetType the
        // test expects, 20.
        assertTrue(server.received().any { it.startsWith("POST /java/community/interaction/favorite") && it.contains("\"targetType\":20") && it.contains("\"targetId\":21") })
    }

    @Test
    fun aTopicShowsItsTrends() {
        val page = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topicId", 11)).setup().get()
        // The title is only required to contain 睡眠, and it is set once the topic's details arrive.
        waitUntil { page.findViewById<Toolbar>(R.id.toolbar).title?.contains("睡眠") == true }
        assertTrue(page.findViewById<TextView>(R.id.tv_planet).text.contains("职场星球"))
        assertTrue(shownInFirstTab(page, "今天终于把拖了很久的报告交了，轻松了好多。"))
        // The page must ask for its contents with the topicId it was given, 11.
        assertTrue(server.received().any { it.startsWith("POST /java/community/topic/content") && it.contains("\"topicId\":11") })
    }

    @Test
    fun aCommentPublishedOnAVoiceIsKeptAndShown() {
        val page = openVoiceSignedIn()
        val box = openCommentBox(page)
        val et = box.requireView().findViewById<EditText>(R.id.et)
        // The field is tapped first, as a user would, before its text is set.
        tap(et)
        et.setText("谢谢大家的鼓励")
        tap(box.requireView().findViewById(R.id.tv_publish))
        // The voice opened with one comment, so 评论 2 shows that the new comment was counted.
        waitUntil { page.findViewById<TextView>(R.id.tv_comment_count).text.toString() == "评论 2" }
        assertTrue(shownInComments(page, "谢谢大家的鼓励"))
        // No row may show a location label printed from a null value.
        assertFalse(shownInComments(page, "IP:null"))

        // Asks the server directly for the comments on voice 701, so the comment is proven kept
        // and not only shown.
        val kept = post("community/comment/search", JSONObject().put("entityId", 701).put("entityType", 1).put("pageNo", 1))
            .getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals("谢谢大家的鼓励", kept.getString("content"))
        // The poster the server stored is the signed-in user, under their nickname.
        assertEquals("小明", kept.getJSONObject("poster").getString("nickName"))
    }

    @Test
    fun theCommentBoxKeepsAnUnsentDraftAndSendsNoBlankText() {
        val page = openVoiceSignedIn()
        var box = openCommentBox(page)
        val publish = box.requireView().findViewById<View>(R.id.tv_publish)
        // Whitespace alone must leave publish disabled, and any real text must enable it.
        box.requireView().findViewById<EditText>(R.id.et).setText("   ")
        assertFalse(publish.isEnabled)
        box.requireView().findViewById<EditText>(R.id.et).setText("还没写完")
        assertTrue(publish.isEnabled)
        box.dismiss()
        // Runs the looper so that the dismissal finishes before the box is opened again and looked
        // up by its tag.
        idle()

        box = openCommentBox(page)
        // The unsent draft survives closing and reopening the box.
        assertEquals("还没写完", box.requireView().findViewById<EditText>(R.id.et).text.toString())
        box.requireView().findViewById<View>(R.id.tv_publish).performClick()
        waitUntil { page.findViewById<TextView>(R.id.tv_comment_count).text.toString() == "评论 2" }
        // After a send, a newly opened box starts empty.
        assertEquals("", openCommentBox(page).requireView().findViewById<EditText>(R.id.et).text.toString())
    }

    @Test
    fun aCommentIsLikedAndUnlikedWithItsCount() {
        val page = openVoiceSignedIn()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // Lays the list out again and reads the first row's count on every call, since the row may
        // be rebound after a like.
        val like = { list.measure(0, 0); list.layout(0, 0, 1080, 8000); list.getChildAt(0).findViewById<TextView>(R.id.tv_like) }
        assertEquals("2", like().text.toString())
        like().performClick()
        waitUntil { like().text.toString() == "3" }
        // The server must record the like, not only the row's count.
        assertTrue(post("community/comment/search", JSONObject().put("entityId", 701).put("entityType", 1))
            .getJSONObject("data").getJSONArray("list").getJSONObject(0).getBoolean("liked"))
        like().performClick()
        // A second click unlikes, taking the count back from 3 to 2.
        waitUntil { like().text.toString() == "2" }
    }

    @Test
    fun aVoicesPosterPageOpensFromTheAvatarAndTheyAreFollowed() {
        // Tapping the voice's avatar starts the poster's page, which is taken next from
        // Robolectric's started activities.
        tap(openVoiceSignedIn().findViewById(R.id.iv_icon))
        val page = Robolectric.buildActivity(PersonalDetailActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        waitUntil { page.findViewById<Toolbar>(R.id.toolbar).title?.toString() == "小北" }
        // The description opens their introduction.
        tap(page.findViewById(R.id.tv_desc))
        // Tapping the description shows the introduction dialog, found by its tag.
        val intro = page.supportFragmentManager.findFragmentByTag("PERSONAL_HOMEPAGE_INTRODUCTION_DIALOG") as IntroductionDialog
        assertEquals("一个在大城市打拼的人", intro.requireView().findViewById<TextView>(R.id.tv_introduction).text.toString())
        tap(intro.requireView().findViewById(R.id.ib_close))
        // Lets the dialog's close finish before the page is tapped again.
        idle()
        val follow = page.findViewById<FollowButton>(R.id.follow)
        assertFalse(follow.mIsFollow)
        tap(follow)
        waitUntil { follow.mIsFollow }
        // The follow is checked against the server's own record of user 2003, read with a GET.
        val member = JSONObject(URL(System.getProperty("ydl.url.JAVA_BASE_URL") + "community/user/2003").readText()).getJSONObject("data")
        assertTrue(member.getBoolean("followed"))

        // More: the dialog offers to block them, as they are not blocked.
        tap(page.findViewById(R.id.ib_more))
        val more = page.supportFragmentManager.findFragmentByTag("MORE_ACTION_DIALOG") as DynamicMoreDialog
        assertEquals("拉黑", more.requireView().findViewById<TextView>(R.id.tv_block).text.toString())
        assertEquals("举报", more.requireView().findViewById<TextView>(R.id.tv_report).text.toString())

        // 举报 lists the reasons; a reason sends the report of the user.
        tap(more.requireView().findViewById(R.id.tv_report))
        // The reasons dialog is a child of the more dialog, so it is looked up in that dialog's
        // childFragmentManager.
        val report = more.childFragmentManager.findFragmentByTag("reportdialog") as ToReportDialog
        val reasons = report.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The reasons load asynchronously, and the test waits for three rows.
        waitUntil { reasons.childCount == 3 }
        tap(reasons.getChildAt(1))
        // The second reason sends a report on user 2003 with reportType 2.
        waitUntil { server.received().any { it.startsWith("POST /java/community/interaction/report") && it.contains("\"targetId\":2003") && it.contains("\"reportType\":2") } }
    }

    @Test
    fun aPostersMoreDialogComesBackWithTheirBlockStateWhenThePageIsRecreated() {
        signIn()
        // The controller is kept rather than the activity, because recreate swaps in a new
        // activity, which get() then returns.
        val shown = Robolectric.buildActivity(PersonalDetailActivity::class.java, Intent().putExtra("uid", 2003)).setup()
        waitUntil { shown.get().findViewById<Toolbar>(R.id.toolbar).title?.toString() == "小北" }
        tap(shown.get().findViewById(R.id.ib_more))
        val more = shown.get().supportFragmentManager.findFragmentByTag("MORE_ACTION_DIALOG") as DynamicMoreDialog
        tap(more.requireView().findViewById(R.id.tv_block))
        // Blocking flips the dialog's label to 取消拉黑.
        waitUntil { more.requireView().findViewById<TextView>(R.id.tv_block).text.toString() == "取消拉黑" }

        // Turned, as a rotation does: the page and its dialog are made anew.
        shown.recreate()
        // Lets the recreated page restore its fragments before the dialog is looked up.
        idle()
        val again = shown.get().supportFragmentManager.findFragmentByTag("MORE_ACTION_DIALOG") as DynamicMoreDialog
        // The restored dialog must show the block state, not the default 拉黑.
        assertEquals("取消拉黑", again.requireView().findViewById<TextView>(R.id.tv_block).text.toString())
    }

    @Test
    fun anotherUsersVoiceOffersFollowBlockReportAndOnceBlockedUnblockAndOnesOwnVoiceIsDeleted() {
        val rows = listOf(R.id.ll_home, R.id.ll_focus, R.id.ll_lahei, R.id.ll_report, R.id.ll_delete)
        var more = openMore(openVoiceSignedIn())
        // isShown is true only when a row and all of its ancestors are visible; on another user's
        // voice every row shows except delete.
        assertEquals(listOf(true, true, true, true, false), rows.map { more.requireView().findViewById<View>(it).isShown })
        // 拉黑, confirmed: the voice opened again offers 取消拉黑.
        tap(more.requireView().findViewById(R.id.ll_lahei))
        // The confirmation is a separate dialog, reached as ShadowDialog's latest shown dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.platform_dialog_positive))
        waitUntil { !more.isAdded }
        // A freshly opened page of the same voice must read the block back from the server.
        more = openMore(openVoiceSignedIn())
        assertEquals("取消拉黑", more.requireView().findViewById<TextView>(R.id.tv_shielding).text.toString())

        signIn()
        // Voice 704 is the user's own, so its menu offers only delete.
        val own = Robolectric.buildActivity(VoiceDetailActivity::class.java, Intent().putExtra("voiceId", 704)).setup().get()
        waitUntil { own.findViewById<TextView>(R.id.tv_content).text.contains("晚霞") }
        more = openMore(own)
        assertEquals(listOf(false, false, false, false, true), rows.map { more.requireView().findViewById<View>(it).isShown })
        tap(more.requireView().findViewById(R.id.ll_delete))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.platform_dialog_positive))
        // A confirmed delete closes the page.
        waitUntil { own.isFinishing }
        val search = post("community/aspiration/search", JSONObject().put("type", 1)).getJSONObject("data").getJSONArray("list").toString()
        // The id is matched as a quoted string, the form in which the search result carries it.
        assertFalse(search.contains("\"id\":\"704\""))
    }

    @Test
    fun anotherUsersCommentIsReportedFromItsLongPress() {
        val page = openVoiceSignedIn()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        // A long press on the first comment's text opens its menu.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_content).performLongClick()
        idle()
        val menu = page.supportFragmentManager.findFragmentByTag("comment")!!
        // On another user's comment, the menu's only action reads 举报.
        assertEquals("举报", menu.requireView().findViewById<TextView>(R.id.tv_custom).text.toString())
        tap(menu.requireView().findViewById(R.id.tv_custom))
        // Lets the menu close; the reasons dialog is then found in the page's own fragment
        // manager, not the menu's.
        idle()
        // The reasons stay up after the menu closes; a reason sends the report of the comment.
        val report = page.supportFragmentManager.findFragmentByTag("reportdialog") as ToReportDialog
        val reasons = report.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { reasons.childCount == 3 }
        tap(reasons.getChildAt(0))
        // The first reason reports the comment, whose id is 801.
        waitUntil { server.received().any { it.startsWith("POST /java/community/interaction/report") && it.contains("\"targetId\":801") } }
    }

    @Test
    fun aPlanetOrTopicNoLongerThereShowsItIsDeleted() {
        // The server does not have id 99, so both pages must show their empty state.
        val planet = Robolectric.buildActivity(PlanetDetailActivity::class.java, Intent().putExtra("planetId", 99)).setup().get()
        val topic = Robolectric.buildActivity(TopicDetailActivity::class.java, Intent().putExtra("topicId", 99)).setup().get()
        // Both pages are polled together, so either one's answer may arrive first.
        waitUntil { listOf(planet.binding.include.tvEmpty, topic.binding.include.tvEmpty).all { it.text.toString() == "内容已删除" } }
    }

    private fun openMore(page: VoiceDetailActivity): ShareDialog {
        tap(page.findViewById(R.id.iv_more))
        // The voice's more menu is the ShareDialog added under the tag share.
        return page.supportFragmentManager.findFragmentByTag("share") as ShareDialog
    }

    private fun signIn() = UserManager.setUserResponse(UserResponse().apply {
        accessToken = "token-1001"
        // Signs in as uid 1001, with a phone number set.
        userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800138000" }
    })

    private fun openVoiceSignedIn(): VoiceDetailActivity {
        signIn()
        val page = Robolectric.buildActivity(VoiceDetailActivity::class.java, Intent().putExtra("voiceId", 701)).setup().get()
        val comments = page.findViewById<RecyclerView>(R.id.recyclerView).adapter as LoadMoreWrapper
        // innerAdapter is the wrapped comment adapter, so its count covers comments alone, without
        // anything the LoadMoreWrapper adds.
        waitUntil { page.findViewById<TextView>(R.id.tv_comment_count).text.toString() == "评论 1" && comments.innerAdapter.itemCount == 1 }
        return page
    }

    private fun openCommentBox(page: VoiceDetailActivity): PublishCommentDialog {
        // The comment box opens from the edit field and is found by its tag once the looper has
        // run.
        tap(page.findViewById(R.id.tv_edit))
        idle()
        return page.supportFragmentManager.findFragmentByTag("publish_comment") as PublishCommentDialog
    }

    /** Whether a row of the page's first tab (最新) shows the text. */
    private fun shownInFirstTab(page: FragmentActivity, text: String): Boolean {
        // The first tab's fragment is the one whose tag ends with :0, its position.
        val tab = page.supportFragmentManager.fragments.filterIsInstance<VoiceQusetionFragment>().first { it.tag!!.endsWith(":0") }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv)
        // Waits for the tab's contents before laying the list out to search its rows.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return holds(list, text)
    }

    /** Whether the comment list shows the text. */
    private fun shownInComments(page: FragmentActivity, text: String): Boolean {
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 8000)
        return holds(list, text)
    }

    /**
     * Walks the view tree depth first; any TextView whose text contains the string counts, and an
     * EditText counts too.
     */
    private fun holds(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString().contains(text)
        is ViewGroup -> (0 until view.childCount).any { holds(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Sends the JSON body straight to the server, outside the app, and parses the reply as a JSON
     * object.
     */
    private fun post(endpoint: String, body: JSONObject): JSONObject {
        val connection = URL(System.getProperty("ydl.url.JAVA_BASE_URL") + endpoint).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    private fun idle() {
        // Ten turns of 100 ms run one second of the looper's clock, with short real sleeps between
        // them.
        for (i in 0 until 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
