/*
 * Opens login settings through an ARouter path, follows the recommendation row to the
 * personalisation page and flips its switch. It then builds that page again from the same intent,
 * to show that the off state is read back rather than kept in the first instance.
 */
package com.welreno.user

import android.widget.CompoundButton
import com.alibaba.android.arouter.launcher.ARouter
import com.welreno.user.mine.PersionalizeSettingActivity
import com.welreno.user.ui.login.LoginSettingActivity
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

/** Login settings: the personalised-recommendation switch, on until the user turns it off. */
@RunWith(RobolectricTestRunner::class)
class LoginSettingTest {

    /** ARouter keeps the application of the first test in this JVM; a process has one. */
    @Before
    fun routeFromThisApplication() {
        val context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        context.isAccessible = true
        // set(null, …) writes the static field; it is not accessible, hence isAccessible above.
        context.set(null, RuntimeEnvironment.getApplication())
    }

    @Test
    fun recommendationSwitchIsKept() {
        // navigation() with no context starts from ARouter's stored application, so the intent is
        // read from the application's shadow.
        ARouter.getInstance().build("/user/LoginSettingActivity").navigation()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val settings = Robolectric.buildActivity(LoginSettingActivity::class.java, app.nextStartedActivity).setup().get()
        settings.findViewById<android.view.View>(R.id.cl_recommend_settings).performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(PersionalizeSettingActivity::class.java.name, opened.component!!.className)

        val page = Robolectric.buildActivity(PersionalizeSettingActivity::class.java, opened).setup().get()
        val switch = page.findViewById<CompoundButton>(R.id.tb_check)
        assertTrue(switch.isChecked)
        switch.performClick()

        // A new activity instance; it can show unchecked only if the click stored the choice
        // outside the first page.
        val again = Robolectric.buildActivity(PersionalizeSettingActivity::class.java, opened).setup().get()
        assertFalse(again.findViewById<CompoundButton>(R.id.tb_check).isChecked)
    }
}
