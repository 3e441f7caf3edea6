/*
 * Shows a list footer that either says there is nothing more or offers a clickable "more" text,
 * and it can hide itself entirely. bindViews runs in init right after the layout is inflated, so
 * the three fields are set before any public call, and a missing id leaves its field null and its
 * calls without effect.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.ydlcommon.R

class FootViewMore @JvmOverloads constructor(context: Context) : RelativeLayout(context) {
    var lin_body: LinearLayout? = null
    var text_null: TextView? = null
    var text_more: TextView? = null

    init {
        View.inflate(context, R.layout.platform_view_foot_view_more,this)
        bindViews()
    }

    /**
     * 初始化控件
     */
    fun bindViews() {
        lin_body = findViewById(R.id.lin_body)
        text_more = findViewById(R.id.text_more)
        text_null = findViewById(R.id.text_null)
    }

    /**
     * 设置展示类型（没有更多/立即查看）
     */
    fun setnullLayout(isNull: Boolean) {
        // Makes lin_body visible on every call, undoing hideBody. A true isNull shows text_null
        // and hides text_more, and false does the reverse.
        lin_body?.visibility = View.VISIBLE
        if (isNull) {
            text_null?.visibility = View.VISIBLE
            text_more?.visibility = View.GONE
        } else {
            text_null?.visibility = View.GONE
            text_more?.visibility = View.VISIBLE
        }
    }

    /**
     * 点击监听
     */
    fun setMoreClickListener(lis: View.OnClickListener) {
        // The listener goes on text_more only, so clicks elsewhere in the footer are not handled
        // here.
        text_more?.setOnClickListener(lis)
    }

    /**
     * 隐藏自己
     */
    fun hideBody() {
        lin_body?.visibility = View.GONE
    }


    //----------------view相关----------------
    private var views:MutableMap<Int, View> = mutableMapOf()

    fun clearViews(){
        views.clear()
    }

    fun findViewCachedById(id:Int) : View?{
        var view:View? = views[id]
        if(view==null){
            view = findViewById(id)
            if(view!=null){
                views[id] = view
            }else{
                return null
            }
        }
        return view
    }
}
