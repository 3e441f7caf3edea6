/*
 * Checks topic pages and the two list adapters they use, under Robolectric with a VestServer and
 * user 1001 logged in for every test. Tests that need a topic open it with topicPage, which routes
 * a topic link and builds the started OldTopicDetailActivity, then drive its follow button and
 * read its member strip or another page. Others build TrendsListAdapter or
 * TopicDetailMemberAdapter by hand and bind different items into one holder to act out recycling.
 * They may also collect change notifications through announcements and compare them with an exact
 * insert range. tearDown idles before clearing the user and stopping the server, so pending
 * responses arrive while it still answers.
 */
package com.welreno.dynamic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_router.manager.Router
import com.welreno.dynamic.adapter.TopicDetailMemberAdapter
import com.welreno.dynamic.model.TopicDetail
import com.welreno.dynamic.model.TrendData
import com.welreno.dynamic.topic.AllTopicActivity
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity
import com.welreno.dynamic.trendList.adapter.TrendsListAdapter
import com.welreno.fm.FMDetailActivity
import com.welreno.announcements
import com.welreno.tap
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
import java.time.Duration

/** The topics: a topic's link opens its page, it is followed, and the all-topics page lists it among the followed; one is followed from that list; an unfollow takes the user's head off its members; its members strip and trends list announce added rows as inserted; a trend's title shows again on a row bound anew, and its comments don't stay on a row bound for a trend without them; an ad row without a link shows its card, and a programme's ad whose link ends in a query opens the programme, and one whose link lacks its page or programme opens nothing. */
@RunWith(RobolectricTestRunner::class)
class TopicTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown; received() gives the
     * requests it has seen.
     */
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        // The relative path is resolved against the test process's working directory.
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        // Lets the reflective set reach the field whatever its visibility.
        context.isAccessible = true
        // A null receiver is valid only for a static field; the field now holds this test's
        // application.
        context.set(null, RuntimeEnvironment.getApplication())
        UserManager.setUserResponse(UserResponse().apply {
            // uid is set both on the response and on its userInfo, each as 1001.
            uid = "1001"; accessToken = "token"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800000000" }
        })
    }

    @After
    fun tearDown() {
        // Runs queued callbacks first, so work a test started finishes before the user is cleared
        // and the server goes away.
        idle()
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun aTopicOpensFromItsLinkIsFollowedAndListedAmongTheFollowed() {
        val page = topicPage(44)
        assertEquals("今日打卡", page.findViewById<TextView>(R.id.topic_detail_title_tv).text.toString())
        assertEquals("每天记录一点好事", page.findViewById<TextView>(R.id.topic_detail_survey_tv).text.toString())

        tap(page.findViewById(R.id.topic_detail_focus_tv))
        idle()
        // The label turns to "已关注" once the follow request answers.
        assertEquals("已关注", page.findViewById<TextView>(R.id.topic_detail_focus_tv).text.toString())

        // A new all-topics page loads its followed list from the server, so this shows the follow
        // was stored there, not just on the topic page.
        val all = Robolectric.buildActivity(AllTopicActivity::class.java).setup().get()
        idle()
        val followed = all.findViewById<RecyclerView>(R.id.all_topic_focus_rcv)
        // Without measure and layout, RecyclerView has no children and getChildAt(0) below would
        // be null.
        followed.measure(0, 0)
        followed.layout(0, 0, 1080, 2000)
        // Exactly one followed topic, the one just followed.
        assertEquals(1, followed.adapter!!.itemCount)
        assertEquals("今日打卡", followed.getChildAt(0).findViewById<TextView>(R.id.item_topic_title_tv).text.toString())
    }

    @Test
    fun aTopicUnfollowedDropsTheUsersHeadFromItsMembersAndStaysShown() {
        val page = topicPage(45)
        val members = page.findViewById<RecyclerView>(R.id.topic_detail_users_rcv)
        tap(page.findViewById(R.id.topic_detail_focus_tv))
        idle()
        // One row after following, which the unfollow below must take away.
        assertEquals(1, members.adapter!!.itemCount)

        // A second tap on the same button unfollows.
        tap(page.findViewById(R.id.topic_detail_focus_tv))
        idle()
        assertEquals("+关注", page.findViewById<TextView>(R.id.topic_detail_focus_tv).text.toString())
        // The user's head is removed, leaving the strip empty.
        assertEquals(0, members.adapter!!.itemCount)
        // The loading overlay is hidden afterwards, so the page is left showing rather than
        // covered.
        assertEquals(View.GONE, page.findViewById<View>(R.id.v_loading).visibility)
    }

    @Test
    fun aTopicFollowedAnnouncesTheUsersHeadAsInsertedFirstInItsMembers() {
        val page = topicPage(44)
        val members = page.findViewById<RecyclerView>(R.id.topic_detail_users_rcv)
        // Topic 44 starts with one member in the strip.
        assertEquals(1, members.adapter!!.itemCount)
        // seen grows as the adapter notifies; its entries read "inserted", then the first
        // position, then the count.
        val seen = announcements(members.adapter!!)

        tap(page.findViewById(R.id.topic_detail_focus_tv))
        idle()
        // A single insertion of one item at position 0, rather than a full refresh.
        assertEquals(listOf("inserted 0 1"), seen)
        // The earlier member plus the user.
        assertEquals(2, members.adapter!!.itemCount)
    }

    @Test
    fun aPageOfMembersAddedToTheStripIsAnnouncedAsInsertedAfterTheShownOnes() {
        val page = topicPage(44)
        val adapter = page.findViewById<RecyclerView>(R.id.topic_detail_users_rcv).adapter as TopicDetailMemberAdapter
        assertEquals(1, adapter.itemCount)
        val seen = announcements(adapter)

        // Two members added after the one shown: the notice starts at the old count 1 and covers 2
        // rows.
        adapter.addMembers(listOf("502", "503").map { TopicDetail.MemberInfo().apply { uid = it } })
        assertEquals(listOf("inserted 1 2"), seen)
    }

    @Test
    fun aTrendsTitleShowsOnARowBoundWhereAnUntitledTrendWasShown() {
        // The topic page serves only as the adapter's context and as the parent for the holder
        // made below.
        val page = topicPage(44)
        val untitled = TrendData.TrendItem().apply { id = "304"; uid = "501"; content = "今天也很好。"; multitextType = TrendsListAdapter.TYPE_TEXT }
        val titled = TrendData.TrendItem().apply { id = "305"; uid = "501"; title = "打卡第三天"; content = "又读完一本书。"; multitextType = TrendsListAdapter.TYPE_TEXT }
        val adapter = TrendsListAdapter(page, mutableListOf(untitled, titled))
        // Both items are TYPE_TEXT, so the holder made for item 0's view type can be bound to item
        // 1 as well.
        val holder = adapter.createViewHolder(page.findViewById<RecyclerView>(R.id.recommend_dynamic_rcv), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // An item without a title hides the title view.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.item_trend_title_tv).visibility)

        // The same row is bound again for the titled trend, as when the list scrolls.
        adapter.bindViewHolder(holder, 1)
        val title = holder.itemView.findViewById<TextView>(R.id.item_trend_title_tv)
        assertEquals(View.VISIBLE, title.visibility)
        // Rebinding must both show the view and set its text, or the row would keep the hidden
        // state from the earlier bind.
        assertEquals("打卡第三天", title.text.toString())
    }

    @Test
    fun aTrendsCommentsDoNotShowOnARowBoundForATrendWithoutComments() {
        val page = topicPage(44)
        val commented = TrendData.TrendItem().apply {
            // commentsCount 1 with one comment attached, so the discussion area has something to
            // show.
            id = "301"; uid = "501"; content = "今天六点起床。"; multitextType = TrendsListAdapter.TYPE_TEXT; commentsCount = 1
            comments = listOf(TrendData.TrendItem.TrendComment().apply { name = "阿木"; content = "加油！" })
        }
        // comments is left unset for this item.
        val uncommented = TrendData.TrendItem().apply { id = "303"; uid = "501"; content = "又读完一本书。"; multitextType = TrendsListAdapter.TYPE_TEXT }
        val adapter = TrendsListAdapter(page, mutableListOf(commented, uncommented))
        val holder = adapter.createViewHolder(page.findViewById<RecyclerView>(R.id.recommend_dynamic_rcv), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // The discussion area shows for the commented item.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.item_trend_discuss_rel).visibility)

        // The same row is bound again for the trend the server sent no comments with.
        adapter.bindViewHolder(holder, 1)
        // Bound anew for the item without comments, the area must be hidden rather than left over
        // from the earlier bind.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.item_trend_discuss_rel).visibility)
    }

    @Test
    fun anAdRowWhoseLinkCardHasNoLinkShowsItsCard() {
        val page = topicPage(44)
        val ad = TrendData.TrendItem().apply {
            id = "306"; uid = "501"; multitextType = TrendsListAdapter.TYPE_AD
            // The ext has a title but no url.
            ext = TrendData.TrendItem.Ext().apply { title = "心理小课堂" }
        }
        val adapter = TrendsListAdapter(page, mutableListOf(ad))
        val holder = adapter.createViewHolder(page.findViewById<RecyclerView>(R.id.recommend_dynamic_rcv), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        assertEquals("心理小课堂", holder.itemView.findViewById<TextView>(R.id.item_trend_ad_tv).text.toString())
        // Without a link the fm mark stays hidden, while the title still shows.
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.iv_fm).visibility)
    }

    @Test
    fun anAdForAProgrammeWhoseLinkEndsInAQueryOpensTheProgramme() {
        val page = topicPage(44)
        val ad = TrendData.TrendItem().apply {
            id = "307"; uid = "501"; multitextType = TrendsListAdapter.TYPE_AD
            // The url parameter is percent-encoded, and its programme path is followed by a query;
            // the id must be cut before that query, as the routerParam check below expects.
            ext = TrendData.TrendItem.Ext().apply { title = "晚安电台"; url = "https://m.ydl.com/ad?jump_type=url&url=https%3A%2F%2Fm.ydl.com%2Ffm%2Fdetail%2F123%3Ffrom%3Dad" }
        }
        val adapter = TrendsListAdapter(page, mutableListOf(ad))
        val holder = adapter.createViewHolder(page.findViewById<RecyclerView>(R.id.recommend_dynamic_rcv), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        // The start goes through the page, so it is read from the page's shadow below.
        holder.itemView.findViewById<View>(R.id.item_trend_ad_rel).performClick()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(FMDetailActivity::class.java.name, started.component!!.className)
        // The id reaches the programme page as a number inside JSON.
        assertEquals("{\"id\":123}", started.getStringExtra("routerParam"))
    }

    @Test
    fun anAdWhoseLinkLacksItsPageOrProgrammeOpensNothingWhenTapped() {
        val page = topicPage(44)
        // Builds an ad item around the given link; both items share id 308.
        val ad = { link: String -> TrendData.TrendItem().apply {
            id = "308"; uid = "501"; multitextType = TrendsListAdapter.TYPE_AD
            ext = TrendData.TrendItem.Ext().apply { title = "晚安电台"; url = link }
        } }
        // The first link names a page but gives no url; the second names the programme channel but
        // gives no id.
        val adapter = TrendsListAdapter(page, mutableListOf(ad("https://m.ydl.com/ad?jump_type=url&url_page=test_detail"),
            ad("https://m.ydl.com/ad?jump_type=native&native_page=fm")))
        // One holder serves both items, as both are TYPE_AD.
        val holder = adapter.createViewHolder(page.findViewById<RecyclerView>(R.id.recommend_dynamic_rcv), adapter.getItemViewType(0))
        for (position in 0..1) {
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<View>(R.id.item_trend_ad_rel).performClick()
            // nextStartedActivity pops what it returns, so each null means that round's tap
            // started nothing.
            assertEquals(null, shadowOf(page).nextStartedActivity)
        }
    }

    @Test
    fun aPageOfTrendsAddedToATopicsListWithAHeaderIsAnnouncedAsInsertedAfterItsRows() {
        val page = topicPage(44)
        val trend = { id: String -> TrendData.TrendItem().apply { this.id = id; uid = "501"; content = "又读完一本书。"; multitextType = TrendsListAdapter.TYPE_TEXT } }
        val adapter = TrendsListAdapter(page, mutableListOf(trend("303")))
        // The header takes position 0, so the one trend sits at 1 and new rows begin at 2.
        adapter.addHeaderView(View(page))
        val seen = announcements(adapter)

        adapter.addDatas(listOf(trend("304"), trend("305")))
        // Start 2 (header plus one row), count 2.
        assertEquals(listOf("inserted 2 2"), seen)
    }

    @Test
    fun aPageOfTrendsAddedWithItsFooterStateIsAnnouncedAsInsertedAfterItsRows() {
        val page = topicPage(44)
        val trend = { id: String -> TrendData.TrendItem().apply { this.id = id; uid = "501"; content = "又读完一本书。"; multitextType = TrendsListAdapter.TYPE_TEXT } }
        val adapter = TrendsListAdapter(page, mutableListOf(trend("303")))
        adapter.addHeaderView(View(page))
        // The footer follows the rows, so inserted rows must go before it.
        adapter.addFooterView(View(page))
        val seen = announcements(adapter)

        adapter.addDatasWithState(listOf(trend("304"), trend("305")), TrendsListAdapter.STATE_NO_MORE)
        // The same range as without a footer: the rows go between the existing row and the footer.
        assertEquals(listOf("inserted 2 2"), seen)
        // Header, three trends and footer make 5.
        assertEquals(5, adapter.itemCount)
    }

    @Test
    fun aTopicIsFollowedFromTheAllTopicsList() {
        // Built directly, not reached through a topic link.
        val all = Robolectric.buildActivity(AllTopicActivity::class.java).setup().get()
        val recommended = all.findViewById<RecyclerView>(R.id.all_topic_recommend_rcv)
        // Three recommended rows are laid out once the server answers.
        waitUntil { recommended.childCount == 3 }
        val row = recommended.getChildAt(0)
        assertEquals("今日打卡", row.findViewById<TextView>(R.id.item_topic_title_tv).text.toString())
        val follow = row.findViewById<TextView>(R.id.item_topic_trend_focus_tv)
        // This list's label has a space after the plus, unlike the topic page's "+关注".
        assertEquals("+ 关注", follow.text.toString())

        tap(follow)
        val followed = all.findViewById<RecyclerView>(R.id.all_topic_focus_rcv)
        waitUntil { followed.adapter!!.itemCount == 1 }
        // The followed topic leaves the recommended list, which drops from three rows to two.
        assertEquals(2, recommended.adapter!!.itemCount)
        // The recorded request line names the focus endpoint, and its parameters carry the topic
        // id 44 and type 2.
        assertTrue(server.received().any { it.startsWith("POST /php/sq-active/focus") && it.contains("id=44") && it.contains("type=2") })
    }

    /** A topic's page, opened by its link. */
    private fun topicPage(id: Int): OldTopicDetailActivity {
        // Router.router starts the page through the application, where the start is recorded and
        // then popped below.
        Router.router("ydl-user://topic/detail?id=$id")
        // Built with the started intent, so the page gets the id from the link.
        val page = Robolectric.buildActivity(OldTopicDetailActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Gives the topic's requests time to answer before the page is returned.
        idle()
        return page
    }

    private fun idle() {
        // Twenty 100 ms steps of looper time, with short real sleeps between them so work on other
        // threads can post its results.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
