/*
 * Exercises the account pages under Robolectric against a VestServer loaded from
 * vest-account.json. The user signs in through the real password page, so UserManager holds what
 * the server returned. Pages are chained the way the app chains them: next waits for a page to
 * record a start, then builds the started activity with open, which also keeps its controller for
 * tearDown. Each change is checked twice, in UserManager right away and again after clearing it
 * and signing in anew, which passes only if the server kept the change.
 */
package com.welreno.user

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.obtenia.ydlcommon.view.JumpTextView
import com.welreno.tap
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.UserApi2
import com.welreno.user.mine.AccountSettingActivity
import com.welreno.user.mine.ModifyInfoActivity
import com.welreno.user.mine.PersonalInfoActivity
import com.welreno.user.mine.PhoneChangeActivity
import com.welreno.user.mine.PwdCheckActivity
import com.welreno.user.ui.login.InputPassWordActivity
import com.welreno.user.ui.login.RegisterAndLoginActivity
import com.welreno.user.ui.login.VerificationCodeActivity
import com.welreno.user.widget.PinField.SquarePinField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.vest.VestServer

/** The profile and account pages of 我的 for a signed-in user: nickname, phone, password, binding a phone. */
@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private lateinit var server: VestServer
    /**
     * Holds every controller that open builds; tearDown ends each page's lifecycle before signing
     * out and stopping the server.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        server = VestServer.start("src/test/resources/vest-account.json")
        // Clears toasts left by an earlier test so toast() can only match one shown in this test.
        ShadowToast.reset()
    }

    @After
    fun tearDown() {
        for (page in opened) page.pause().stop().destroy()
        // UserManager is static, so the signed-in user would otherwise carry into the next test.
        UserManager.setUserResponse(null)
        server.stop()
    }

    /**
     * At most 300 rounds of check, idle and 10 ms sleep; on time out it returns quietly, and the
     * assertion that follows reports the failure.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }.get()

    /** The page the page opened, once it has. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // peek leaves the intent in place, so the nextStartedActivity call below still gets it.
        await { shadowOf(from).peekNextStartedActivity() != null }
        return open(type, shadowOf(from).nextStartedActivity)
    }

    /** Signs in on the password page, as the sign-in page's next step does. */
    private fun signIn(phone: String, password: String) {
        val page = open(InputPassWordActivity::class.java, Intent(RuntimeEnvironment.getApplication(), InputPassWordActivity::class.java)
            .putExtra(InputPassWordActivity.phoneKey, phone).putExtra(InputPassWordActivity.countryCodeKey, "0086"))
        page.findViewById<EditText>(R.id.et_input_password).setText(password)
        tap(page.findViewById(R.id.login_password))
        await { UserManager.isLogin() }
    }

    private fun toast(text: String) {
        await { ShadowToast.getTextOfLatestToast() == text }
        // Asserting after the wait makes a time out fail with both the expected and the actual
        // toast.
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theNicknameEditorShowsTheNicknameAndSavesANewOne() {
        signIn("13800138000", "abc123")
        val profile = open(PersonalInfoActivity::class.java, null)
        tap(profile.findViewById(R.id.jtv_nick))
        val editor = next(profile, ModifyInfoActivity::class.java)
        val field = editor.findViewById<EditText>(R.id.det_set_info)
        // Waits for the loaded nickname so the new one is typed after it and not overwritten by
        // it.
        await { field.text.toString() == "小晴" }
        field.setText("晴天")
        tap(editor.findViewById(R.id.tv_right_text))
        await { editor.isFinishing }

        // The backend's user holds it: it comes with the next sign-in.
        UserManager.setUserResponse(null)
        signIn("13800138000", "abc123")
        assertEquals("晴天", UserManager.getUserResponse()!!.userInfo!!.nick_name)
    }

    @Test
    fun thePhoneChangesAfterTheRightPasswordWithTheCodeSentToTheNewPhone() {
        signIn("13800138000", "abc123")
        val settings = open(AccountSettingActivity::class.java, null)
        tap(settings.findViewById(R.id.jtv_phone))
        val check = next(settings, PwdCheckActivity::class.java)
        check.findViewById<EditText>(R.id.check_password).setText("abc124")
        tap(check.findViewById(R.id.change_next))
        toast("密码错误")
        // A wrong password shows the toast and opens no next page.
        assertNull(shadowOf(check).peekNextStartedActivity())

        check.findViewById<EditText>(R.id.check_password).setText("abc123")
        tap(check.findViewById(R.id.change_next))
        val change = next(check, PhoneChangeActivity::class.java)
        change.findViewById<EditText>(R.id.new_phone).setText("13900139000")
        tap(change.findViewById(R.id.change_get_code))
        toast("验证码发送成功")
        change.findViewById<EditText>(R.id.change_code).setText("246813")
        tap(change.findViewById(R.id.change_submit))
        await { change.isFinishing }
        assertEquals("13900139000", UserManager.getUserResponse()!!.userInfo!!.phone)

        // Signing in with the new phone and the old password must give the same uid, so the server
        // moved the phone on the same account rather than making a new one.
        UserManager.setUserResponse(null)
        signIn("13900139000", "abc123")
        assertEquals("1001", UserManager.getUserResponse()!!.uid)
    }

    @Test
    fun thePasswordIsResetWithTheCodeSentToThePhone() {
        signIn("13800138000", "abc123")
        val settings = open(AccountSettingActivity::class.java, null)
        tap(settings.findViewById(R.id.jtv_change_password))
        val code = next(settings, VerificationCodeActivity::class.java)
        // Opening the code page sends the reset SMS request for the signed-in phone; the test
        // waits for it before typing.
        await { server.received().any { it.contains("send_reset_sms?phone=13800138000") } }
        // No tap: filling all digits of the pin field is what moves on to the password page.
        code.findViewById<SquarePinField>(R.id.verify_code).setText("246813")
        val password = next(code, InputPassWordActivity::class.java)
        password.findViewById<EditText>(R.id.et_input_password).setText("xyz789")
        tap(password.findViewById(R.id.login_password))
        toast("修改密码成功")

        UserManager.setUserResponse(null)
        signIn("13800138000", "xyz789")
        assertEquals("1001", UserManager.getUserResponse()!!.uid)
    }

    @Test
    fun anAccountWithoutAPhoneBindsOneWithTheRightCode() {
        // A signed-in user whose userInfo has a uid and bind_weixin set but no phone.
        UserManager.setUserResponse(UserResponse().apply {
            uid = "1002"
            accessToken = "token-1002"
            userInfo = UserResponse.UserInfo2().apply { uid = "1002"; bind_weixin = 1 }
        })
        val settings = open(AccountSettingActivity::class.java, null)
        assertEquals("未绑定", settings.findViewById<JumpTextView>(R.id.jtv_phone).getRightText())
        tap(settings.findViewById(R.id.jtv_phone))
        // Without a phone, the row opens the sign-in page, which is used here to bind the typed
        // phone.
        val bind = next(settings, RegisterAndLoginActivity::class.java)
        bind.findViewById<EditText>(R.id.et_phone_number).setText("13900139000")
        tap(bind.findViewById(R.id.ll_next))
        val code = next(bind, VerificationCodeActivity::class.java)
        await { server.received().any { it.contains("send_login_sms?phone=13900139000") } }
        code.findViewById<SquarePinField>(R.id.verify_code).setText("135791")
        toast("验证码错误")
        // A wrong code keeps the code page open for another try.
        assertFalse(code.isFinishing)

        code.findViewById<SquarePinField>(R.id.verify_code).setText("246813")
        toast("手机号绑定成功")
        assertEquals("13900139000", UserManager.getUserResponse()!!.userInfo!!.phone)
        // The backend keeps it: the phone is now registered.
        assertEquals(1, UserApi2.getInstance().checkPhoneStatus("13900139000", "0086").blockingFirst().data!!.isRegistered)
    }
}
