/*
 * Fragment extensions for the keyword search layout. Each one reads the fragment's view with !!,
 * so it throws NullPointerException when read before onCreateView has returned a view or after
 * onDestroyView. Inside that window each read runs findViewById again on the fragment's root.
 */
package kotlinx.android.synthetic.main.tests_fragment_test_key_search

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.welreno.tests.R

// The views of layout tests_fragment_test_key_search, as the Kotlin Android Extensions named them.
val Fragment.ll_title: LinearLayout get() = view!!.findViewById(R.id.ll_title)
/**
 * Like every property here, this throws when the fragment has no view. Guard calls from callbacks
 * that may arrive after the view is gone.
 */
val Fragment.tvKeyBack: TextView get() = view!!.findViewById(R.id.tvKeyBack)
val Fragment.etKeySearch: EditText get() = view!!.findViewById(R.id.etKeySearch)
val Fragment.tv_search_key_empty: TextView get() = view!!.findViewById(R.id.tv_search_key_empty)
val Fragment.swipe_refresh_layout_key: SwipeRefreshLayout get() = view!!.findViewById(R.id.swipe_refresh_layout_key)
val Fragment.rv_search_key_list: RecyclerView get() = view!!.findViewById(R.id.rv_search_key_list)
/**
 * This Fragment receiver sits apart from the Activity tabLayout of tests_activity_test_list, and
 * the import decides which applies.
 */
val Fragment.tabLayout: TabLayout get() = view!!.findViewById(R.id.tabLayout)
val Fragment.llKeyEmpty: LinearLayout get() = view!!.findViewById(R.id.llKeyEmpty)
val Fragment.iv_Key_empty: ImageView get() = view!!.findViewById(R.id.iv_Key_empty)
val Fragment.tv_text_search_empty: TextView get() = view!!.findViewById(R.id.tv_text_search_empty)
