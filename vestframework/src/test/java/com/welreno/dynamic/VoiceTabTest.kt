/*
 * Adds the fragment built by VoiceTab.createFragment to a bare FragmentActivity under VoiceTab.tag
 * and checks what it loads from a VestServer. The planets list and the voices list share the id
 * recyclerView, so each is looked up from the view of the fragment that owns it: the outer
 * fragment for the planets, the child fragment tagged 推荐 for the voices. No user is logged in, and
 * the test waits with waitUntil rather than idling.
 */
package com.welreno.dynamic

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welreno.dynamic.fragment.voice.VoiceTab
import com.welreno.dynamic.fragment.voice.VoiceTabFragment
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

/** The community's voices tab (VoiceTab, as CommunityFragment builds it): the planets and the voices, most liked first, with their posters. */
@RunWith(RobolectricTestRunner::class)
class VoiceTabTest {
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
    fun theTabShowsThePlanetsAndTheVoicesMostLikedFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val voice = VoiceTab.createFragment(null)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, voice, VoiceTab.tag).commitNow()

        val planets = voice.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Two planets once the outer fragment's data arrives.
        waitUntil { planets.adapter?.itemCount == 2 }

        // The "推荐" tab is selected first.
        val tab = voice.childFragmentManager.findFragmentByTag("推荐") as VoiceTabFragment
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (list.adapter?.itemCount ?: 0) >= 3 }
        list.measure(0, 0)
        // Laid out 8000 tall so that the holder for position 0 exists when
        // findViewHolderForAdapterPosition asks for it.
        list.layout(0, 0, 1080, 8000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("阿晴", first.findViewById<TextView>(R.id.tv_name).text.toString())
        // The search request's JSON body must carry "type":3, which is checked as raw text.
        assertTrue(server.received().any { it.startsWith("POST /java/community/aspiration/search") && it.contains("\"type\":3") })
    }
}
