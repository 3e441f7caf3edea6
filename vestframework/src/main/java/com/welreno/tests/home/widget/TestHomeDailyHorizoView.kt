/*
 * Shows the daily items as a horizontally scrolling row inside ll_root and reuses card views
 * across binds. bind walks the list and appends a TestHomeDailyHorizoItemView only when ll_root
 * has no child at that index yet. Before binding each card, it copies couponMoney into it. Cards
 * left over from a longer earlier list are hidden with GONE rather than removed.
 */
package com.welreno.tests.home.widget

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.welreno.tests.R
import com.welreno.tests.home.bean.TestHomeBodyBean
import com.welreno.tests.home.event.TestHomeEvent

/**
 * 每日内容横向滚动view
 */

class TestHomeDailyHorizoView(
        mContext: Context,
        private var testHomeEvent: TestHomeEvent) : HorizontalScrollView(mContext) {

    var couponMoney: String = ""
        set(value) {
            field = value
        }

    init {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.tests_testhome_dailyhorizo_view, this)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun bind(list: MutableList<TestHomeBodyBean>) {
        var i = 0
        for (bodyBean in list) {
            // Cards are only created when the list is longer than every earlier one.
            if (i >= findViewById<LinearLayout>(R.id.ll_root).childCount) {
                // isLastItem is fixed when a card is built, so a reused card keeps the margin it
                // was created with.
                if (i == list.size - 1)
                    findViewById<LinearLayout>(R.id.ll_root).addView(TestHomeDailyHorizoItemView(context, testHomeEvent, true))
                else
                    findViewById<LinearLayout>(R.id.ll_root).addView(TestHomeDailyHorizoItemView(context, testHomeEvent, false))
            }
            val childAt = findViewById<LinearLayout>(R.id.ll_root).getChildAt(i)
            if (childAt is TestHomeDailyHorizoItemView) {
                childAt.couponMoney = couponMoney
                // This restores cards that an earlier, shorter bind had hidden.
                childAt.visibility = View.VISIBLE
                childAt.bind(bodyBean, i)
            }
            i++
        }
        // Compares against ll_root's childCount, not this scroll view's own.
        val llRoot = findViewById<LinearLayout>(R.id.ll_root)
        // For example, binding 3 items after an earlier bind of 5 hides children 3 and 4.
        if (i < llRoot.childCount) {
            for (j in i until llRoot.childCount) {
                llRoot.getChildAt(j).visibility = View.GONE
            }
        }
    }
}
