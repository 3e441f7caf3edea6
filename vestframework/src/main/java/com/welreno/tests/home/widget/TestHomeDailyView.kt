/*
 * Shows the daily section: a title, a retest button that calls testHomeView.startRetest, a
 * TestHomeDailyHorizoView below the title, and a divider below that. bind hides the whole view
 * when the body is null or empty. Otherwise it stores the bean and calls refresh, which updates
 * the title, binds or creates the horizontal view, and adds the divider once. couponMoney is
 * copied to the horizontal view on every refresh.
 */
package com.welreno.tests.home.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.obtenia.burypointlib.BuryPointTracker
import com.welreno.common.tools.DensityUtil
import com.welreno.tests.R
import com.welreno.tests.home.contract.TestHomeContract
import com.welreno.tests.home.bean.TestHomeBean
import com.welreno.tests.home.event.TestHomeEvent

/**
 * 每日内容view
 */

class TestHomeDailyView(
        mContext: Context,
        private var testHomeEvent: TestHomeEvent,
        private var testHomeView: TestHomeContract.TestHomeView) : RelativeLayout(mContext) {
    /**
     * This stays null until a bind with a non-empty body. updateList uses it with !!, so refresh
     * needs such a bind first.
     */
    private var dataBean: TestHomeBean? = null
    private var inflatedView: View? = null
    /**
     * This flag guards addDivider so the divider is added only on the first refresh.
     */
    private var dividerAdded: Boolean = false
    var couponMoney: String = ""
        set(value) {
            field = value
        }

    init {
        initView()
    }


    private fun initView() {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        inflatedView = View.inflate(context, R.layout.tests_testhome_daily_view, this)
        findViewById<TextView>(R.id.tests_testhome_dailyRight).setOnClickListener {
            BuryPointTracker.onClick(it)
            testHomeView.startRetest()
        }
    }

    private fun updateTitle() {
        findViewById<TextView>(R.id.tv_title).text = if (dataBean == null) "" else dataBean!!.head!!.title
    }

    @SuppressLint("ResourceAsColor")
    private fun updateList() {
        // The horizontal view is found by position. After the first refresh, only the divider
        // follows it, so it is second from the end. On the first refresh none has been added yet,
        // so the else branch creates one.
        val childAt = getChildAt(childCount - 2)
        if (childAt is TestHomeDailyHorizoView) {
            childAt.couponMoney = couponMoney
            childAt.bind(dataBean!!.body!!)
        } else {
            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val addView = TestHomeDailyHorizoView(context, testHomeEvent)
            // This id is the anchor that the divider is placed BELOW.
            addView.id = R.id.tests_testhome_daily
            addView.couponMoney = couponMoney
            addView.bind(dataBean!!.body!!)
            params.addRule(RelativeLayout.BELOW, R.id.tv_title)
            params.leftMargin = DensityUtil.dp2px(9f)
            addView.layoutParams = params
            addView(addView)
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun addDivider() {
        // Adding the divider only once keeps the horizontal view at childCount - 2. A second
        // divider would move it out of that slot, and updateList would then add another horizontal
        // view.
        if (!dividerAdded) {
            dividerAdded = true
            // The divider is full width and 9dp tall.
            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(9f))
            val addView = View(context)
            addView.setBackgroundColor(resources.getColor(R.color.tests_testhome_line))
            params.addRule(RelativeLayout.BELOW, R.id.tests_testhome_daily)
            addView.layoutParams = params
            addView(addView)
        }
    }

    fun refresh() {
        updateTitle()
        updateList()
        addDivider()
    }

    /**
     * 更新数据
     */
    fun bind(dataBean: TestHomeBean) {
        // On this early return the previous dataBean is kept and nothing is rebound.
        if (dataBean.body == null || dataBean.body!!.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        this.dataBean = dataBean
        refresh()
    }

}
