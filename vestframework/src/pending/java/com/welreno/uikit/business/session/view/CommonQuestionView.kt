/*
 * A panel that lists common questions in a RecyclerView, with a close button, and reports through
 * QuestionListener. setData hides the panel for an empty list and fixes the list height at 214dp
 * when there are more than four items. It builds a fresh adapter on every call. Choosing a
 * question calls onQuestionSelected and then close; the close button calls close only. listener
 * must be set before any tap, because each callback dereferences it with !!.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tamsiree.rxkit.RxImageTool
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.QuestionItem
import com.obtenia.ydlcommon.view.WrapContentLinearLayoutManager

class CommonQuestionView(var mContext: Context) : LinearLayout(mContext) {
    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        View.inflate(mContext, R.layout.im_view_common_question, this)
        orientation = VERTICAL

    }

    fun setData(list: List<QuestionItem>) {
        // An empty list sets GONE and returns early. A later non-empty call does not set
        // visibility back, so show() is needed to reveal the panel again.
        if (list.isEmpty()) {
            visibility = View.GONE
            return
        }
        // With four or fewer items, the RecyclerView keeps the height it already has. Once set to
        // 214dp, the height is not reset by a later call with fewer items.
        if (list.size > 4) {
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                // 超过四个子项时使用固定高度，可滚动
                RxImageTool.dip2px(214f)
            )
            (findCachedView(R.id.content_view) as RecyclerView).layoutParams = params
        }
        // The adapter callback reports the selection first and then asks the listener to close the
        // panel.
        val adapter = CommonQuestionAdapter(mContext, list) { title, id ->
            listener!!.onQuestionSelected(title,id)
            listener!!.close()
        }
        val manager = WrapContentLinearLayoutManager(mContext)
        (findCachedView(R.id.content_view) as RecyclerView).layoutManager = manager
        (findCachedView(R.id.content_view) as RecyclerView).adapter = adapter

        (findCachedView(R.id.rl_close) as RelativeLayout).setOnClickListener{listener!!.close()}
    }

    /**
     * Null until assigned by the owner; every tap path here uses it with !!.
     */
    var listener : QuestionListener? = null
    interface QuestionListener{
        fun onQuestionSelected(title:String,id:String)
        fun close()
    }


    /**
     * Caches each view found under this panel by id; clearCache forces fresh lookups.
     */
    open fun findCachedView(resId: Int): View? {
        return views[resId] ?: findViewById<View>(resId)?.also { views[resId] = it }
    }

    private val views: MutableMap<Int, View> = mutableMapOf()
    fun clearCache() {
        views.clear()
    }

    /**
     * hide and show only toggle visibility and do not touch the list or listener.
     */
    fun hide(){
        visibility = View.GONE
    }

    fun show(){
        visibility = View.VISIBLE
    }

}
