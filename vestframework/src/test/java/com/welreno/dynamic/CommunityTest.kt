/*
 * Hosts CommunityFragment in a bare FragmentActivity, with VestServer serving its data. The test
 * checks the tab bar, the child fragments the page swaps by tag, and that the AI entry starts
 * AiModelActivity. idle() runs the main looper for twenty 100 ms steps so that posted and delayed
 * work, including server replies, settles between steps.
 */
package com.welreno.dynamic

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.welreno.dynamic.ai.AiModelActivity
import com.welreno.dynamic.fragment.CommunityFragment
import com.welreno.dynamic.fragment.qa.QAFragment
import com.welreno.dynamic.fragment.voice.VoiceFragment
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

/** The community page: its voices and Q&A tabs, each showing its page, and its AI entry. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {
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
    fun theTabsShowTheVoicesThenTheQuestionsAndTheAiEntryOpensTheModels() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val community = CommunityFragment()
        // commitNow adds the fragment synchronously, so requireView works straight after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, community).commitNow()
        idle()

        val tabs = community.requireView().findViewById<CommonTabLayout>(R.id.c_tab)
        assertEquals(2, tabs.tabCount)
        assertEquals("心声", tabs.getTitleView(0).text.toString())
        // The voice child exists before any tab change, which makes it the page shown first.
        assertTrue(community.childFragmentManager.findFragmentByTag("voice") is VoiceFragment)

        // A tap on the second tab's cell of the tab bar.
        ((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(1)).performClick()
        idle()
        val qa = community.childFragmentManager.findFragmentByTag("qa")
        // Switching tabs shows the qa fragment and hides voice instead of removing it, since voice
        // is still found by its tag.
        assertTrue(qa is QAFragment && qa.isVisible)
        assertTrue(!community.childFragmentManager.findFragmentByTag("voice")!!.isVisible)

        community.requireView().findViewById<TextView>(R.id.tvAiChat).performClick()
        assertEquals(AiModelActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    private fun idle() {
        // This always spends 2 seconds of looper time with short real pauses. Unlike waitUntil, it
        // checks no condition and never fails.
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
