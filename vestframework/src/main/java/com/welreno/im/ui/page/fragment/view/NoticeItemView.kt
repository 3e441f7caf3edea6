package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.ydl_image.module.GlideApp
import com.welreno.im.R
import bean.QuestionPaper

class NoticeItemView(mContext: Context) : LinearLayout(mContext) {
    //初始化
    init {
        this.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_notice_item_view, this)
    }

    fun bindNotice(noticeMessage: QuestionPaper?) {

        if (noticeMessage==null) return

        GlideApp.with(context).load(noticeMessage.head).circleCrop().into(findCachedView(R.id.notice_message_img) as ImageView)

        (findCachedView(R.id.notice_message_title) as TextView).text = noticeMessage.title

        (findCachedView(R.id.notice_message_content) as TextView).text = noticeMessage.content

        if (noticeMessage.num>0){
            (findCachedView(R.id.notice_message_unread_num) as TextView).text = noticeMessage.num.toString()
            (findCachedView(R.id.notice_message_unread_num) as TextView).visibility = View.VISIBLE
        } else{
            (findCachedView(R.id.notice_message_unread_num) as TextView).visibility = View.GONE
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
