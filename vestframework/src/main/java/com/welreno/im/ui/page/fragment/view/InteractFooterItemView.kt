package com.welreno.im.ui.page.fragment.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.welreno.im.R

class InteractFooterItemView(mContext: Context):LinearLayout(mContext){
    //初始化
    init {
        this.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        inflate(mContext, R.layout.im_interact_footer_item_view, this)
    }

    private val viewCache = mutableMapOf<Int, View>()

    fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id:Int): View? {
        return viewCache.getOrPut(id){
            findViewById<View?>(id)?:return null
        }
    }

    fun showNoMore(){
        (findCachedView(R.id.interact_footer_text) as TextView).text = "已经到达底部"
    }

    fun showLoadComplete(){
        (findCachedView(R.id.interact_footer_text) as TextView).text = "加载完成"
    }

    fun showLoading(){
        (findCachedView(R.id.interact_footer_text) as TextView).text = "正在加载更多"
    }
}
