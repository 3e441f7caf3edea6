/*
 * Hosts TrendsHomeFragment in a bare AppCompatActivity against a VestServer and checks what its
 * newest list, the pager's first page, shows and opens. shown and linkCard search the whole window
 * for a view by id and skip any whose left edge lies past the window's width, since the pager
 * keeps neighbouring pages laid out off screen. linkCard restarts the server on a copy of the data
 * file with an ad-card trend added at the head of "trends". tapLinkCard clears earlier starts,
 * taps that card and returns what it opened. browse taps a picture, builds the browser from the
 * started intent and returns its count text.
 */
package com.welreno.dynamic

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welreno.dynamic.common.browsePictures.BrowsePicturesActivity
import com.welreno.dynamic.model.TrendData
import com.welreno.dynamic.topic.topicDetail.OldTopicDetailActivity
import com.welreno.dynamic.trendsHome.TrendsHomeFragment
import com.welreno.dynamic.trendsHome.content.TrendsCotentListAdapter
import com.welreno.announcements
import com.welreno.drag
import com.welreno.fm.FMDetailActivity
import com.welreno.scrollTo
import com.welreno.tap
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import com.welreno.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.vest.VestServer
import java.io.File
import java.time.Duration

/** The trends tab (the fragment /dynamic/dynamic names): the recommended topics, the newest trends, a topic opens, a trend is liked, a picture in a list opens large. */
@RunWith(RobolectricTestRunner::class)
class TrendsHomeTest {
    /**
     * Started in setUp, replaced by linkCard, and stopped in tearDown.
     */
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
    }

    @After
    fun tearDown() {
        // Lets queued callbacks run while the server still answers.
        idle()
        server.stop()
    }

    @Test
    fun theTabShowsTheServersTopicsAndNewestTrendsAndATopicTileOpensItsPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its views exist for the lookups below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TrendsHomeFragment.newInstance()).commitNow()
        idle()
        // The first topic tile shows the first topic from the server.
        assertEquals("今日打卡", host.findViewById<TextView>(R.id.trends_topic_tv1).text.toString())
        val pager = host.findViewById<ViewPager>(R.id.vp_content)
        // Page 0 of the pager holds the newest list.
        val newest = (pager.adapter as FragmentPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recommend_dynamic_rcv)
        newest.measure(0, 0)
        // A tall layout gives every row room to become a child, so all of them are read below.
        newest.layout(0, 0, 1080, 4000)
        // mapNotNull skips rows lacking a content view; the filter below drops those whose content
        // is empty.
        val contents = (0 until newest.childCount).mapNotNull { newest.getChildAt(it).findViewById<TextView>(R.id.item_trend_content_tv)?.text?.toString() }
        // 最新: the newest first.
        assertEquals(listOf("坚持就是胜利，今天读完了一本书。", "今天六点起床，跑了三公里，心情好多了。", "工作压力大，晚上总是睡不着，大家有什么好办法吗？"),
            contents.filter { it.isNotEmpty() })

        // The three tiles show whole on the screen; a tap on the first opens its topic.
        val tiles = listOf(R.id.frl_topic_iv1, R.id.frl_topic_iv2, R.id.frl_topic_iv3).map { host.findViewById<View>(it) }
        // getGlobalVisibleRect returns false for a view off screen, and a visible rect smaller
        // than the view means it is clipped.
        assertTrue(tiles.all { tile -> Rect().let { tile.getGlobalVisibleRect(it) && it.width() == tile.width && it.height() == tile.height } })
        tap(tiles[0])
        // The tile starts the topic page through the application, so the start is read from the
        // application's shadow.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(OldTopicDetailActivity::class.java.name, opened.component!!.className)
        // The topic id travels as a string extra.
        assertEquals("44", opened.getStringExtra("topic_id"))

        // The topic's trends list draws a trend's pictures in a row of its own; a tap opens them large.
        val topic = Robolectric.buildActivity(OldTopicDetailActivity::class.java, opened).setup()
        // Waits until a trend's first picture shows in the topic page's list.
        waitUntil { shown(topic.get(), R.id.item_trend_img_iv1) != null }
        // The first of three pictures opens at "1/3".
        assertEquals("1/3", browse(shown(topic.get(), R.id.item_trend_img_iv1)!!))
        // Takes the topic page through its lifecycle to destruction before the test ends.
        topic.pause().stop().destroy()
    }

    @Test
    fun aPictureTappedInTheNewestListOpensLargeAtThatPicture() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TrendsHomeFragment.newInstance()).commitNow()
        // A lambda, so each check looks the grid up again while the list loads.
        val grid = { shown(host, R.id.nine_grid) as ViewGroup? }
        // The grid holds three pictures once bound.
        waitUntil { grid()?.childCount == 3 }
        // The second picture, child 1, opens at "2/3".
        assertEquals("2/3", browse(grid()!!.getChildAt(1)))
    }

    @Test
    fun theNewestListKeepsItsRowsWhenScrolledToItsEnd() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TrendsHomeFragment.newInstance()).commitNow()
        val pager = host.findViewById<ViewPager>(R.id.vp_content)
        // view is null until the page fragment has made it, hence the safe calls.
        val list = { (pager.adapter as FragmentPagerAdapter).getItem(0).view?.findViewById<RecyclerView>(R.id.recommend_dynamic_rcv) }
        // Four adapter items once the first page is bound.
        waitUntil { list()?.adapter?.itemCount == 4 }
        val newest = list()!!
        // Dragged up to its end, the list asks for the next page, which is empty: its end says so below the rows.
        waitUntil { drag(newest, -300f); newest.findViewById<TextView>(R.id.text_con)?.text?.toString() == "没有更多了" }
        assertTrue(newest.isShown)
        // The empty page adds no items, and none are lost.
        assertEquals(4, newest.adapter!!.itemCount)
        // The second page's request was sent, with page=2 in its recorded line.
        assertTrue(server.received().any { it.startsWith("GET /java/ask/list-old") && it.contains("page=2") })
    }

    @Test
    fun aLikeInTheNewestListRaisesItsCount() {
        // This class's tearDown doesn't clear the user, so the finally below does.
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"; accessToken = "token"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800000000" }
        })
        try {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, TrendsHomeFragment.newInstance()).commitNow()
            idle()
            val pager = host.findViewById<ViewPager>(R.id.vp_content)
            val newest = (pager.adapter as FragmentPagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.recommend_dynamic_rcv)
            val row = (0 until newest.childCount).map { newest.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.item_trend_content_tv)?.text?.toString() == "坚持就是胜利，今天读完了一本书。" }
            // The trend starts with 8 likes.
            assertEquals("8", row.findViewById<TextView>(R.id.text_zan_num).text.toString())

            val like = row.findViewById<View>(R.id.item_trend_zan_iv)
            // Brings the like button on screen before the tap.
            scrollTo(like)
            tap(like)
            idle()
            // One like raises the count from 8 to 9.
            assertEquals("9", row.findViewById<TextView>(R.id.text_zan_num).text.toString())
        } finally {
            UserManager.setUserResponse(null)
        }
    }

    @Test
    fun pagesAppendedToATrendsListWithAHeaderAreAnnouncedAsInsertedAfterItsRows() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val trend = { id: String -> TrendData.TrendItem().apply { this.id = id; uid = "501"; content = "今天六点起床。"; multitextType = TrendsCotentListAdapter.TYPE_TEXT_ONLY } }
        val adapter = TrendsCotentListAdapter(host, mutableListOf(trend("301"), trend("302")))
        // The header takes position 0.
        adapter.addHeaderView(View(host))
        val seen = announcements(adapter)

        // Header plus two rows puts the first new row at 3; three rows are inserted.
        adapter.appendDatas(listOf(trend("303"), trend("304"), trend("305")))
        // The earlier append brought the row count to five, so the next row lands at 6.
        adapter.appendDatasWithLoadState(listOf(trend("306")), TrendsCotentListAdapter.STATE_NO_MORE_DATA)
        assertEquals(listOf("inserted 3 3", "inserted 6 1"), seen)
        // Header plus six trends is 7.
        assertEquals(7, adapter.itemCount)
    }

    @Test
    fun aLinkCardWithoutItsLinkShowsItsTitleWithoutTheFmMark() {
        // A null link leaves the card's ext without a url.
        val card = linkCard(null)
        assertEquals("睡前的十分钟", card.findViewById<TextView>(R.id.item_trend_ad_tv).text.toString())
        assertEquals(View.GONE, card.findViewById<View>(R.id.iv_fm).visibility)
    }

    @Test
    fun aLinkCardToAnFmPageWithAQueryOpensThatProgramme() {
        // The !! fails the test if the tap opened nothing.
        val opened = tapLinkCard("https://example.com/ad?jump_type=url&url=https%3A%2F%2Fexample.com%2Ffm%2Fdetail%2F3%3Ffrom%3Dtrends")!!
        assertEquals(FMDetailActivity::class.java.name, opened.component!!.className)
        // Id 3 reaches the programme page without the query that followed it in the link.
        assertEquals("{\"id\":3}", opened.getStringExtra("routerParam"))
    }

    @Test
    fun aLinkCardToTheFmChannelWithoutAnIdOpensNothing() {
        assertNull(tapLinkCard("https://example.com/ad?jump_type=native&native_page=fm"))
    }

    @Test
    fun aLinkCardToATestWithoutItsUrlOpensNothing() {
        assertNull(tapLinkCard("https://example.com/ad?jump_type=url&url_page=test_detail"))
    }

    /** Taps the card that links to [link] and returns what it opens, if anything. */
    private fun tapLinkCard(link: String): Intent? {
        val card = linkCard(link)
        // Drops earlier starts, so a null afterwards means the tap itself started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // Brings the card on screen before the tap.
        scrollTo(card)
        tap(card)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** The tab, its server's trends led by one whose card links to [link] (none for null); that card, shown in 最新. */
    private fun linkCard(link: String?): View {
        // Stops the setUp server, so one started on the changed data can replace it.
        server.stop()
        // The temporary copy is removed when the JVM exits.
        val data = File.createTempFile("vest-trends", ".json").apply { deleteOnExit() }
        // org.json's put with a null value removes the key, so a null link gives an ext with no
        // "url" at all.
        val trend = JSONObject().put("id", "304").put("uid", "501").put("gender", "2").put("content", "推荐一期节目")
            .put("createTime", "2026-12-14 10:00").put("multitextType", TrendsCotentListAdapter.TYPE_AD_CARD)
            .put("ext", JSONObject().put("url", link).put("title", "睡前的十分钟"))
        // The text replace puts the new trend first in the "trends" array. It needs that exact
        // spacing in the file and an array that already holds an element; otherwise the card never
        // shows or the JSON breaks.
        data.writeText(File("../stubs/data/vest.json").readText().replace("\"trends\": [", "\"trends\": [$trend,"))
        // The field now holds the new server, which tearDown stops.
        server = VestServer.start(data.path)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TrendsHomeFragment.newInstance()).commitNow()
        // The card must be shown and must start inside the window, so the copy on an off-screen
        // pager page is skipped.
        val card = { (host.window.decorView as ViewGroup).descendants.firstOrNull { it.id == R.id.item_trend_ad_rel && it.isShown && IntArray(2).also(it::getLocationInWindow)[0] < it.rootView.width } }
        // Waits until the server's trends are bound with the card on screen.
        waitUntil { card() != null }
        return card()!!
    }

    /** The first view of the id on the page that shows (a pager keeps its other pages beside it, off the screen). */
    private fun shown(page: Activity, id: Int): View? = (page.window.decorView as ViewGroup).descendants
        .firstOrNull { it.id == id && IntArray(2).also(it::getLocationInWindow)[0] < it.rootView.width }

    /** Taps the picture and returns the count the picture browser it opens shows. */
    private fun browse(picture: View): String {
        // Brings the picture on screen before the tap.
        scrollTo(picture)
        tap(picture)
        // The tap starts the browser through the application, so its intent is read there and used
        // to build the browser.
        val browser = Robolectric.buildActivity(BrowsePicturesActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val count = browser.get().findViewById<TextView>(R.id.browse_pictures_num_tv).text.toString()
        // Destroys the browser once its count text has been read.
        browser.pause().stop().destroy()
        return count
    }

    private fun idle() {
        // Twenty rounds of 100 ms of looper time, with short sleeps so other threads can post
        // their results.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
