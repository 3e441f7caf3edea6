/*
 * A home-page section that lists tests under a common title. Clicking the title asks the listener
 * to open the psych tests. The child container holds one HomeTestTopItemView first and
 * HomeTestItemView rows after it. bind saves the list into items only when its size changes, lets
 * syncChildren add or remove child views to match that size, and then binds each child to the bean
 * at the same index.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import config.HomeConfig
import homebean.HomeTestBean

class HomeTestView @JvmOverloads constructor(private val mContext: Context, private var homeEvent: HomeEventListener?) :
    LinearLayout(
        mContext
    ) {

    /**
     * Only the size of this list is read, by syncChildren and by the size check in bind.
     */
    private var items: ArrayList<HomeTestBean> = ArrayList()

    init {
        initView()
    }


    private fun initView() {
        orientation = VERTICAL
        this.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        View.inflate(mContext, R.layout.home_test_view, this)
        // The title is read from HomeConfig once, at construction.
        findViewById<HomeCommonTitleView>(R.id.homeModuleIntelligentViewHomeCommonTitleView).setTitle(HomeConfig.order.testsTitle)
        findViewById<HomeCommonTitleView>(R.id.homeModuleIntelligentViewHomeCommonTitleView).setOnClickListener {
            homeEvent?.onPsychTestRequested()
        }
    }

    /**
     * Grows or shrinks the container so its child count equals items.size. The first view added to
     * an empty container becomes the top card, and every later one is a row. For example, 0
     * children and 3 items produce top, row, row.
     */
    private fun syncChildren() {

        var childCount = findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).childCount

        while (items.size > childCount) {
            if (childCount == 0) {
                findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).addView(
                    HomeTestTopItemView(
                        mContext,
                        homeEvent
                    )
                )
            } else {
                findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).addView(
                    HomeTestItemView(
                        mContext,
                        homeEvent
                    )
                )
            }
            childCount++
        }

        // Removes children from the end only while the last child is one of the two item views.
        // Any other view stops the loop.
        while (items.size < childCount) {
            if (findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).getChildAt(childCount - 1) is HomeTestItemView
                ||
                findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).getChildAt(childCount - 1) is HomeTestTopItemView
            ) {
                findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).removeViewAt(childCount - 1)
                childCount--
            } else {
                break
            }
        }


    }


    /**
     * A null list leaves the current children untouched.
     */
    fun bind(list: List<HomeTestBean>?) {
        list?.let {
            // When the size is unchanged, the views are reused and only rebound below.
            if (items.size != list.size) {
                items.clear()
                items.addAll(list)
                syncChildren()
            }
            // bind each child to its bean
            val childCount = findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).childCount
            // list[index] relies on the child count not exceeding list.size, which syncChildren
            // establishes when the container holds only item views.
            var index = 0
            while (index < childCount) {
                val childAt = findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout).getChildAt(index)

                when (childAt) {

                    is HomeTestItemView -> {

                        // Index 1 is the first row below the top card, and it gets a 16dp top
                        // margin to separate it from the card.
                        if (index == 1) {
                            childAt.applyTopMargin()
                        }

                        // For example, with 3 beans only index 2 is marked as last, so its divider
                        // is hidden.
                        childAt.bind(list[index], index == list.size - 1)
                    }

                    is HomeTestTopItemView -> {

                        childAt.bind(list[index])
                    }

                }

                index++
            }

        }

    }


}
