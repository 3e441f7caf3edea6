/*
 * Provides a follow toggle that swaps its text for a spinning progress view while a follow request
 * runs. Its TextView and CircleProgressView children are found only when the view attaches to a
 * window, so before that the setters cannot reach them. A click passes the current state to
 * mBlock, which decides whether loading starts. The caller ends loading with setFollowedState or
 * setUnfollowedState, which restore the text and apply that state's colour and background.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import viewext.hide
import viewext.show

/**
 * 带动画的关注按钮
 * 异步关注回调
 * 注意：请在xml布局固定按钮和动画的宽高
 */
class FollowButton : FrameLayout {
    /**
     * Changes only through setFollow, and is the value handed to mBlock on each click.
     */
    var mIsFollow = false
        private set

    //关注回调
    var mBlock: ((Boolean) -> Boolean)? = null

    //两个状态的背景
    private var backgroundResIds: IntArray? = null

    //两个状态的文本颜色
    private var textColors: IntArray? = null

    private var textView: TextView? = null
    private var progressView: CircleProgressView? = null

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only direct children are searched, and if several children match a type, the last one
        // wins.
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            when (childView) {
                is TextView -> {
                    this.textView = childView
                }
                is CircleProgressView -> {
                    this.progressView = childView
                }
            }
        }

        textView?.setOnClickListener {
            // With no block set, clicks are ignored, and a block returning false leaves the button
            // unchanged.
            mBlock?.let {
                //是否允许关注动画
                if (it.invoke(mIsFollow)) {
                    // 播放加载动画
                    textView.hide()
                    progressView.show()
                    progressView?.startSpin()
                }
            }
        }
    }

    /**
     * 设置关注状态
     */
    fun setFollow(isFollow: Boolean) {
        this.mIsFollow = isFollow
        textView?.text = if (mIsFollow) "已关注" else "关注"
        updateBackground()
        updateTextColor()
    }

    /**
     * 设置加载效果成功
     */
    fun setFollowedState() {
        progressView.hide()
        progressView?.cancelAnimator()
        textView.show()
        setFollow(true)
    }

    /**
     * 结束加载，显示未关注状态
     */
    fun setUnfollowedState() {
        progressView.hide()
        progressView?.cancelAnimator()
        textView.show()
        setFollow(false)
    }

    /**
     * 设置两个状态的背景
     */
    fun setBackgroundResources(@DrawableRes followedResId: Int, @DrawableRes unfollowedResId: Int) {
        // Index 0 is used while following and index 1 otherwise, as in updateBackground and
        // updateTextColor; stored values show only after the next setFollow call.
        backgroundResIds = intArrayOf(followedResId, unfollowedResId)
    }

    /**
     * 两个状态的文本颜色
     */
    fun setTextColors(@ColorInt followedColor: Int, @ColorInt unfollowedColor: Int) {
        textColors = intArrayOf(followedColor, unfollowedColor)
    }

    private fun updateBackground() {
        backgroundResIds?.let {
            setBackgroundResource(
                if (mIsFollow) it[0] else it[1]
            )
        }
    }

    private fun updateTextColor() {
        textColors?.let {
            textView?.setTextColor(if (mIsFollow) it[0] else it[1])
        }
    }

    //----------------view相关----------------
    private var views:MutableMap<Int, View> = mutableMapOf()

    fun clearViews(){
        views.clear()
    }

    /**
     * Returns the cached view for id, or looks it up with findViewById and caches it. Misses are
     * not cached, so an absent id is searched on every call, and clearViews empties the cache.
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
