/*
 * A vertical LinearLayout for one question row. It inflates its own layout and writes a title into
 * tv_title, colouring the first occurrence of the keyword in the theme colour. It hides the
 * view_line divider on the last row. Views are looked up through findCachedView, which stores
 * findViewById results in a map so repeated binds skip the tree search. clearCache empties that
 * map.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R

class CommonQuestionItemView(var mContext: Context) : LinearLayout(mContext) {

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        View.inflate(mContext, R.layout.im_item_view_common_question, this)
        orientation = VERTICAL

    }

    fun bindTitle(title: String, keyword: String?,isLast:Boolean) {
        // TextUtils.isEmpty treats null as empty, so keyword is non-null in the else branch and
        // keyword!! cannot throw there.
        if (TextUtils.isEmpty(keyword)) {
            (findCachedView(R.id.tv_title) as TextView).text = title
        } else {
            if (title.contains(keyword!!)) {
                // 高亮标题中第一处关键字
                val parts = title.split(keyword, limit = 2)
                // The rejoined string equals the original title, so only the span is added.
                val sp = SpannableString(parts[0] + keyword + parts[1])
                sp.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.platform_main_theme)),
                    parts[0].length,
                    (parts[0] + keyword).length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                (findCachedView(R.id.tv_title) as TextView).text = sp
            } else {
                (findCachedView(R.id.tv_title) as TextView).text = title
            }
        }
        // Both branches set visibility because a recycled row keeps whatever state the previous
        // binding left.
        if (isLast){
            findCachedView(R.id.view_line)!!.visibility = View.GONE
        }else{
            findCachedView(R.id.view_line)!!.visibility = View.VISIBLE
        }
    }


    private val views: MutableMap<Int, View> = mutableMapOf()
    fun clearCache() {
        views.clear()
    }

    open fun findCachedView(resId: Int): View? {
        // A miss that findViewById also cannot resolve returns null and caches nothing.
        return views[resId] ?: findViewById<View>(resId)?.also { views[resId] = it }
    }
}
