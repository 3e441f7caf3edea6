/*
 * Provides a pull-to-refresh header whose progress icon spins while a refresh runs and is hidden
 * when it finishes. The init block inflates the layout, installs a ProgressDrawable and applies
 * the init_visibility attribute; p starts the spin, s forwards to p, and o stops it. The animating
 * flag links them: p acts only while it is false, and o clears it so the next p can restart the
 * icon. onMeasure caches padding and content height on its first pass, and onDetachedFromWindow
 * stops any running animation.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.obtenia.ydlcommon.R

import refresh.RefreshEvent

import refresh.RefreshHeaderApi

import kotlin.jvm.JvmOverloads

import extensions.gone
import extensions.show

class YDLDefaultRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeaderApi {

    private var topPadding = 0
    private var bottomPadding = 0
    private var contentHeight = 0
    /**
     * Read from the init_visibility attribute in init, and true unless the layout sets it
     * otherwise.
     */
    private var initVisibility = true
    /**
     * Set by p and cleared by o, so repeated p or s calls while the icon spins do nothing.
     */
    private var animating = false

    /**
     * 构造方法
     */
    init {
        inflate(context, R.layout.platform_default_refresh_header, this)
        val progressDrawable = ProgressDrawable()
        progressDrawable.setColor(-0x99999a)
        (view.findViewById<View>(R.id.iv_progress) as ImageView).setImageDrawable(progressDrawable)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.YDLDefaultRefreshHeader)
        initVisibility = ta.getBoolean(R.styleable.YDLDefaultRefreshHeader_init_visibility, initVisibility)
        ta.recycle()
        view.findViewById<View>(R.id.iv_progress).visibility = if (initVisibility) VISIBLE else GONE
    }

    /**
     * 完成刷新
     * @param refreshLayout 上拉刷新/下拉加载布局
     * @param success 数据是否成功刷新或加载
     * @return 完成刷新所需要的时间
     */
    override fun o(refreshLayout: RefreshEvent, success: Boolean): Int {
        // Stops whichever animation p started: either a running Animatable drawable, or the view's
        // property animator, whose rotation is reset to 0 before it is cancelled.
        view.findViewById<ImageView>(R.id.iv_progress).apply {
            val progressDrawable: Drawable? = drawable
            if (progressDrawable is Animatable) {
                if ((progressDrawable as Animatable).isRunning) {
                    (progressDrawable as Animatable).stop()
                }
            } else {
                animate().run {
                    rotation(0f).duration = 0
                    cancel()
                }
            }
        }
        animating = false
        view.findViewById<ImageView>(R.id.iv_progress).gone()
        return 0
    }

    /**
     * Stops both kinds of animation, so nothing keeps spinning after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val imageView = view.findViewById<ImageView>(R.id.iv_progress)
        val animator = imageView.animate()
        animator.cancel()
        val drawable = imageView.drawable
        if (drawable is Animatable) {
            val animatable = drawable as Animatable
            if (animatable.isRunning) {
                animatable.stop()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // contentHeight stays 0 until a measure pass finds a child taller than 0, so paddings are
        // captured only until then. A zero top padding becomes 20dp, while a zero bottom padding
        // stays 0.
        if (contentHeight == 0) {
            topPadding = paddingTop
            bottomPadding = paddingBottom
            if (topPadding == 0 || bottomPadding == 0) {
                val padding = SmartUtil.dp2px(20f)
                topPadding = if (topPadding == 0) padding else topPadding
            }
        }
        // With an exact height, say 200px against 120px of content, the else branch runs and
        // vertical padding becomes 0. Other modes restore the cached paddings.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)
            if (maxHeight < contentHeight) {
                val padding = (maxHeight - contentHeight) / 2
                setPadding(paddingLeft, padding, paddingRight, padding)
            } else {
                setPadding(paddingLeft, 0, paddingRight, 0)
            }
        } else {
            setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // After super measures the children, the tallest child's height is stored. Once it is
        // nonzero, it is not measured again.
        if (contentHeight == 0) {
            for (index in 0 until childCount) {
                val childHeight = getChildAt(index).measuredHeight
                if (contentHeight < childHeight) {
                    contentHeight = childHeight
                }
            }
        }
    }

    /**
     * 开始动画：显示进度图标并让其转动
     */
    override fun p(refreshLayout: RefreshEvent, height: Int, maxDragHeight: Int) {
        if (animating) return

        animating = true
        view.findViewById<ImageView>(R.id.iv_progress).show()
        val imageView = view.findViewById<ImageView>(R.id.iv_progress)
        val drawable = imageView.drawable
        if (drawable is Animatable) {
            val animatable = drawable as Animatable
            animatable.start()
        } else {
            imageView.animate().run {
                // A rotation of 36000 degrees over 100000 ms gives 100 turns at one turn per
                // second.
                rotation(36000f).duration = 100000
                start()
            }
        }
    }

    override fun s(refreshLayout: RefreshEvent, height: Int, maxDragHeight: Int) {
        p(refreshLayout, height, maxDragHeight)
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate//指定为平移，不能null
    }

}
