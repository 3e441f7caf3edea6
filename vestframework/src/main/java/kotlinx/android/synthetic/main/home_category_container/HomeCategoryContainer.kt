package kotlinx.android.synthetic.main.home_category_container

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.welreno.home.R

// The views of layout home_category_container, as the Kotlin Android Extensions named them.
val View.vp_category: ViewPager get() = findViewById(R.id.vp_category)
val View.ll_Indicator: LinearLayout get() = findViewById(R.id.ll_Indicator)
