/*
 * A RecyclerView for reading that slides a bound top view and bottom view out of sight when a drag
 * starts, and brings them back on a tap. bindTopView and bindBottomView must both be called first,
 * because the hide and show paths use both views with !!. A scroll listener records when scrolling
 * last went idle, and onTouchEvent records when a gesture was last cancelled. On ACTION_DOWN these
 * two times and isTopHided decide whether the tap is ignored, shows the views or hides them.
 */
package com.dalvorix.module_component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReadRecyclerView : RecyclerView {
    private var topView: View? = null
    private var bottomView: View? = null
    /**
     * Set by hideView and cleared only when a tap shows the views again.
     */
    private var isTopHided: Boolean = false


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun bindTopView(view: View?) {
        topView = view
    }

    fun bindBottomView(view: View?) {
        bottomView = view
    }

    private fun init() {
        lastScrollIdleTime = System.currentTimeMillis()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        lastScrollIdleTime = System.currentTimeMillis()
                    }
                    SCROLL_STATE_DRAGGING -> {
                        // Every drag start hides both views, even if they are already hidden.
                        hideView()
                    }
                }
            }
        })
    }


    /**
     * 点击关闭 topView 和 bottomView
     */
    fun hideView() {
        isTopHided = true
        topView!!.post {
            // A negative translation by its own height moves the top view up until it is just out
            // of its place; the bottom view moves down by its own height.
            topView!!.animate().translationY(-topView!!.height.toFloat())
        }
        bottomView!!.post {
            bottomView!!.animate().translationY(bottomView!!.height.toFloat())
        }
    }

    private var lastMoveTime = 0L
    private var lastScrollIdleTime = 0L

    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                // Example: a tap 300 ms after an ACTION_CANCEL, a tap while still scrolling, or
                // any tap before a top view is bound lands in this empty branch and changes
                // nothing.
                if (System.currentTimeMillis() - lastMoveTime < 350 || scrollState != SCROLL_STATE_IDLE || topView == null) {
                    //防止滑动过快
                } else if (isTopHided && System.currentTimeMillis() - lastScrollIdleTime > 200) {
                    isTopHided = false
                    topView!!.post {
                        topView!!.animate().translationY(0f)
                    }
                    bottomView!!.post {
                        bottomView!!.animate().translationY(0f)
                    }
                } else {
                    hideView()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                lastMoveTime = System.currentTimeMillis()
            }
        }
        return super.onTouchEvent(e)
    }
}
