package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.ydl_image.module.GlideApp
import com.obtenia.ydlcommon.view.CircleImageView
import com.welreno.im.R
import bean.OptionItem

class InteractItemView(mContext: Context) : LinearLayout(mContext) {

    init {
        this.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_interact_item_view, this)
    }

    fun bindInteractItem(data: OptionItem?) {
        data?.apply {
            //标题
            (findCachedView(R.id.tv_nick_name) as TextView).text = showName
            //时间
            (findCachedView(R.id.tv_time) as TextView).text = createTimeStr


            //摘要
            (findCachedView(R.id.tv_user_action) as TextView).text = content

            if (remark.isNullOrEmpty()) {
                //摘要
                (findCachedView(R.id.tv_content) as TextView).visibility = View.GONE
            } else {
                (findCachedView(R.id.tv_content) as TextView).visibility = View.VISIBLE
                (findCachedView(R.id.tv_content) as TextView).text = remark
            }

            GlideApp
                    .with(context)
                    .load(headImg)
                    .into(findCachedView(R.id.iv_icon) as CircleImageView)

            if (isRead == 1) {
            } else {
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
