/*
 * Rotates a list of real-time test entries through two stacked child views, sliding one up out of
 * sight while the other slides up into place. setTips copies the list, binds the first entry and
 * runs the first switch at once. After that, a main-looper Handler runs startSwitchAnimation every
 * loopDelay milliseconds by posting itself a new message. tipIndex is shared by getNextTip,
 * startSwitchAnimation and hideCurrentView: each bind advances it, and its parity picks which
 * child gets the next entry and which one is hidden when the slide ends. stopLoop halts the cycle.
 */
package com.welreno.tests.home.widget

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
import android.widget.TextView

import com.obtenia.burypointlib.BuryPointTracker
import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

/**
 * desc  : 首页实时测试用户信息
 */
class TestHomeRealTestView : FrameLayout{
    /**
     * Receives openLink calls when either child is tapped.
     */
    private var testHomeEvent: TestHomeEvent

    /**
     * Kotlin runs the class-body initializers, including loopHandler, before this body; initViews
     * must run before anything touches outView or inView.
     */
    constructor(mContext: Context, testHomeEvent: TestHomeEvent) : super(mContext) {
        this.testHomeEvent = testHomeEvent
        initViews()
        initAnimations()
    }

    private lateinit var outView: View
    private lateinit var inView: View
    /**
     * inIndex and outIndex serve only as the branch keys of showTip: 0 selects inView, 1 selects
     * outView.
     */
    private var inIndex = 0
    private val outIndex = 1
    /**
     * Counts entries bound so far; getNextTip post-increments it, so it only grows and is reduced
     * modulo the list size on each read.
     */
    private var tipIndex = 0
    private var tips: List<TestHomeBodyBean>? = null
    private lateinit var inAnimation: Animation
    private lateinit var outAnimation: Animation
    private var tickInterval: Long = 0L
    /**
     * In milliseconds, between the start of one switch and the next.
     */
    private val loopDelay = 2000 // 轮播时间间隔
    /**
     * In milliseconds; shorter than loopDelay, so each slide ends before the next one begins.
     */
    private val animDuration = 500  // 滑动动画维持的时间
    private var viewCache: HashMap<Int, View?>? = null

    private fun createAnimation(fromValue: Float, toValue: Float): Animation {
        // RELATIVE_TO_SELF scales the Y values by the child's own height and X stays put: 0 to -1
        // moves it up by one height, and 1 to 0 brings it up from one height below.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromValue, Animation.RELATIVE_TO_SELF, toValue)
        animation.duration = animDuration.toLong()
        animation.interpolator = DecelerateInterpolator()
        return animation
    }

    /**
     * Produces the just-string, the name and the test-string from the resources, separated by
     * single spaces.
     */
    private fun buildTitle(name: String): String {
        val bb = StringBuffer().append(resources.getString(R.string.tests_testhome_just))
                .append(" ")
                .append(name).append(" ").append(resources.getString(R.string.tests_testhome_test))
                .toString()
        return bb
    }

    /**
     * Each message runs one switch and schedules the next, so one message keeps the loop going
     * until its messages are removed.
     */
    private val loopHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            startSwitchAnimation()
            sendMessageDelayed(Message(), loopDelay.toLong())

        }
    }

    fun setTips(list: List<TestHomeBodyBean>) {
        // Drops any pending message so repeated calls don't run two loops at once.
        loopHandler.removeCallbacksAndMessages(null)
        // 如果数据为空，则不显示该view
        if (list.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // Copies the entries into a list this view owns, so later additions or removals on the
        // caller's list are not seen.
        if (tips == null) {
            tips = ArrayList()
        } else {
            (tips as ArrayList<TestHomeBodyBean>).clear()
        }
        (tips as ArrayList<TestHomeBodyBean>).addAll(list)
        // Trace with three entries: showTip(outIndex) binds entry 0 to outView (tipIndex 1).
        // startSwitchAnimation then sees an odd index, binds entry 1 to inView (tipIndex 2) and
        // slides it in. When the slide ends, the even index hides outView.
        tipIndex = 0
        showTip(outIndex)
        startSwitchAnimation()
        // The first switch already ran above; this message starts the timed cycle.
        loopHandler.sendMessageDelayed(Message(), loopDelay.toLong())
    }


    private fun showTip(target: Int) {
        // Nothing is bound when there are no entries.
        val tip = getNextTip() ?: return
        when (target) {
            inIndex -> {
                (findViewCached(R.id.tv_title_in) as TextView).text = tip.realTestTitle
                (findViewCached(R.id.tv_name_in) as TextView).text = buildTitle(tip.realTestName)
                // The listener captures this entry, so a tap opens the entry that was bound here.
                inView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        BuryPointTracker.onClick(view)
                        testHomeEvent.openLink(tip.realTestLinkUrl,tip.realTestTitle)
                    }
                    })
            }
            outIndex -> {
                (findViewCached(R.id.tv_title_out) as TextView).text = tip.realTestTitle
                (findViewCached(R.id.tv_name_out) as TextView).text = buildTitle(tip.realTestName)
                this.outView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View) {
                        BuryPointTracker.onClick(view)
                        testHomeEvent.openLink(tip.realTestLinkUrl,tip.realTestTitle)
                    }
                    })
            }
        }

    }


    private fun initViews() {
        // Full width, with height wrapping the content.
        val ps = ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        outView = View.inflate(context, R.layout.tests_testhome_realtest_view_out, null)
        inView = View.inflate(context, R.layout.tests_testhome_realtest_view_in, null)
        // inView is added last, so it starts on top.
        addView(outView)
        addView(inView)
        layoutParams = ps
    }

    private fun initAnimations() {
        // inAnimation carries the leaving child upward; outAnimation brings the arriving child in
        // from below.
        inAnimation = createAnimation(0f, -1f)
        outAnimation = createAnimation(1f, 0f)
        // Only the arriving child's animation has a listener, so hiding happens once per switch,
        // after the slide.
        outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                hideCurrentView()
            }


        })
    }


    private fun hideCurrentView() {
        // Runs after getNextTip has advanced tipIndex: even means outView just left, odd means
        // inView just left.
        val target = if (tipIndex % 2 == 0) outView else inView
        target.visibility = View.INVISIBLE
    }


    private fun startSwitchAnimation() {
        // Both children must be visible for the crossing slide, since hideCurrentView left one
        // invisible.
        inView.visibility = View.VISIBLE
        outView.visibility = View.VISIBLE
        val bringToFront: View
        // With an even index, the next entry goes to outView, which slides in while inView slides
        // out; an odd index is the mirror case.
        if (tipIndex % 2 == 0) {
            this.showTip(outIndex)
            inView.startAnimation(inAnimation)
            outView.startAnimation(outAnimation)
            bringToFront = inView
        } else {
            this.showTip(inIndex)
            outView.startAnimation(inAnimation)
            inView.startAnimation(outAnimation)
            bringToFront = outView
        }
        // Puts the leaving child above the arriving one in the FrameLayout's drawing order.
        bringChildToFront(bringToFront)

    }

    private fun getNextTip(): TestHomeBodyBean? {
        val tmpTips = tips ?: return null
        if (tmpTips.isEmpty()) return null
        // Example: with size 3 and tipIndex 4, this reads entry 1 and leaves tipIndex at 5.
        return tmpTips[(tipIndex++) % tmpTips.size]
    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null lookup is stored but retried on the next call, since only a non-null cached view
        // skips findViewById.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 关闭轮播
     **/
    fun stopLoop() {
        // Passing null removes every pending message and callback on this handler.
        loopHandler.removeCallbacksAndMessages(null)
    }

    //释放缓存
    fun clearViewCache() {
        // Cached views are kept until this is called.
        viewCache?.clear()
    }

}
