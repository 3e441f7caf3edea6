package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.im.R
import bean.OptionItem

class InteractTimeItemView(mContext: Context):LinearLayout(mContext){

    init {
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        this.layoutParams = layoutParams
        inflate(mContext, R.layout.im_interact_time_item_view, this)
    }

    fun bindInteractTime(optionItem: OptionItem?){
        optionItem?.apply {
            (findCachedView(R.id.interact_item_title)as TextView).text = typeTitle
            (findCachedView(R.id.interact_item_desc) as TextView).text = content
            (findCachedView(R.id.interact_item_time) as TextView).text = createTimeStr
            if (isRead == 1){
                findCachedView(R.id.interact_has_unread)!!.visibility = View.VISIBLE
            } else{
                findCachedView(R.id.interact_has_unread)!!.visibility = View.GONE
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View?>(id)
                    ?: return null
        }
    }

}
