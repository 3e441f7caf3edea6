/*
 * Rotates a list of sale tips through two stacked containers, so one slides up out of sight while
 * the other, filled with the next tip, slides in from below. setTips copies the list, fills both
 * containers and starts a main-looper Handler that calls flipTips every 2000 ms. Each flip fills
 * the container that is out of sight, animates both, and hides the one that left once the entering
 * slide ends. Both the container to fill and the container to hide are chosen by the parity of
 * __tipCounter, which only getNextTip advances, so the two choices stay in step. Detaching from
 * the window pauses the cycle and reattaching resumes it.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean.HomeSaleItem as HomeSaleDataBean
import analytics.Analytics

/**
 * 首页顶部轮播提示组件
 */
class HomePagerBannerRealView(mContext: Context, homeEvent: HomeEventListener?) : LinearLayout(mContext) {

    //两个Tip容器的索引
    private var __inIndex = 0
    /**
     * These are the values matched in showTip's when; __inIndex is never reassigned in this class,
     * so the two branches stay distinct.
     */
    private val __outIndex = 1


    /**
     * Counts the tips taken by getNextTip; its value modulo the list size picks the next tip, and
     * its parity picks which container slides in.
     */
    private var __tipCounter = 0
    private var __lastHandleTime = 0L
    /**
     * Milliseconds between flips, and also the delay before the first scheduled flip after setTips
     * or reattach.
     */
    private val __scrollTimeInterval = 2000
    /**
     * Length in milliseconds of both slides, so each slide ends well within one 2000 ms interval.
     */
    private val __animationDuration = 500

    //要显示的Tip容器
    private var __outView: View? = null
    /**
     * Added to the frame after __outView, so it is drawn above it while both are visible.
     */
    private var __inView: View? = null

    //动画
    private var __inAnimation: Animation? = null
    /**
     * Despite the names, __inAnimation moves a view up by its own height from its resting place,
     * so it leaves, and __outAnimation moves it up from one height below into place, so it enters;
     * only the entering one hides the other container when it ends.
     */
    private var __outAnimation: Animation? = null

    /**
     * A private copy of the last non-empty list given to setTips, so later changes to the caller's
     * list do not affect the rotation.
     */
    private var __tipList: MutableList<HomeSaleDataBean>? = null

    /**
     * Each message runs one flip and posts the next, which makes a self-repeating loop on the main
     * thread; every Message() here has what 0, which is what hasMessages(0) checks on attach and
     * detach.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            flipTips()
            sendMessageDelayed(Message(), __scrollTimeInterval.toLong())

        }
    }

    private var listener: HomeEventListener? = homeEvent

    /**
     * Set on detach when a flip was pending, so the loop restarts on attach only if it was running
     * when the view left the window.
     */
    private var __resumeOnAttach = false

    /**
     * The views must exist before showTip or flipTips touch __inView and __outView.
     */
    init {
        initViews()
        initAnimations()
    }

    private fun getNextTip(): HomeSaleDataBean? {
        // Returns null only for a missing or empty list, and then leaves the counter unchanged.
        if(__tipList == null || __tipList!!.isEmpty()) return null
        // Post-increment: with three tips, counter 0 returns tip 0 and leaves 1, and counter 3
        // returns tip 0 again.
        val index = __tipCounter++ % __tipList!!.size
        return __tipList!![index]
    }

    /**
     * Joins contentBefore, a space, nickName and the home_real_appoint string into the middle line
     * of a tip.
     */
    private fun buildTipText(bean: HomeSaleDataBean?): String {
        return StringBuffer()
                .append(bean?.contentBefore)
                .append(" ")
                .append(bean?.nickName)
                .append(resources.getString(R.string.home_real_appoint))
                .toString()
    }

    private fun initAnimations() {
        __inAnimation = createSlideAnimation(0f, -1f)
        __outAnimation = createSlideAnimation(1f, 0f)
        __outAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // Fires when the entering container is in place; showTip has already advanced the
            // counter by then, so hideInactiveTip hides the container that just slid out.
            override fun onAnimationEnd(animation: Animation) {
                hideInactiveTip()
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
    }


    private fun initViews() {
        orientation = HORIZONTAL
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The left layout supplies the frame that both tip containers go into, and it must be
        // inflated into this view before the findViewById calls below.
        View.inflate(context,R.layout.home_real_view_left,this)
        // Inflated without a parent so that each container can be added to the frame by hand.
        __outView = View.inflate(context,R.layout.home_real_view_out,null)
        __inView = View.inflate(context,R.layout.home_real_view_in,null)
        findViewById<FrameLayout>(R.id.homeModuleRealViewLeftFrameLayout).addView(__outView)
        findViewById<FrameLayout>(R.id.homeModuleRealViewLeftFrameLayout).addView(__inView)
        this.layoutParams = layoutParams
    }

    /**
     * Moves only vertically, with offsets in multiples of the view's own height: 0 is its resting
     * place, -1 is one height above and 1 is one height below.
     */
    private fun createSlideAnimation(fromYValue: Float, toYValue: Float): Animation {
        //创建滑动动画
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYValue, Animation.RELATIVE_TO_SELF, toYValue
        )
        animation.duration = __animationDuration.toLong()
        animation.interpolator = DecelerateInterpolator()
        return animation
    }

    //获取一个tip，并显示指定位置
    private fun showTip(index: Int) {
        // With no tip, nothing is shown and the counter is not advanced.
        val bean = getNextTip() ?: return
        when (index) {
            // Fills the three in-container text views and binds a click that tracks the notice
            // click and opens this tip's url; the listener keeps this bean, so each container
            // opens the tip it currently shows.
            __inIndex -> {
                findViewById<TextView>(R.id.tv_in_doctor_name).text = bean.doctorName
                findViewById<TextView>(R.id.tv_in_content_before).text = buildTipText(bean)
                findViewById<TextView>(R.id.tv_in_content_after).text = String.format("老师%s", bean.contentAfter)
                __inView!!.setOnClickListener {
                    Analytics.trackEvent("ydl_user_main_page|ydl_user_notice_click")
                    listener?.openLink(bean.url!!)
                }
            }
            // The same steps for the out container's own text views and click.
            __outIndex -> {
                findViewById<TextView>(R.id.tv_out_doctor_name).text = bean.doctorName
                findViewById<TextView>(R.id.tv_out_content_before).text = buildTipText(bean)
                findViewById<TextView>(R.id.tv_out_content_after).text = String.format("老师%s", bean.contentAfter)
                __outView!!.setOnClickListener {
                    Analytics.trackEvent("ydl_user_main_page|ydl_user_notice_click")
                    listener?.openLink(bean.url!!)
                }
            }
        }
    }

    //文字切换
    private fun flipTips() {
        // Parity is read before showTip advances the counter. At counter 0 (even) the out
        // container gets the next tip and enters while the in container leaves; the counter
        // becomes 1, so the next tick takes the else branch and the roles swap.
        if (__tipCounter % 2 == 0) {
            showTip(__outIndex)
            // Both are made visible first because hideInactiveTip left one of them invisible after
            // the previous flip.
            __inView!!.visibility = View.VISIBLE
            __outView!!.visibility  = View.VISIBLE
            __inView!!.startAnimation(__inAnimation)
            __outView!!.startAnimation(__outAnimation)
            bringChildToFront(__inView)
        } else {
            showTip(__inIndex)
            __inView!!.visibility = View.VISIBLE
            __outView!!.visibility  = View.VISIBLE
            __outView!!.startAnimation(__inAnimation)
            __inView!!.startAnimation(__outAnimation)
            bringChildToFront(__outView)
        }
    }


    //隐藏当前不活跃的tip的容器
    private fun hideInactiveTip() {
        // Runs after showTip has flipped the parity: an even counter means the last flip took the
        // else branch and the out container left, while an odd counter means the in container
        // left.
        if (__tipCounter % 2 == 0)
            __outView!!.visibility = View.INVISIBLE
        else
            __inView!!.visibility = View.INVISIBLE
    }

    fun setTips(list: List<HomeSaleDataBean>?) {
        // Cancels any pending flip before the data is replaced, so two loops never run at once.
        handler.removeCallbacksAndMessages(null)
        if (list == null || list.isEmpty()) {
            // A null or empty list hides the whole strip and leaves the loop stopped.
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (__tipList == null)
            __tipList = ArrayList()
        else
            __tipList!!.clear()
        __tipList!!.addAll(list)
        // Resetting to 0 sends the first tip to the out container and keeps parity matched to the
        // containers. With tips A, B, C, the out container gets A (counter 1), the immediate flip
        // slides B in (counter 2), and the tick 2000 ms later brings C in the out container.
        __tipCounter = 0
        showTip(__outIndex)
        flipTips()
        handler.sendMessageDelayed(Message(), __scrollTimeInterval.toLong())
    }

    /**
     * Cancels only the pending flip, so a slide already running still finishes; the loop does not
     * restart on reattach, because detach then finds no pending message.
     */
    fun stopAutoScroll() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The hasMessages check stops a second loop from starting if a flip was already posted
        // before attach.
        if (__resumeOnAttach && !handler.hasMessages(0)) {
            handler.sendMessageDelayed(Message(), __scrollTimeInterval.toLong())
        }
        __resumeOnAttach = false
    }

    override fun onDetachedFromWindow() {
        // Must be read before the removal below, which would otherwise always make this false.
        __resumeOnAttach = handler.hasMessages(0)
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

}
