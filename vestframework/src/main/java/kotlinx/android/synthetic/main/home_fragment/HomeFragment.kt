/*
 * Typed getters on Fragment for the home page layout. Every getter but the last dereferences view
 * with !!, so a read before onCreateView returns a view, or after onDestroyView, throws a
 * NullPointerException. video_view alone uses a safe call and returns null in those cases, or when
 * the layout lacks the id.
 */
package kotlinx.android.synthetic.main.home_fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.welreno.home.widget.AdaptiveVideoView

import com.welreno.home.R

// The views of layout home_fragment, as the Kotlin Android Extensions named them.
val Fragment.rl_top: RelativeLayout get() = view!!.findViewById(R.id.rl_top)
val Fragment.bg_top: View get() = view!!.findViewById(R.id.bg_top)
/**
 * The search bar is split into a LinearLayout, an icon, a FrameLayout and a text, each with its
 * own getter.
 */
val Fragment.ll_search: LinearLayout get() = view!!.findViewById(R.id.ll_search)
val Fragment.home_tv: TextView get() = view!!.findViewById(R.id.home_tv)
val Fragment.iv_search_icon: ImageView get() = view!!.findViewById(R.id.iv_search_icon)
val Fragment.fl_search: FrameLayout get() = view!!.findViewById(R.id.fl_search)
val Fragment.tv_search: TextView get() = view!!.findViewById(R.id.tv_search)
val Fragment.img_ad: ImageView get() = view!!.findViewById(R.id.img_ad)
/**
 * SwipeRefreshLayout and RecyclerView from AndroidX. The refresh callback and the adapter are set
 * elsewhere.
 */
val Fragment.home_swipe_refresh_layout: SwipeRefreshLayout get() = view!!.findViewById(R.id.home_swipe_refresh_layout)
val Fragment.home_module_fragment_recycler: RecyclerView get() = view!!.findViewById(R.id.home_module_fragment_recycler)
val Fragment.home_service_call: ImageView get() = view!!.findViewById(R.id.home_service_call)
/**
 * Four quick entry TextViews follow: consult, confide, course and test.
 */
val Fragment.tv_consult: TextView get() = view!!.findViewById(R.id.tv_consult)
val Fragment.tv_confide: TextView get() = view!!.findViewById(R.id.tv_confide)
val Fragment.tv_course: TextView get() = view!!.findViewById(R.id.tv_course)
val Fragment.tv_test: TextView get() = view!!.findViewById(R.id.tv_test)
val Fragment.rl_backTop: View get() = view!!.findViewById(R.id.rl_backTop)
val Fragment.ll_layout: LinearLayout get() = view!!.findViewById(R.id.ll_layout)
/**
 * tab_layout and tab_consultLayout are two separate TabLayouts, each listed next to its own
 * LinearLayout getter.
 */
val Fragment.tab_layout: TabLayout get() = view!!.findViewById(R.id.tab_layout)
val Fragment.ll_consultLayout: LinearLayout get() = view!!.findViewById(R.id.ll_consultLayout)
val Fragment.tab_consultLayout: TabLayout get() = view!!.findViewById(R.id.tab_consultLayout)
/**
 * AdaptiveVideoView is the home module's widget. Because this getter is nullable, callers need ?.
 * or a null check.
 */
val Fragment.video_view: AdaptiveVideoView? get() = view?.findViewById(R.id.video_view)
