package com.welreno.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydl_router.manager.Router
import com.welreno.user.api.service.IAppService
import com.welreno.user.mine.FeedBackActivity
import com.welreno.user.mine.FeedBackSuccessActivity
import com.welreno.user.mine.MyFeedBackActivity
import com.welreno.user.mine.RechargeActivity
import com.welreno.ydl_pay.pay.PayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import standin.vest.VestServer

/** The mine part's wallet and feedback pages against the stand-in backend, opened as the program opens them. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var server: VestServer

    @Before
    fun setUp() {
        // ARouter keeps the application of the first test in this JVM; a process has one.
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        server = VestServer.start("src/test/resources/vest-wallet.json")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aFeedbackSentIsKeptAndShownAsMine() {
        ServiceLocator.getService(IAppService::class.java).feedBackIntent(Robolectric.buildActivity(Activity::class.java).get())
        val page = Robolectric.buildActivity(FeedBackActivity::class.java, started()).setup().get()
        page.findViewById<EditText>(R.id.et_feed_back).setText("语音通话没有声音")
        page.findViewById<EditText>(R.id.et_input_phone).setText("13800138000")
        page.findViewById<TextView>(R.id.tv_commit).performClick()
        await { page.isFinishing }
        assertEquals(FeedBackSuccessActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        Router.router("ydl-user://mine/MyFeedBackActivity?intent_id=1")
        val mine = Robolectric.buildActivity(MyFeedBackActivity::class.java, started()).setup().get()
        await { mine.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertEquals("语音通话没有声音", mine.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun aRechargeReachesThePayPageAndEndsUnpaid() {
        ServiceLocator.getService(IAppService::class.java).rechargeIntent(Robolectric.buildActivity(Activity::class.java).get())
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, started()).setup().get()
        // The route's own start is recorded as well; what the page starts comes after it.
        shadowOf(recharge).nextStartedActivityForResult
        recharge.findViewById<android.view.View>(R.id.rcb_02).performClick()
        recharge.findViewById<android.view.View>(R.id.rcb_next).performClick()
        await { shadowOf(recharge).peekNextStartedActivityForResult() != null }
        val forPay = shadowOf(recharge).nextStartedActivityForResult
        assertEquals(PayActivity::class.java.name, forPay.intent.component!!.className)

        val pay = Robolectric.buildActivity(PayActivity::class.java, forPay.intent).setup().get()
        assertEquals("￥100.00", pay.findViewById<TextView>(com.welreno.ydl_pay.R.id.tvTypeMoney).text.toString())
        pay.findViewById<android.view.View>(com.welreno.ydl_pay.R.id.rcb_pay).performClick()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(pay.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).resultCode)
        // Unpaid, the recharge page stays and opens no result page.
        shadowOf(recharge).receiveResult(forPay.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        assertFalse(recharge.isFinishing)
    }

    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
