/*
 * The window is built around a new RecyclerView at full width and content height, and it is
 * focusable. init then takes that view back as contentView and fills it with the sort adapter,
 * whose listener receives the chosen item.
 */
package popup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welreno.tests.list.view.adapter.CategoryConditionRecyclerViewAdapter
import model.FilterItem

/** The sort choices of a test list, dropped under its sort bar. */
class SortPopupWindow(activity: Activity, sorts: ArrayList<FilterItem>, listener: CategoryConditionRecyclerViewAdapter.OnItemSelectedListener) :
    PopupWindow(RecyclerView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    val adapter = CategoryConditionRecyclerViewAdapter(activity, sorts, listener)

    init {
        val list = contentView as RecyclerView
        list.setBackgroundColor(Color.WHITE)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // A background drawable is set together with outside-touchable, so a tap outside the list
        // dismisses the window.
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        isOutsideTouchable = true
    }
}
