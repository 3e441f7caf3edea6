/*
 * Opens the privacy page through an ARouter path twice, first for a signed-in user without a phone
 * and then for one with a phone. Each time it checks which page a click on the gesture-lock row
 * starts. ARouter's static context is pointed at this test's application before the test, and the
 * user is cleared after it.
 */
package com.welreno.user

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.safePrivate.CheckPasswordActivity
import com.welreno.user.safePrivate.PrivacyActivity
import com.welreno.user.ui.InputPhoneActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Safety and privacy: turning the gesture lock on asks for a bound phone first, then for the account's password. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {

    /** ARouter keeps the application of the first test in this JVM; a process has one. */
    @Before
    fun routeFromThisApplication() {
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @After
    fun signOut() = UserManager.setUserResponse(null)

    /**
     * Builds a fresh page on each call, so it reads the UserManager state current at that time.
     */
    private fun open(): PrivacyActivity {
        ARouter.getInstance().build("/user/privacy").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
    }

    @Test
    fun gestureLockNeedsABoundPhoneThenThePassword() {
        // userInfo is empty, so the account has no phone.
        UserManager.setUserResponse(UserResponse().apply { accessToken = "token-1001"; userInfo = UserResponse.UserInfo2() })
        val unbound = open()
        unbound.findViewById<View>(R.id.shoushi).performClick()
        // The dialog shown for a missing phone; its positive button leads to entering one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.platform_dialog_positive).performClick()
        assertEquals(InputPhoneActivity::class.java.name, shadowOf(unbound).nextStartedActivity.component!!.className)

        // Changed in place on the held user, then read by a newly opened page.
        UserManager.getUserResponse()!!.userInfo!!.phone = "13800138000"
        val bound = open()
        bound.findViewById<View>(R.id.shoushi).performClick()
        assertEquals(CheckPasswordActivity::class.java.name, shadowOf(bound).nextStartedActivity.component!!.className)
    }
}
