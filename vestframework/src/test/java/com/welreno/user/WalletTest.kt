/*
 * Runs the mine part's wallet, recharge, withdrawal, red-packet, help and new-user pages under
 * Robolectric against a VestServer loaded from vest-wallet.json. Pages are started through
 * IAppService, Router or other pages, and each test builds the started activity from the intent
 * that start recorded. started() takes plain starts from the application, and lastStarted takes a
 * page's starts for result. Results between pages are handed over by hand with receiveResult,
 * since each activity is built on its own. The server's received() log checks what was sent.
 */
package com.welreno.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.obtenia.ydl_router.manager.Router
import com.welreno.user.api.service.IAppService
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.bean.AccountHistory
import com.welreno.user.mine.AccountHistoryActivity
import com.welreno.user.mine.AddAccountActivity
import com.welreno.user.mine.ChooseAccountActivity
import com.welreno.user.mine.EditAccountActivity
import com.welreno.user.mine.bean.AccountBean
import com.welreno.user.mine.ContactCustomerServiceActivity
import com.welreno.user.mine.FeedBackActivity
import com.welreno.user.mine.HelpActivity
import com.welreno.user.mine.FeedBackSuccessActivity
import com.welreno.user.mine.MyFeedBackActivity
import com.welreno.user.mine.RechargeActivity
import com.welreno.user.mine.ReceiveRedPacketActivity
import com.welreno.user.mine.SendRedPacketActivity
import com.welreno.user.mine.WithDrawActivity
import com.welreno.user.mine.WithDrawSuccessActivity
import com.welreno.user.ui.collect.CollectFocusActivity
import com.welreno.user.ui.collect.CollectSexAndBirthActivity
import com.obtenia.webview.NewH5Activity
import com.welreno.tap
import android.widget.LinearLayout
import java.io.File
import java.time.Duration
import com.welreno.ydl_pay.pay.PayActivity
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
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
        // set(null, …) writes the static field of the launcher class.
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
        server = VestServer.start("src/test/resources/vest-wallet.json")
        // Clears toasts from earlier tests so the toast waits below match only this test's toasts.
        ShadowToast.reset()
    }

    @After
    fun tearDown() {
        // UserManager is static; tests that sign in would otherwise leak their user into the next
        // test.
        UserManager.setUserResponse(null)
        server.stop()
    }

    @Test
    fun aFeedbackSentIsKeptAndShownAsMine() {
        // An activity built without setup serves only as the context the start is made from; the
        // intent is then read through started().
        ServiceLocator.getService(IAppService::class.java).feedBackIntent(Robolectric.buildActivity(Activity::class.java).get())
        val page = Robolectric.buildActivity(FeedBackActivity::class.java, started()).setup().get()
        page.findViewById<EditText>(R.id.et_feed_back).setText("语音通话没有声音")
        page.findViewById<EditText>(R.id.et_input_phone).setText("13800138000")
        page.findViewById<TextView>(R.id.tv_commit).performClick()
        // The feedback page finishes once the server accepts the feedback, and the success page is
        // then its next start.
        await { page.isFinishing }
        assertEquals(FeedBackSuccessActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

        Router.router("ydl-user://mine/MyFeedBackActivity?intent_id=1")
        val mine = Robolectric.buildActivity(MyFeedBackActivity::class.java, started()).setup().get()
        // The list fills after its request is answered, so the check waits for text first.
        await { mine.findViewById<TextView>(R.id.tv_content).text.isNotEmpty() }
        assertEquals("语音通话没有声音", mine.findViewById<TextView>(R.id.tv_content).text.toString())
    }

    @Test
    fun aRechargeReachesThePayPageAndEndsUnpaid() {
        ServiceLocator.getService(IAppService::class.java).rechargeIntent(Robolectric.buildActivity(Activity::class.java).get())
        val recharge = Robolectric.buildActivity(RechargeActivity::class.java, started()).setup().get()
        recharge.findViewById<View>(R.id.rcb_02).performClick()
        recharge.findViewById<View>(R.id.rcb_next).performClick()
        // The recharge page starts PayActivity for a result, so the start is found in the page's
        // for-result record; lastStarted is polled until its newest entry is the pay page.
        await { lastStarted(recharge)?.intent?.component?.className == PayActivity::class.java.name }
        val forPay = lastStarted(recharge)!!
        assertEquals(PayActivity::class.java.name, forPay.intent.component!!.className)

        val pay = Robolectric.buildActivity(PayActivity::class.java, forPay.intent).setup().get()
        assertEquals("￥100.00", pay.findViewById<TextView>(com.welreno.ydl_pay.R.id.tvTypeMoney).text.toString())
        pay.findViewById<View>(com.welreno.ydl_pay.R.id.rcb_pay).performClick()
        await { ShadowToast.getTextOfLatestToast() != null }
        // No payment app is installed in the test environment, so the pay page stops at a toast
        // and stays open.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(pay.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).resultCode)
        // Unpaid, the recharge page stays and opens no result page.
        shadowOf(recharge).receiveResult(forPay.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        assertFalse(recharge.isFinishing)
    }

    @Test
    fun aWithdrawalFromTheBalancePageTakesAnAccountAddedAndOnlyTheWithdrawCode() {
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1001"
            accessToken = "token-1001"
            userInfo = UserResponse.UserInfo2().apply { phone = "13800138000" }
        })
        Router.router("ydl-user://mine/AccountHistoryActivity")
        val history = Robolectric.buildActivity(AccountHistoryActivity::class.java, started()).setup().get()
        val records = history.findViewById<ListView>(R.id.lv_content).adapter
        // The adapter's first item is a String, the value compared here, and the history rows
        // follow as AccountHistory.HistoryItem; waiting for both keeps the checks from reading a
        // list that is still loading.
        await { records.count >= 2 && records.getItem(0) == "120.5" }
        assertEquals("120.5", records.getItem(0))
        assertEquals("+100.00", (records.getItem(1) as AccountHistory.HistoryItem).deal_money)

        // The title bar's action (its text set empty, its icon left) is the page's way to withdraw.
        tap(history.findViewById(R.id.tv_right_text))
        // The withdrawal page was started for a result, so its intent is taken from the history
        // page's for-result record.
        val withdraw = Robolectric.buildActivity(WithDrawActivity::class.java, lastStarted(history)!!.intent).setup().get()
        await { withdraw.text(R.id.tv_account_name).isNotEmpty() }
        assertEquals("您还未添加提现帐号，点击添加", withdraw.text(R.id.tv_account_name))

        withdraw.findViewById<View>(R.id.ll_choose).performClick()
        // With no account yet, the choose row starts the add-account page.
        val toAdd = lastStarted(withdraw)!!
        assertEquals(AddAccountActivity::class.java.name, toAdd.intent.component!!.className)
        val add = Robolectric.buildActivity(AddAccountActivity::class.java, toAdd.intent).setup().get()
        // Waits until the form's account field exists before filling it.
        await { add.findViewById<View>(R.id.et_account) != null }
        add.findViewById<EditText>(R.id.et_account).setText("pay@example.com")
        add.findViewById<EditText>(R.id.et_name).setText("张三")
        add.findViewById<View>(R.id.btn_ensure).performClick()
        await { add.isFinishing }
        // Passes the add page's result back; the withdrawal page then shows the added account's
        // type, and its account and name joined by a space.
        shadowOf(withdraw).receiveResult(toAdd.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        await { withdraw.text(R.id.tv_account_name) == "支付宝" }
        assertEquals("支付宝", withdraw.text(R.id.tv_account_name))
        assertEquals("pay@example.com 张三", withdraw.text(R.id.tv_account_num))

        withdraw.findViewById<EditText>(R.id.et_money).setText("20")
        // The withdrawal's code is typed (asking for one starts a countdown that outlives the page): another is refused.
        withdraw.findViewById<EditText>(R.id.et_code).setText("4321")
        withdraw.findViewById<View>(R.id.btn_ensure).performClick()
        // A code other than the accepted one is refused with this toast, and no success page
        // opens.
        await { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        withdraw.findViewById<EditText>(R.id.et_code).setText("1234")
        withdraw.findViewById<View>(R.id.btn_ensure).performClick()
        await { lastStarted(withdraw)?.intent?.component?.className == WithDrawSuccessActivity::class.java.name }
        assertEquals(WithDrawSuccessActivity::class.java.name, lastStarted(withdraw)!!.intent.component!!.className)
    }

    @Test
    fun theAccountsToChooseAndOneBeingEditedOutlastATurnOfTheScreen() {
        val withdraw = Robolectric.buildActivity(Activity::class.java).get()
        val bean = AccountBean().apply { id = "A1"; type = 1; account = "pay@example.com"; cashName = "张三" }
        ChooseAccountActivity.launcher.start(withdraw, mutableListOf(bean), 1102)
        // recreate() destroys and rebuilds the page, as a turn of the screen does, so a single row
        // afterwards means the accounts passed in are kept across it.
        val choose = Robolectric.buildActivity(ChooseAccountActivity::class.java, shadowOf(withdraw).nextStartedActivity).setup().recreate().get()
        assertEquals(1, choose.findViewById<ListView>(R.id.lv_content).adapter.count)

        EditAccountActivity.start(choose, bean, ChooseAccountActivity.REQUEST_EDIT)
        // The edit page is recreated before editing; the edit request must still carry A1, the id
        // of the bean passed in.
        val edit = Robolectric.buildActivity(EditAccountActivity::class.java, shadowOf(choose).nextStartedActivity).setup().recreate().get()
        edit.findViewById<EditText>(R.id.et_account).setText("new@example.com")
        edit.findViewById<EditText>(R.id.et_name).setText("张三")
        edit.findViewById<View>(R.id.btn_ensure).performClick()
        await { server.received().any { it.contains("withdraw-account/edit") } }
        assertTrue(server.received().any { it.contains("withdraw-account/edit") && it.contains("A1") })
    }

    @Test
    fun aRedPacketIsPaidOnlyOnceItsOrderIsPaid() {
        val app = ServiceLocator.getService(IAppService::class.java)
        app.sendRedPacketIntent(Robolectric.buildActivity(Activity::class.java).get(), "2002")
        val send = Robolectric.buildActivity(SendRedPacketActivity::class.java, started()).setup().get()
        send.findViewById<View>(R.id.rcb_next).performClick()
        await { lastStarted(send)?.intent?.component?.className == PayActivity::class.java.name }
        val pay = Robolectric.buildActivity(PayActivity::class.java, lastStarted(send)!!.intent).setup().get()
        val payButton = pay.findViewById<TextView>(com.welreno.ydl_pay.R.id.rcb_pay)
        // The button's label changes once the order has loaded; a click before then would test
        // nothing.
        await { payButton.text.toString() == "（￥0.00）确认付款" }
        payButton.performClick()
        // The server still reports the order unpaid, so the pay page stays open.
        await { ShadowToast.getTextOfLatestToast() == "订单未支付" }
        assertFalse(pay.isFinishing)

        // Marks order B1 as paid on the server; the same click then finishes the page with
        // RESULT_OK.
        server.markPaid("B1")
        payButton.performClick()
        await { pay.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)

        // The receive page shows what the JSON passed here holds: the money and the expert name.
        app.receiverRedPacketIntent(send, "{\"status\":3,\"money\":\"2.0\",\"name\":\"小晴\",\"expertName\":\"李老师\"}")
        val receive = Robolectric.buildActivity(ReceiveRedPacketActivity::class.java, started()).setup().get()
        assertEquals("一个红包金额2.0元", receive.text(R.id.receive_money))
        assertEquals("李老师", receive.text(R.id.expert_name))
    }

    @Test
    fun helpLeadsToCustomerServiceAndFeedback() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        help.findViewById<View>(R.id.jtv_custom_service).performClick()
        // The contact page is built from the intent that the help page started.
        val contact = Robolectric.buildActivity(ContactCustomerServiceActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
        assertEquals("400-000-0000", (contact.findViewById<View>(R.id.jtv_custom_service) as com.obtenia.ydlcommon.view.JumpTextView).getRightText())
        help.findViewById<View>(R.id.jtv_feed_back).performClick()
        assertEquals(FeedBackActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
    }

    @Test
    fun aNewUserTellsSexBirthAndInterestsThenGoesOn() {
        val sexAndBirth = Robolectric.buildActivity(CollectSexAndBirthActivity::class.java).setup().get()
        sexAndBirth.findViewById<View>(R.id.male_rl).performClick()
        sexAndBirth.findViewById<View>(R.id.sex_and_birth_upload_btn).performClick()
        // The page finishes after the upload and starts the interests page.
        await { sexAndBirth.isFinishing }
        val focus = Robolectric.buildActivity(CollectFocusActivity::class.java, shadowOf(sexAndBirth).nextStartedActivity).setup().get()
        val rows = focus.findViewById<LinearLayout>(R.id.focus_scrollview_ll)
        // Interest rows arrive from the server; the first item of the first row is then picked.
        await { rows.childCount > 0 }
        (rows.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        focus.findViewById<View>(R.id.upload_focus_info_btn).performClick()
        // idleFor moves the looper clock 100 ms a round, so delayed posts run, for at most 100
        // rounds (10 s of looper time); a time out fails nothing here, and the assertions below
        // report it.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (focus.isFinishing) break
            Thread.sleep(10)
        }
        val next = shadowOf(focus).nextStartedActivity
        assertEquals(NewH5Activity::class.java.name, next.component!!.className)
        // Sex and interests are sent as two submits, in that order.
        val sent = server.received().filter { it.contains("user/collect/submit") }
        assertEquals(2, sent.size)
        assertTrue(sent[0].contains("\"value\":\"男\",\"key\":\"gener\""))
        assertTrue(sent[1].contains("\"value\":\"7\",\"key\":\"consultAttention\""))
    }

    @Test
    fun aResultPageThatCannotBeHadEndsTheWait() {
        // Restarts the server on a temporary copy of the fixture in which the "newUserPage" key is
        // renamed "noPage", so the jump-URL request gets no page.
        server.stop()
        // deleteOnExit removes the copy when the JVM exits.
        val data = File.createTempFile("vest-wallet", ".json").apply { deleteOnExit() }
        data.writeText(File("src/test/resources/vest-wallet.json").readText().replace("\"newUserPage\"", "\"noPage\""))
        server = VestServer.start(data.path)
        val focus = Robolectric.buildActivity(CollectFocusActivity::class.java).setup().get()
        val rows = focus.findViewById<LinearLayout>(R.id.focus_scrollview_ll)
        await { rows.childCount > 0 }
        (rows.getChildAt(0) as LinearLayout).getChildAt(0).performClick()
        focus.findViewById<View>(R.id.upload_focus_info_btn).performClick()
        // The wait ends once the jump-URL request has been sent and the latest dialog is no longer
        // showing.
        await { server.received().any { it.contains("user/getNewUserJumpUrl") } && !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * The newest start that lastStarted has seen; one field is shared by all activities.
     */
    private var lastStart: ShadowActivity.IntentForResult? = null

    /** The page started last (newest first in the record, which holds the routes' own starts too). */
    private fun lastStarted(activity: Activity): ShadowActivity.IntentForResult? {
        // Reading the record takes entries out of it. When the record is empty, the remembered
        // start is returned, so a second call after an await on lastStarted still finds the same
        // intent.
        val newest = shadowOf(activity).nextStartedActivityForResult ?: return lastStart
        // Empties the rest of the record, so the next call sees only starts made after this one.
        while (shadowOf(activity).nextStartedActivityForResult != null) continue
        lastStart = newest
        return newest
    }

    /**
     * Takes the next start recorded on the application, consuming it.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * At most 300 rounds of idle, check and 10 ms sleep; on time out it returns quietly, and the
     * assertion that follows reports the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
