package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.welreno.im.R

class ChatFooterItemView(mContext: Context) : LinearLayout(mContext) {
    //初始化
    init {
        this.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_chat_footer_item_view, this)
    }
}
