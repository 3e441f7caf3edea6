package com.welreno.dynamic

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydl_router.manager.Router
import com.welreno.dynamic.model.TrendComment
import com.welreno.dynamic.trendsDetail.CommonAdapter
import com.welreno.dynamic.trendsDetail.TrendsDetailActivity
import com.welreno.user.UserManager
import com.welreno.user.api.bean.UserResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.vest.VestServer
import java.time.Duration

/** The trends: a trend's link opens it; it is liked and commented on, and the server keeps both. */
@RunWith(RobolectricTestRunner::class)
class TrendsTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        server = VestServer.start("../stubs/data/vest.json")
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"; accessToken = "token"
            userInfo = UserResponse.UserInfo2().apply { uid = "1001"; phone = "13800000000" }
        })
    }

    @After
    fun tearDown() {
        idle()
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun aTrendOpensFromItsLinkIsLikedAndCommentedAndTheServerKeepsBoth() {
        val page = open()
        assertEquals("今天六点起床，跑了三公里，心情好多了。", page.findViewById<TextView>(R.id.text_content).text.toString())
        assertEquals("12", page.findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text.toString())

        page.findViewById<android.view.View>(R.id.img_wennuan).performClick()
        idle()
        assertEquals("13", page.findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text.toString())
        page.findViewById<EditText>(R.id.edit_content).setText("一起加油")
        page.findViewById<android.view.View>(R.id.trend_disscuss_send_tv).performClick()
        idle()

        // Opened again, the trend shows the like and the comment the server kept.
        val again = open()
        assertEquals("13", again.findViewById<TextView>(R.id.item_recommend_trend_zannum_tv).text.toString())
        assertEquals(true, comments(again).contains("一起加油"))
    }

    private fun open(): TrendsDetailActivity {
        Router.router("ydl-user://trends/detail?id=301")
        val page = Robolectric.buildActivity(TrendsDetailActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        idle()
        return page
    }

    private fun comments(page: TrendsDetailActivity): List<String> =
        (page.findViewById<RecyclerView>(R.id.talk_recyView).adapter as CommonAdapter<*>).datas.map { (it as TrendComment).content }

    private fun idle() {
        for (i in 0 until 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
