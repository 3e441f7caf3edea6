/*
 * Drives the publish page under Robolectric against a VestServer started from a JSON data file
 * before each test, with user 1001 logged in. Three of the four tests reach the page the way the
 * community fragment does, through openPublishPage. They fill it, pick a planet with pickPlanet
 * where needed, and then check both the screen (started activities, toasts, finishing) and what
 * the server now holds, read back through post. The visibility test builds the page directly and
 * recreates it. idle advances the main looper in steps so asynchronous responses land before
 * assertions.
 */
package com.welreno.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welreno.dynamic.activity.PushTrendSuccessActivity
import com.welreno.dynamic.activity.QuestionDetailActivity
import com.welreno.dynamic.activity.VoiceDetailActivity
import com.welreno.dynamic.activity.SelectPlanetActivity
import com.welreno.dynamic.dialog.DynamicVisibleRangeDialog
import com.welreno.dynamic.fragment.CommunityFragment
import com.welreno.dynamic.publishTrend.PublishTrendActivity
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
import org.robolectric.shadows.ShadowToast
import standin.vest.VestServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Publishing a voice from the community page's publish button (/trend/publish), its planet chosen in the planet picker. */
@RunWith(RobolectricTestRunner::class)
class PublishTest {
    /**
     * Assigned anew in setUp and stopped in tearDown, so each test has its own server; received()
     * lists the requests it has seen.
     */
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        // The relative path is resolved against the working directory of the test process.
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        // setAccessible lifts the language access check, so the set below works whatever the
        // field's visibility.
        context.isAccessible = true
        // A null receiver is valid only for a static field; the field now holds this test's
        // application.
        context.set(null, RuntimeEnvironment.getApplication())
        // The uid 1001 set here is what the poster check and the "tid" query below expect.
        UserManager.setUserResponse(UserResponse().apply {
            accessToken = "token-1001"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800138000" }
        })
    }

    @After
    fun tearDown() {
        // UserManager is called statically, so without this reset the next test would start logged
        // in.
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun aVoiceWrittenWithItsPlanetIsPublishedKeptAndListedFirst() {
        val publish = openPublishPage()
        val sure = publish.findViewById<TextView>(R.id.publish_trend_sure_tv)
        // With no content the send button is disabled; setting the text below enables it.
        assertFalse(sure.isEnabled)
        // Twelve characters, above the five-character minimum that the third test runs into.
        publish.findViewById<EditText>(R.id.publish_trend_content_editext).setText("今天跑了五公里，心情很好")
        assertTrue(sure.isEnabled)

        pickPlanet(publish)

        // The click only sends the request; the success page starts once the response arrives,
        // hence the wait.
        sure.performClick()
        // The picker's start stays in the application's list: wait for the success page's start itself.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == PushTrendSuccessActivity::class.java.name }
        // The wait above only peeks; nextStartedActivity pops the entry, so this reads exactly the
        // success page's start.
        assertEquals(PushTrendSuccessActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertTrue(publish.isFinishing)

        // Index 0 holds the newest entry, so the new voice must lead the type-1 search results.
        val newest = post("community/aspiration/search", JSONObject().put("type", 1))
            .getJSONObject("data").getJSONArray("list").getJSONObject(0)
        assertEquals("今天跑了五公里，心情很好", newest.getString("content"))
        assertEquals("职场星球", newest.getJSONObject("planet").getString("name"))
        assertEquals("1001", newest.getJSONObject("poster").getString("uid"))
        // Its page tells where its poster is.
        val page = Robolectric.buildActivity(VoiceDetailActivity::class.java, Intent().putExtra("voiceId", newest.getInt("id"))).setup().get()
        // The safe call counts a subtitle that is not yet set as not yet loaded, so the wait keeps
        // going.
        waitUntil { page.findViewById<Toolbar>(R.id.toolbar).subtitle?.endsWith("IP:上海") == true }
    }

    @Test
    fun aQuestionPublishedShowsWhereItsPosterIsAndNoReadsYet() {
        // R.id.ll_qa picks the question choice instead of the default voice.
        val publish = openPublishPage(R.id.ll_qa)
        // A question fills the title field, where a voice fills the content field.
        publish.findViewById<EditText>(R.id.publish_trend_title_editext).setText("换了城市怎么交朋友")
        pickPlanet(publish)
        tap(publish.findViewById(R.id.publish_trend_sure_tv))
        // The page finishing is the sign that the publish went through.
        waitUntil { publish.isFinishing }

        // The user's questions (their 问答 list) hold it: its page.
        val mine = post("community/user/content", JSONObject().put("tid", "1001").put("contentType", 6)).getJSONObject("data").getJSONArray("list")
        // Found by title, since the user's list may hold other questions; first throws, failing
        // the test, if it is missing.
        val id = (0 until mine.length()).map { mine.getJSONObject(it) }.first { it.optString("title") == "换了城市怎么交朋友" }.getInt("id")
        val page = Robolectric.buildActivity(QuestionDetailActivity::class.java, Intent().putExtra("questionId", id)).setup().get()
        waitUntil { page.findViewById<TextView>(R.id.tv_read).text.isNotEmpty() }
        // The exact text, spacing included, for a question with no answers and no reads.
        assertEquals("0 个回答    0 次阅读", page.findViewById<TextView>(R.id.tv_read).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.tv_info).text.endsWith("IP:上海"))
    }

    @Test
    fun aTextOfUnderFiveCharactersIsRefusedAndNotSent() {
        val publish = openPublishPage()
        // Two characters, under the five the page requires.
        publish.findViewById<EditText>(R.id.publish_trend_content_editext).setText("很好")
        publish.findViewById<View>(R.id.publish_trend_sure_tv).performClick()
        // Lets the toast post before it is read.
        idle()
        assertEquals("输入内容不能少于五个字哦", ShadowToast.getTextOfLatestToast())
        // No recorded request names the voice endpoint, so the refusal happens before any network
        // call.
        assertTrue(server.received().none { it.contains("community/aspiration/post") })
        assertFalse(publish.isFinishing)
    }

    @Test
    fun theVisibilityDialogComesBackWithTheChosenOneMarkedWhenThePageIsRecreated() {
        val shown = Robolectric.buildActivity(PublishTrendActivity::class.java,
            Intent().putExtra("bundle", Bundle().apply { putInt("dynamic_question", 1) })).setup()
        // Lambdas rather than values: after recreate the activity and dialog are new objects, so
        // each call looks them up again. single fails if no dialog, or more than one, is attached.
        val range = { shown.get().supportFragmentManager.fragments.filterIsInstance<DynamicVisibleRangeDialog>().single() }
        val rows = { range().requireView().findViewById<RecyclerView>(R.id.visible_rv) }
        tap(shown.get().findViewById(R.id.ll_to_expert))
        // The three visibility options must be bound before one is tapped.
        waitUntil { rows().childCount == 3 }
        // Row 1 is the option the page then shows as "专家可见".
        tap(rows().getChildAt(1))
        waitUntil { shown.get().findViewById<TextView>(R.id.visible_range).text.toString() == "专家可见" }
        // Reopens the dialog, so it is showing when the page is recreated.
        tap(shown.get().findViewById(R.id.ll_to_expert))

        // Turned, as a rotation does: the page and its dialog are made anew.
        shown.recreate()
        waitUntil { rows().childCount == 3 }
        // Only row 1 shows its selected mark, matching the pick made before recreation.
        assertEquals(listOf(false, true, false), (0 until 3).map { rows().getChildAt(it).findViewById<View>(R.id.tv_visible_selected).visibility == View.VISIBLE })
    }

    /** The publish page's planet, picked in the planet picker: its first planet (职场星球). */
    private fun pickPlanet(publish: PublishTrendActivity) {
        publish.findViewById<View>(R.id.rl_starball).performClick()
        // The click starts the picker for a result; this pops that start so its intent can build
        // the picker.
        val pick = shadowOf(publish).nextStartedActivityForResult
        assertEquals(SelectPlanetActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(SelectPlanetActivity::class.java, pick.intent).setup().get()
        val planets = picker.findViewById<RecyclerView>(R.id.rv_detail)
        // Two planets come from the server, and rows can't be clicked until they are bound.
        waitUntil { planets.adapter?.itemCount == 2 }
        // RecyclerView creates view holders only during layout, so without measure and layout the
        // holder lookup below returns null.
        planets.measure(0, 0)
        planets.layout(0, 0, 1080, 2000)
        planets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(picker.isFinishing)
        // Robolectric doesn't pass results between separately built activities, so the picker's
        // result intent is handed to the publish page's onActivityResult by hand.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("职场星球", publish.findViewById<TextView>(R.id.select_planet).text.toString())
    }

    /** The community page's publish button, then its voice (or question) choice: the page /trend/publish opens. */
    private fun openPublishPage(choice: Int = R.id.ll_voice): PublishTrendActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val community = CommunityFragment()
        // commitNow runs synchronously, so the fragment's view exists for requireView below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, community).commitNow()
        idle()
        community.requireView().findViewById<View>(R.id.iv_publish).performClick()
        // The choice dialog is a child fragment under the tag "publishdialog"; the !! fails the
        // test if the button didn't show it.
        community.childFragmentManager.findFragmentByTag("publishdialog")!!.requireView()
            .findViewById<View>(choice).performClick()
        // The start is recorded on the application's shadow and popped here.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PublishTrendActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(PublishTrendActivity::class.java, started).setup().get()
    }

    private fun post(endpoint: String, body: JSONObject): JSONObject {
        // The endpoint is appended as is, so the base URL in this system property must end with a
        // slash.
        val connection = URL(System.getProperty("ydl.url.JAVA_BASE_URL") + endpoint).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        // Kotlin's toByteArray encodes UTF-8, which carries the Chinese text; use closes the
        // stream afterwards.
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        // HttpURLConnection throws when the input stream is read after a status of 400 or above,
        // which fails the test.
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    private fun idle() {
        // Twenty rounds of 100 ms make two seconds of looper time; the short sleeps give
        // background threads such as network calls time to post their results between rounds.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
