package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.welreno.im.R

class NoticeFooterItemView(mContext: Context) : LinearLayout(mContext) {
    //初始化
    init {
        this.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_notice_footer_item_view, this)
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
