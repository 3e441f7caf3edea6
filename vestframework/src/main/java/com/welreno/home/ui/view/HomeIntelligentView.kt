/*
 * Shows the titled radio section. setItems copies the list when its size changes, and updateItems
 * then keeps one child per item in the inner add-layout: a HomeIntelligentTopItemView at index 0
 * and HomeIntelligentItemView rows after it. Each child is then bound to the item at its own
 * index. Title taps go to the HomeEventListener.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import config.HomeConfig
import homebean.IntelligentResponse

class HomeIntelligentView(mContext: Context, private var homeEvent: HomeEventListener?) :
    LinearLayout(mContext) {

    private val context: Context = mContext

    /**
     * Only this list's size drives updateItems; binding reads the list passed to setItems.
     */
    private val items = ArrayList<IntelligentResponse.IntelligentItem>()


    init {
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams = lp
        View.inflate(context, R.layout.home_intelligent_view, this)

        val titleView = findViewById<HomeCommonTitleView>(R.id.homeModuleIntelligentViewHomeCommonTitleView)
        titleView.setTitle(HomeConfig.order.fmTitle)
        titleView.setOnClickListener { onTitleClick(it) }
    }

    private fun updateItems() {
        val layout = findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout)
        var i = layout.childCount
        while (items.size > i) {
            // Index 0 always gets the large top card, so filling an empty layout yields one top
            // card followed by plain rows.
            if (i == 0) {
                layout.addView(
                    HomeIntelligentTopItemView(
                        context,
                        homeEvent
                    )
                )
            } else {
                layout.addView(HomeIntelligentItemView(context, homeEvent))
            }
            i++
        }
        // Removes trailing cards while the layout has more children than items, and stops at the
        // first child that is neither card type.
        while (true) {
            if (items.size >= i) break

            // i is the child count here, so the last child sits at i - 1
            val child = layout.getChildAt(i - 1)
            if (child is HomeIntelligentItemView || child is HomeIntelligentTopItemView) {
                layout.removeViewAt(i - 1)
                i--
            } else {
                break
            }
        }
    }

    fun setItems(list: List<IntelligentResponse.IntelligentItem>?) {
        if (list == null) {
            return
        }

        // An unchanged size skips the rebuild; e.g. 4 items followed by 4 other items just rebinds
        // the same four children.
        if (items.size != list.size) {
            items.clear()
            items.addAll(list)
            updateItems()
        }

        val layout = findViewById<LinearLayout>(R.id.homeModuleIntelligentViewAddLayout)
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is HomeIntelligentItemView) {
                // Child 1 gets a top margin and the last child a bottom margin; with exactly two
                // items child 1 is both, and the else-if gives it only the top margin.
                if (i == 1) {
                    child.applyTopMargin()
                } else if (i == layout.childCount - 1) {
                    child.applyBottomMargin()
                }
                // Child index equals list index here because the add-layout holds no title child.
                child.bindItem(list[i])
            } else if (child is HomeIntelligentTopItemView) {
                child.bindItem(list[i])
            }
        }
    }

    private fun onTitleClick(view: View) {
        homeEvent?.onHeartRadioMoreClick()
    }
}
