/*
 * Drives the FM pages under Robolectric against a VestServer fixture. A route starts a page, and
 * the test builds the activity from the intent that start recorded. It then waits on the main
 * looper until server data or playback shows up. Clicks on the list and player pages act on the
 * MusicPlayer singleton, whose playing state and position the tests read directly. The second test
 * builds the PlayService the player page started and reads its media session by reflection, and
 * tearDown drains late answers before stopping the player and the server.
 */
package com.welreno.fm

import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.audio.PlayService
import com.obtenia.media.audio.constants.Actions
import com.obtenia.media.audio.manager.MediaSessionManager
import com.obtenia.ydl_router.manager.Router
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.vest.VestServer
import java.time.Duration

/** The FM link opens the list of the server's programmes; one plays in the player page, which pauses and seeks it, and goes on in the background service. */
@RunWith(RobolectricTestRunner::class)
class FmTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("src/test/resources/vest-tests.json")
        // Writes this test's application into the static mContext of the ARouter launcher class,
        // so starts made by routing are recorded on the application whose shadow the tests read
        // nextStartedActivity from.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        // The host's MediaPlayer decodes nothing: the programme's file plays 4 s.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(4000, 0) }
    }

    @After
    fun tearDown() {
        // The pages' requests still under way answer while this test's application is there.
        repeat(20) {
            // Twenty rounds of idle plus a 10 ms sleep give about 200 ms of real time for those
            // answers to be posted and run.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // MusicPlayer is a singleton, so without this stop the next test could find a programme
        // already playing, and its wait on isPlaying would pass at once.
        MusicPlayer.getInstance().stop()
        server.stop()
    }

    @Test
    fun theListsProgrammePlaysPausesAndSeeks() {
        Router.router("ydl-user://fm/list")
        val list = Robolectric.buildActivity(FMActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Waiting for exactly two rows keeps the title checks below from reading a half-filled
        // list.
        val rows = until { list.findViewById<RecyclerView>(R.id.rv_fm)?.takeIf { it.adapter!!.itemCount == 2 } }
        // Measured and laid out by hand so the RecyclerView creates the child rows that getChildAt
        // reads.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        assertEquals("晚安，焦虑", rows.getChildAt(0).findViewById<TextView>(R.id.tv_fm_title).text.toString())
        assertEquals("和情绪做朋友", rows.getChildAt(1).findViewById<TextView>(R.id.tv_fm_title).text.toString())

        rows.getChildAt(1).performClick()
        val player = Robolectric.buildActivity(FMDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        until { MusicPlayer.getInstance().takeIf { it.isPlaying() } }
        assertEquals("和情绪做朋友", player.findViewById<TextView>(R.id.tv_fm_title).text.toString())
        assertTrue(server.received().any { it.contains("fm/detail") && it.contains("\"id\":2") })

        player.findViewById<android.view.View>(R.id.iv_play).performClick()
        assertFalse(MusicPlayer.getInstance().isPlaying())

        // The bar at half of the programme: it plays on from 2 s.
        val bar = player.findViewById<SeekBar>(R.id.fm_progress)
        // With 500 as half the bar, as the comment above says, the target is 4000 ms × 0.5 = 2000
        // ms, the bound asserted at the end.
        bar.progress = 500
        // Setting progress in code does not end a touch, so onStopTrackingTouch is called
        // directly, as a finger lifting off the bar would.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MusicPlayer.getInstance().isPlaying())
        // At least, not equal: the shadow player may move past 2000 ms between the seek and this
        // read.
        assertTrue(MusicPlayer.getInstance().getCurrentPosition() >= 2000)
    }

    @Test
    fun theProgrammeGoesOnInTheBackgroundServiceWhoseMediaSessionFollowsThePlayer() {
        Router.router("ydl-user://fm/detail?id=1")
        val app = RuntimeEnvironment.getApplication()
        val player = Robolectric.buildActivity(FMDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until { MusicPlayer.getInstance().takeIf { it.isPlaying() } }

        val started = shadowOf(app).nextStartedService
        assertEquals(PlayService::class.java.name, started.component!!.className)
        // Robolectric records the start but runs no service, so the test creates PlayService
        // itself with the recorded intent and one start command (flags 0, startId 1).
        val service = Robolectric.buildService(PlayService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState())
        player.findViewById<android.view.View>(R.id.iv_play).performClick()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState())
        player.findViewById<android.view.View>(R.id.iv_play).performClick()
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState())

        // The stop action arrives as a second start command; the expected session state afterwards
        // is paused, not stopped.
        service.onStartCommand(Intent(app, PlayService::class.java).setAction(Actions.getStopAction()), 0, 2)
        assertFalse(MusicPlayer.getInstance().isPlaying())
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState())
    }

    private fun sessionState(): Int {
        // Reads the private mediaSession of the MediaSessionManager singleton by reflection, then
        // its controller's current playback state.
        val session = MediaSessionManager::class.java.getDeclaredField("mediaSession")
        session.isAccessible = true
        return (session.get(MediaSessionManager.getInstance()) as MediaSessionCompat).controller.playbackState.state
    }

    private fun <T> until(found: () -> T?): T {
        // Each of at most 300 rounds moves the main looper's clock 100 ms forward, so delayed
        // posts run too, then sleeps 10 ms of real time for other threads such as the server's;
        // after 30 s of looper time it throws instead of returning null.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not shown")
    }
}
