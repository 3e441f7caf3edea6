/*
 * Base for the app's Robolectric tests. Each test boots the app through its splash activity
 * against one ComicServer loaded with data/comics.json. The main looper is paused, so idle must be
 * called to let posted work and network callbacks run. Helpers build the next started activity,
 * find a tab fragment, and wait for RecyclerView rows to be laid out before reading them.
 */
package com.dalvorix.starcomic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvorix.module_component.dialog.LoadingDialog
import com.dalvorix.starcomic.model.database.UserVip
import com.dalvorix.starcomic.view.activity.main.MainActivity
import com.dalvorix.starcomic.view.activity.main.SplashActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.comic.ComicServer
import java.time.Duration

/** Starts the program as its launcher does, against the stand-in server and the example data. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {

    companion object {
        /**
         * Being lazy in a companion object, the server starts once per test JVM and keeps its
         * recorded writes across tests, which DataLayerTest relies on.
         */
        val server: ComicServer by lazy { ComicServer.start("data/comics.json") }
    }

    @Before
    fun startServer() {
        // Reading the property is what starts the server on the first test.
        server
        // Resets state that tests change, so a VIP flag or ad count left by one test does not
        // carry into the next.
        LoadingDialog.cancel()
        UserVip.isVip = false
        UserVip.adShowCount = 0
    }

    /** Runs the main looper, letting background threads work in real time, until [done]. */
    fun idle(done: () -> Boolean = { false }): Boolean {
        // At most 60 rounds, each a 50 ms real sleep plus 500 ms of looper time, which comes to
        // about 3 s real and 30 s of looper time; after that, done() gives the result.
        repeat(60) {
            if (done()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        return done()
    }

    fun nextStarted(): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call consumes one started
        // activity; also keeps it, since idle only returns a Boolean.
        idle { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { next = it } != null }
        return next
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> startNext(cls: Class<T>): T {
        var next = nextStarted()
        // Intents for other classes are skipped. If none for cls arrives, next ends up null and
        // the !! throws.
        while (next != null && next.component!!.className != cls.name) next = nextStarted()
        return Robolectric.buildActivity(cls, next!!).setup().get()
    }

    fun launch(): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return startNext(MainActivity::class.java)
    }

    /**
     * Takes the first added fragment of type T, and throws if none has been added yet.
     */
    inline fun <reified T : Fragment> MainActivity.page(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().first()

    fun RecyclerView.item(position: Int): View {
        // Rows exist only once laid out; if this row never appears, the !! below throws.
        idle { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun RecyclerView.text(position: Int, id: Int): CharSequence = item(position).findViewById<TextView>(id).text

    /**
     * Gives 0 when no adapter is set, so waits on count() keep polling instead of failing.
     */
    fun RecyclerView.count(): Int = adapter?.itemCount ?: 0
}
