/*
 * Activity extensions for the test list layout, each looked up by id on every read and cast to its
 * declared type.
 */
package kotlinx.android.synthetic.main.tests_activity_test_list

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.tests.R

// The views of layout tests_activity_test_list, as the Kotlin Android Extensions named them.
val Activity.titleBar: TitleBar get() = findViewById(R.id.titleBar)
/**
 * This is the material TabLayout. The Fragment extension of the same name in
 * tests_fragment_test_key_search has a different receiver and does not clash with it.
 */
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.llTestRedPacketTips: LinearLayout get() = findViewById(R.id.llTestRedPacketTips)
val Activity.tvTestRedPacketTips: TextView get() = findViewById(R.id.tvTestRedPacketTips)
