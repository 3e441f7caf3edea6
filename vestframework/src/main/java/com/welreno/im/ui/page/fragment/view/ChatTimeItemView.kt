package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.welreno.im.R
import bean.ChatSession

class ChatTimeItemView(mContext: Context) : LinearLayout(mContext) {
    init {
        this.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_chat_time_item_view, this)
    }

    fun bindChatTime(chatSession: ChatSession?) {
        if (chatSession == null) return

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
