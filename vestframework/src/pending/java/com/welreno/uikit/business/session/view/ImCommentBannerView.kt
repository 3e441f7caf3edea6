/*
 * A rotating banner that cycles comment tips. Each tip is shown as a masked nickname plus comment
 * text on one of two stacked views, outView and inView, held in a FrameLayout. setTips copies the
 * list, resets the index, fills the first view, runs one switch and starts a main-looper Handler
 * that repeats animateTip every 3000 ms. Each switch fills the view picked by the parity of
 * tipIndex with the next tip and slides one view in while the other slides out over 500 ms.
 * Tapping a view opens the tip's commentUrl in NewH5Activity, and stopRotation or setTips cancels
 * pending switches.
 */
package com.welreno.uikit.business.session.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import bean.CommentTipBean
import com.obtenia.webview.H5Params
import com.obtenia.webview.NewH5Activity
import com.welreno.im.R

class ImCommentBannerView: LinearLayout {
    /**
     * Selectors passed to showTip: outType fills the out-view texts and inType fills the in-view
     * texts.
     */
    private val outType = 1
    private var inType = 0

    private val intervalMillis = 3000 // 改变显示状态间隔时间
    private val animDuration = 500 // 动画持续时间

    private var lastTime: Long = 0

    private var mContext: Context? = null

    private var tips: ArrayList<CommentTipBean>? = null
    /**
     * Serves as the next-tip pointer and, through its parity, as the choice of which view to fill
     * and which to hide.
     */
    private var tipIndex = 0 // 顺序显示tip

    private var outView: View? = null
    private var inView: View? = null

    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null


    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }


    /**
     * Each message runs one animateTip and queues the next one after intervalMillis, so rotation
     * continues until removeCallbacksAndMessages empties the queue.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            animateTip()
            this.sendMessageDelayed(Message(), intervalMillis.toLong())
        }
    }


    private fun getNextTip(): CommentTipBean? {
        tips?.takeIf { it.isNotEmpty() }?.run {
            // The modulo wraps the list: with 3 tips, indexes 3, 4 and 5 show tips 0, 1 and 2
            // again. Each call advances tipIndex even when its value is not used.
            return tips?.get(tipIndex++ % tips!!.size)
        }
        return null
    }

    /**
     * Keeps only the first character and appends a mask and a full-width colon. For example, "abc"
     * becomes "a**：", and a null or empty nickname gives "**：".
     */
    private fun formatNickname(nickname: String?): String {
        val sp = StringBuffer()
        nickname?.takeIf {
            !TextUtils.isEmpty(nickname)
        }?.let {
            sp.append(nickname[0])
        }
        sp.append("**：")
        return sp.toString()
    }

    private fun init() {
        initViews()
        initAnimations()
    }

    /**
     * 初始化动画
     */
    private fun initAnimations() {
        // Offsets are fractions of the view's own height. showAnimation moves a view from rest up
        // by its full height, out of place, while hideAnimation brings a view up from one height
        // below into rest.
        showAnimation = createAnimation(0f, -1f)
        hideAnimation = createAnimation(1f, 0f)
        // Only the slide-in animation carries this listener, so the outgoing view is hidden once
        // the incoming one settles.
        hideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                hideInactiveView()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
    }


    private fun createAnimation(fromYValue: Float, toYValue: Float): Animation? {
        val animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, fromYValue,
            TranslateAnimation.RELATIVE_TO_SELF, toYValue
        )
        animation.duration = animDuration.toLong()
        animation.interpolator = DecelerateInterpolator()
        return animation
    }

    private fun initViews() {
        orientation = HORIZONTAL
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // outView and inView are inflated without a parent and then stacked in the FrameLayout, so
        // inView, added last, draws on top. Their text views are later found by findViewById on
        // this view.
        View.inflate(mContext, R.layout.im_real_view_left, this)
        outView = View.inflate(mContext, R.layout.im_real_view_out, null)
        inView = View.inflate(mContext, R.layout.im_real_view_in, null)
        (findCachedView(R.id.imRealViewLeftFrameLayout) as FrameLayout).addView(outView)
        (findCachedView(R.id.imRealViewLeftFrameLayout) as FrameLayout).addView(inView)
        layoutParams = params
    }

    private fun showTip(style: Int) {
        val tip = getNextTip() ?: return
        mContext?.run {
            // The click listener is replaced on every fill, so it opens the URL of the tip just
            // written into that view.
            if (style == inType) {
                val inDescView = findCachedView(R.id.tv_in_comment_desc) as TextView
                inDescView.text = tip.commentContent
                val tipView = findCachedView(R.id.tv_in_content_before) as TextView
                tipView.text = formatNickname(tip.nickName)
                inView?.setOnClickListener {
                    val h5params = H5Params(tip.commentUrl, "")
                    mContext?.run {
                        NewH5Activity.launch(this, h5params)
                    }
                }

            } else if (style == outType) {
                val outDescView = findCachedView(R.id.tv_out_comment_desc) as TextView
                outDescView.text = tip.commentContent
                val tipView = findCachedView(R.id.tv_out_content_before) as TextView
                tipView.text = formatNickname(tip.nickName)
                outView?.setOnClickListener {
                    val h5params = H5Params(tip.commentUrl, "")
                    mContext?.run {
                        NewH5Activity.launch(this, h5params)
                    }
                }
            }
        }

    }

    /**
     * 切换显示，添加动画
     */
    private fun animateTip() {
        // Both views are made visible first because hideInactiveView left one INVISIBLE after the
        // previous switch.
        inView?.visibility = VISIBLE
        outView?.visibility = VISIBLE

        // Even index: outView gets the next tip and slides in while inView slides away. Odd index:
        // the roles swap.
        if (tipIndex % 2 == 0) {
            showTip(outType)
            inView?.startAnimation(showAnimation)
            outView?.startAnimation(hideAnimation)
            bringChildToFront(inView)
        } else {
            showTip(inType)
            outView?.startAnimation(showAnimation)
            inView?.startAnimation(hideAnimation)
            bringChildToFront(outView)
        }
    }

    private fun hideInactiveView() {
        // getNextTip has already advanced tipIndex by this point, so an odd value means outView
        // just arrived and inView is the one to hide.
        if (tipIndex % 2 == 0) {
            outView?.visibility = INVISIBLE
        } else {
            inView?.visibility = INVISIBLE
        }
    }


    fun setTips(tips: ArrayList<CommentTipBean>?) {
        // Cancels pending switches first, so a repeated call does not start a second loop.
        handler.removeCallbacksAndMessages(null)
        tips?.takeIf { it.isNotEmpty() }?.run {
            visibility = VISIBLE
            // The tips are copied into this view's own list, so later changes to the caller's list
            // do not affect rotation.
            if (this@ImCommentBannerView.tips == null) {
                this@ImCommentBannerView.tips = ArrayList<CommentTipBean>()
            } else {
                this@ImCommentBannerView.tips?.clear()
            }
            this@ImCommentBannerView.tips?.addAll(tips!!)
            tipIndex = 0 // 始终从第一条评论开始展示，准备播放
            // Fills outView with tip 0 and sets tipIndex to 1. The following animateTip then fills
            // inView with tip 1, slides outView away and leaves tipIndex at 2.
            showTip(outType) // 第二条评论在内容，第一条评论在外面
            animateTip() // 准备播放
            handler.sendMessageDelayed(Message(), intervalMillis.toLong())
        }?: apply {
            // A null or empty list makes the banner INVISIBLE, so it keeps its space, and the
            // handler stays cancelled.
            visibility = INVISIBLE
        }
    }


    private val views: MutableMap<Int, View> = mutableMapOf()
    fun clearCache() {
        views.clear()
    }

    open fun findCachedView(resId: Int): View? {
        return views[resId] ?: findViewById<View>(resId)?.also { views[resId] = it }
    }

    /**
     * Only stops the timer; the views keep the last tip shown, and rotation resumes only through
     * setTips.
     */
    fun stopRotation() {
        handler?.removeCallbacksAndMessages(null)
    }
}
