package kotlinx.android.synthetic.main.im_notice_fragment

import androidx.fragment.app.Fragment
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.welreno.im.R
import com.welreno.im.ui.page.widget.ChatUnusualView

// The views of layout im_notice_fragment, as the Kotlin Android Extensions named them.
val Fragment.notice_recyclerview: XRecyclerView get() = view!!.findViewById(R.id.notice_recyclerview)
val Fragment.ll_notice_unusual_view: ChatUnusualView get() = view!!.findViewById(R.id.ll_notice_unusual_view)
