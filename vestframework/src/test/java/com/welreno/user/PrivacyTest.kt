/*
 * Checks the privacy page's gesture-lock switch and the gesture lock screen under Robolectric.
 * Before each test the router's static context is pointed at this test's application, and after
 * each test the signed-in user is cleared. Each test sets its own user before opening a screen.
 * open() routes to the privacy page and builds the activity from the intent the application
 * recorded. draw() turns a pattern string into a down, a series of moves and an up on the pad's
 * three-by-three grid.
 */
package com.welreno.user

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.safePrivate.CheckPasswordActivity
import com.welreno.user.safePrivate.FingerPrintUtil
import com.welreno.user.safePrivate.HandUnlockCheckActivity
import com.welreno.user.safePrivate.PrivacyActivity
import com.welreno.user.ui.InputPhoneActivity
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
import org.robolectric.shadows.ShadowDialog

/** Safety and privacy: turning the gesture lock on asks for a bound phone first, then for the account's password; the lock screen's tries. */
@RunWith(RobolectricTestRunner::class)
class PrivacyTest {

    /** ARouter keeps the application of the first test in this JVM; a process has one. */
    @Before
    fun routeFromThisApplication() {
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        // set(null, ...) writes the static field without an instance, and isAccessible lets a
        // field that is not public be written.
        context.isAccessible = true
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @After
    fun signOut() = UserManager.setUserResponse(null)

    private fun open(): PrivacyActivity {
        ARouter.getInstance().build("/user/privacy").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
    }

    @Test
    fun gestureLockNeedsABoundPhoneThenThePassword() {
        // The user has a token but no phone in its info, so it counts as unbound.
        UserManager.setUserResponse(UserResponse().apply { accessToken = "token-1001"; userInfo = UserResponse.UserInfo2() })
        val unbound = open()
        unbound.findViewById<View>(R.id.shoushi).performClick()
        // The click shows a dialog, and its positive button leads to phone entry.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.platform_dialog_positive).performClick()
        assertEquals(InputPhoneActivity::class.java.name, shadowOf(unbound).nextStartedActivity.component!!.className)

        // The phone is set on the same stored user, and a fresh page is opened so that it reads
        // the user again.
        UserManager.getUserResponse()!!.userInfo!!.phone = "13800138000"
        val bound = open()
        bound.findViewById<View>(R.id.shoushi).performClick()
        assertEquals(CheckPasswordActivity::class.java.name, shadowOf(bound).nextStartedActivity.component!!.className)
    }

    /** Draws [pattern] (the points 1-9, row by row) on the gesture pad with a finger. */
    private fun draw(pad: View, pattern: String) {
        // A 300×300 pad gives a cell of 100, so point '5' maps to ((4 % 3) + 0.5) × 100 = 150 and
        // ((4 / 3) + 0.5) × 100 = 150, which is the pad's centre.
        val cell = minOf(pad.width, pad.height) / 3f
        val time = SystemClock.uptimeMillis()
        val touch = { action: Int, step: Int, point: Char ->
            MotionEvent.obtain(time, time + step * 20L, action, ((point - '1') % 3 + 0.5f) * cell, ((point - '1') / 3 + 0.5f) * cell, 0)
        }
        // Events are 20 ms apart: a down on the first point, then a move to each later point.
        pattern.forEachIndexed { step, point -> pad.dispatchTouchEvent(touch(if (step == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, step, point)) }
        // The up comes one step after the last move, at the last point.
        pad.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, pattern.length, pattern.last()))
    }

    @Test
    fun wrongGesturesCountOnWhenTheLockScreenOpensAgain() {
        UserManager.setUserResponse(UserResponse().apply { accessToken = "token-1001"; userInfo = UserResponse.UserInfo2() })
        // The stored gesture is 1235, so every draw of 1478 below is wrong.
        FingerPrintUtil.instance.setGesturePassword("1235")
        val first = Robolectric.buildActivity(HandUnlockCheckActivity::class.java).setup()
        // Four wrong tries are made on the first lock screen, which is then destroyed.
        repeat(4) { draw(first.get().findViewById(R.id.lock9View), "1478") }
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(HandUnlockCheckActivity::class.java).setup().get()
        draw(again.findViewById(R.id.lock9View), "1478")
        // The fifth wrong try overall signs the user out, which shows the count carried over from
        // the destroyed first screen.
        assertFalse(UserManager.isLogin())
    }
}
