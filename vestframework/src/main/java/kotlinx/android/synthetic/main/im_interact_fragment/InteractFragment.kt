/*
 * Extension properties on Fragment that search the fragment's root view by id at each read. view!!
 * throws a NullPointerException when the fragment has no view yet, or no longer has one. So these
 * are only usable between view creation and view destruction.
 */
package kotlinx.android.synthetic.main.im_interact_fragment

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.welreno.im.R
import com.welreno.im.ui.page.widget.ChatUnusualView

// The views of layout im_interact_fragment, as the Kotlin Android Extensions named them.
val Fragment.interact_all_type: TextView get() = view!!.findViewById(R.id.interact_all_type)
val Fragment.interact_comment_type: TextView get() = view!!.findViewById(R.id.interact_comment_type)
val Fragment.interact_xinsheng_type: TextView get() = view!!.findViewById(R.id.interact_xinsheng_type)
val Fragment.interact_answer_type: TextView get() = view!!.findViewById(R.id.interact_answer_type)
/**
 * Typed as XRecyclerView, so a plain RecyclerView under this id fails the cast.
 */
val Fragment.interact_recyclerview: XRecyclerView get() = view!!.findViewById(R.id.interact_recyclerview)
val Fragment.ll_interact_unusual_view: ChatUnusualView get() = view!!.findViewById(R.id.ll_interact_unusual_view)
