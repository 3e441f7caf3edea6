/*
 * Shows a titled, vertical list of course cards: setCourses keeps a copy of the list, updateItems
 * grows or shrinks the HomeCourseItemView children to match its size, and then each card is bound
 * to its course. Every card is built with the same HomeEventListener, and title taps are forwarded
 * to it as a request for more courses.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import config.HomeConfig
import homebean.CourseModel

class HomeCourseView(mContext: Context, private var homeEvent: HomeEventListener?) :
    LinearLayout(mContext) {

    private val context: Context


    init {
        this.context = mContext
        initView()
    }

    private fun initView() {
        orientation = VERTICAL
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams = lp
        View.inflate(context, R.layout.home_course_view, this)

        val titleView = findViewById<HomeCommonTitleView>(R.id.homeModuleCourseViewHomeCommonTitleView)
        titleView.setTitle(HomeConfig.order.courseTitle)
        titleView.setOnClickListener { onTitleClick(it) }
    }

    /**
     * Only the size of this list is read, in updateItems, to decide how many cards must exist.
     */
    private val courseList = ArrayList<CourseModel.CourseInfo>()

    private fun updateItems() {
        // child 0 is the title view, so childCount - 1 is the number of course items
        var i = childCount - 1
        // Appends cards until the card count equals the list size; e.g. 3 courses with 1 existing
        // card starts at i = 1 and adds two cards.
        while (courseList.size > i) {
            addView(HomeCourseItemView(context, homeEvent))
            i++
        }
        // Removes the last child while there are too many cards, stopping at the title or at any
        // child that is not a card.
        while (courseList.size < i && getChildAt(i) is HomeCourseItemView) {
            removeViewAt(i)
            i--
        }
    }

    fun setCourses(list: List<CourseModel.CourseInfo>?) {
        if (list == null) return

        // Rebuilds only when the size changes; a list of equal size reuses the existing cards and
        // is just rebound below.
        if (courseList.size != list.size) {
            courseList.clear()
            courseList.addAll(list)
            updateItems()
        }

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is HomeCourseItemView) {
                // The card at child index i shows list[i - 1] because index 0 holds the title.
                child.bindCourse(list[i - 1])
            }
        }
    }


    private fun onTitleClick(view: View?) {
        homeEvent?.onCourseMoreClick()
    }
}
