/*
 * Typed getters over the complex search result layout, each a fresh findViewById on the activity.
 * They are valid once the activity shows this layout.
 */
package kotlinx.android.synthetic.main.consult_activity_complex_result

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.welreno.consultant.R

// The views of layout consult_activity_complex_result, as the Kotlin Android Extensions named them.
val Activity.ll_search_input: View get() = findViewById(R.id.ll_search_input)
val Activity.key_word: TextView get() = findViewById(R.id.key_word)
val Activity.cancel_complex: TextView get() = findViewById(R.id.cancel_complex)
/**
 * A Material CollapsingToolbarLayout, so the layout must place it inside an AppBarLayout to
 * collapse.
 */
val Activity.collapse_complex: CollapsingToolbarLayout get() = findViewById(R.id.collapse_complex)
val Activity.baike_jump: View get() = findViewById(R.id.baike_jump)
val Activity.baike_title: TextView get() = findViewById(R.id.baike_title)
val Activity.baike_desc: TextView get() = findViewById(R.id.baike_desc)
/**
 * baike_0 to baike_4 are five fixed TextViews, so code that fills them by index must stay within 0
 * to 4.
 */
val Activity.baike_0: TextView get() = findViewById(R.id.baike_0)
val Activity.baike_1: TextView get() = findViewById(R.id.baike_1)
val Activity.baike_2: TextView get() = findViewById(R.id.baike_2)
val Activity.baike_3: TextView get() = findViewById(R.id.baike_3)
val Activity.baike_4: TextView get() = findViewById(R.id.baike_4)
/**
 * complex_vp and complex_tablayout are separate getters, and linking the TabLayout to the
 * ViewPager is not done here.
 */
val Activity.complex_vp: ViewPager get() = findViewById(R.id.complex_vp)
val Activity.complex_tablayout: TabLayout get() = findViewById(R.id.complex_tablayout)
