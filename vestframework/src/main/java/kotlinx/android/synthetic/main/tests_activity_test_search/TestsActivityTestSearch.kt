/*
 * Activity extensions for the test search layout. Each read repeats the findViewById lookup, and
 * each result is cast to its declared type. They only resolve once this layout is set as the
 * content view.
 */
package kotlinx.android.synthetic.main.tests_activity_test_search

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.welreno.tests.R

// The views of layout tests_activity_test_search, as the Kotlin Android Extensions named them.
val Activity.tvBack: TextView get() = findViewById(R.id.tvBack)
val Activity.etSearch: EditText get() = findViewById(R.id.etSearch)
/**
 * The cast is to the androidx SwipeRefreshLayout, so the layout must use that class under this id.
 */
val Activity.swipe_refresh_layout: SwipeRefreshLayout get() = findViewById(R.id.swipe_refresh_layout)
val Activity.rv_search_list: RecyclerView get() = findViewById(R.id.rv_search_list)
val Activity.rv_hot_list: RecyclerView get() = findViewById(R.id.rv_hot_list)
val Activity.llEmpty: LinearLayout get() = findViewById(R.id.llEmpty)
val Activity.iv_empty: ImageView get() = findViewById(R.id.iv_empty)
val Activity.tv_search_empty: TextView get() = findViewById(R.id.tv_search_empty)
