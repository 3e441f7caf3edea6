/*
 * Fragment extensions for the test list layout. They use view!!, so a read outside the fragment's
 * view lifetime throws NullPointerException.
 */
package kotlinx.android.synthetic.main.tests_fragment_test_list

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.welreno.tests.R

// The views of layout tests_fragment_test_list, as the Kotlin Android Extensions named them.
val Fragment.rvTestList: RecyclerView get() = view!!.findViewById(R.id.rvTestList)
val Fragment.llNoTest: LinearLayout get() = view!!.findViewById(R.id.llNoTest)
val Fragment.flLoading: FrameLayout get() = view!!.findViewById(R.id.flLoading)
