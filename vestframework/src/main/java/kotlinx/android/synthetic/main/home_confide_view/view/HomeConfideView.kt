package kotlinx.android.synthetic.main.home_confide_view.view

import android.view.View
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.welreno.home.view.HomeCommonTitleView

import com.welreno.home.R

// The views of layout home_confide_view, as the Kotlin Android Extensions named them.
val View.homeModuleConfideViewHomeCommonTitleView: HomeCommonTitleView get() = findViewById(R.id.homeModuleConfideViewHomeCommonTitleView)
val View.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val View.ll_content: LinearLayout get() = findViewById(R.id.ll_content)
