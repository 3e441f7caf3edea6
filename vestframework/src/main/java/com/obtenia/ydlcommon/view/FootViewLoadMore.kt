/*
 * Serves as the footer of a paged list, inflating a layout with a progress bar and a text line and
 * switching between loading, finished and error states. Each state call sets the visibility of
 * both views and shows the text from the matching field, so custom texts set earlier are used by
 * later state calls.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.obtenia.ydlcommon.R

/***
 * 分页加载的底部
 */
class FootViewLoadMore @JvmOverloads constructor(context: Context) : RelativeLayout(context) {
    private var progressBar: ProgressBar? = null//进度条
    private var contentView: TextView? = null//加载内容
    //---------自定义信息--------
    /**
     * 加载的时候显示的文本
     */
    private var loadingText = "加载中..."

    /**
     * 加载完成的时候显示的文本
     */
    private var finishedText = "没有更多了"

    /**
     * 加载错误的时候显示的文本
     */
    private var errorText = "加载错误，请重试"

    init {
        View.inflate(context, R.layout.platform_view_footview_loadmore,this)
        bindViews()
    }

    /**
     * 初始化控件
     */
    private fun bindViews() {
        // Each cast to a non-null type throws if the inflated layout lacks that id or holds a
        // different view type there.
        progressBar = findViewById<View>(R.id.circle_progress) as ProgressBar
        contentView = findViewById<View>(R.id.tv_content) as TextView
    }

    /**
     * 显示错误状态
     */
    fun showErrorState(){
        progressBar?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
        contentView?.text = errorText
    }

    /**
     * 显示完成状态
     */
    fun showFinishedState(){
        progressBar?.visibility = View.GONE
        contentView?.visibility = View.VISIBLE
        contentView?.text = finishedText
    }

    /**
     * 显示加载状态
     */
    fun showLoading(){
        progressBar?.visibility = View.VISIBLE
        contentView?.visibility = View.VISIBLE
        contentView?.text = loadingText
    }

    /**
     * 设置没有更多了的提示文本
     */
    fun setLoadFinished(text:String) {
        // Also replaces the visible text at once, whatever state is showing, so calling it while
        // loading shows this text until the next state call.
        this.finishedText = text
        contentView?.text = text
    }

    /**
     * 设置加载中的文本内容
     */
    fun setLoadingText(text: String) {
        this.loadingText = text
        contentView?.text = text
    }

    //----------------view相关----------------
    private var views:MutableMap<Int, View> = mutableMapOf()

    fun clearViews(){
        views.clear()
    }

    /**
     * Misses are not cached, so an absent id is looked up again on every call.
     */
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
