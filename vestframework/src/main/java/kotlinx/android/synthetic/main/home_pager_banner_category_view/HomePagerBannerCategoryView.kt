package kotlinx.android.synthetic.main.home_pager_banner_category_view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welreno.home.R

// The views of layout home_pager_banner_category_view, as the Kotlin Android Extensions named them.
val View.homeModulePagerBannerFlRoot: RecyclerView get() = findViewById(R.id.homeModulePagerBannerFlRoot)
