/*
 * Activity extensions for the test category list layout. Each property runs findViewById on every
 * read, with no caching. The result is cast to the declared type, so each id in the layout must
 * hold that widget or a subclass. Read them only after this layout is the activity's content view.
 */
package kotlinx.android.synthetic.main.tests_activity_test_category_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.obtenia.ydlcommon.view.verticaltablayout.VerticalTabLayout
import com.welreno.tests.R

// The views of layout tests_activity_test_category_list, as the Kotlin Android Extensions named them.
val Activity.iv_test_list_back: ImageView get() = findViewById(R.id.iv_test_list_back)
val Activity.tv_test_search: TextView get() = findViewById(R.id.tv_test_search)
val Activity.ll_sort: LinearLayout get() = findViewById(R.id.ll_sort)
val Activity.dr_sort: TextView get() = findViewById(R.id.dr_sort)
/**
 * The cast is to the flyco CommonTabLayout, not the material TabLayout used by other test screens.
 */
val Activity.tab_tabLayout: CommonTabLayout get() = findViewById(R.id.tab_tabLayout)
val Activity.vt_test_search: VerticalTabLayout get() = findViewById(R.id.vt_test_search)
/**
 * A plain androidx ViewPager; the cast fails if the layout uses another pager type.
 */
val Activity.vvp_test: ViewPager get() = findViewById(R.id.vvp_test)
val Activity.view_mask: View get() = findViewById(R.id.view_mask)
