/*
 * Builds a home-feed section, sized as a full-width RecyclerView item, with a clickable title, a
 * TabLayout of listen categories and a container of expert cards. setTabs rebuilds the tabs,
 * styles the chosen one and attaches a TabSelectionListener. That listener's onTabSelected
 * restyles the new tab and passes the category and index to the HomeEventListener, while
 * onTabUnselected restores the plain label style. setTabs and the listener share selectedTab so
 * that a repeated selection is dropped. setConfideExpertInfoView reuses cached
 * HomeConfideExpertInfoView instances across calls and reports the doctor IDs it shows to the
 * analytics tracker.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obtenia.ydlcommon.data.http.api.EventTracker as AnalyticsTracker
import com.welreno.common.tools.Logger
import com.welreno.home.R
import com.welreno.home.event.HomeEventListener
import com.welreno.home.model.bean.HomeHeaderBean
import kotlinx.android.synthetic.main.home_confide_view.view.*
import analytics.Analytics
import config.HomeConfig
import homebean.ConfideBean

class HomeConfideView : LinearLayout {

    private var homeEvent: HomeEventListener? = null

    /**
     * Cache of expert card views kept across setConfideExpertInfoView calls; it only grows, so a
     * later call with fewer experts reuses the first entries.
     */
    private var expertViews: ArrayList<HomeConfideExpertInfoView>? = null

    /**
     * initView runs before homeEvent is assigned, which still works because the title click lambda
     * reads the field only when the click happens.
     */
    constructor(context: Context, homeEvent: HomeEventListener?) : super(context){
        initView()

        this.homeEvent = homeEvent
    }

    private fun initView() {
        // RecyclerView.LayoutParams let this view be placed straight into a RecyclerView at full
        // width.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        View.inflate(context, R.layout.home_confide_view, this)
        homeModuleConfideViewHomeCommonTitleView.setTitle(HomeConfig.order.confideTitle)
        homeModuleConfideViewHomeCommonTitleView.setOnClickListener {
            Analytics.trackEvent("listen_counselor_list_page", "listen_counselor_list_page_visit", "2")
            homeEvent?.onListenMoreClick()
        }
    }

    /**
     * Index of the tab last styled as selected; it is written by setTabs and by the listener, and
     * onTabSelected compares against it.
     */
    private var selectedTab = 0

    fun setTabs(list: List<HomeHeaderBean.ListenCategory>?, tabSelectedIndex: Int) {
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return
        }

        // The previous listener is detached first, so it does not react to the tab rebuild below
        // and does not keep reporting against an old category list.
        tabSelectionListener?.let {
            tab_layout.removeOnTabSelectedListener(it)
        }

        selectedTab = tabSelectedIndex

        tab_layout.removeAllTabs()
        // Only the tab at tabSelectedIndex is added as selected, and no listener is attached yet,
        // so the rebuild raises no onListenTypeClick.
        list.forEachIndexed { index, item ->
            tab_layout.addTab(tab_layout.newTab().setText(item.name), index == tabSelectedIndex)
        }

        tabSelectionListener = TabSelectionListener(list, tab_layout)
        tab_layout.addOnTabSelectedListener(tabSelectionListener!!)

        // Initial state
        val viewGroup = tab_layout.getChildAt(0) as LinearLayout
        // tabSelectedIndex must be a valid index into list. The code treats the TabLayout's first
        // child as the strip of tab views, takes the child at that index and expects its second
        // child to be the label; the is TextView check skips the styling when it is not.
        val tabView = viewGroup.getChildAt(tabSelectedIndex) as LinearLayout
        val child = tabView.getChildAt(1)
        if (child is TextView) {
            child.setTextSize(17f)
            child.setTextColor(ContextCompat.getColor(context,R.color.platform_color_242424))
            child.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        // This listener only logs horizontal scroll positions and changes no state.
        tab_layout.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            Logger.log("scrollX=$scrollX")
            Logger.log("oldScrollX=$oldScrollX")
        }
    }

    private var tabSelectionListener : TabSelectionListener?= null
    inner class TabSelectionListener(val tabItems: List<HomeHeaderBean.ListenCategory>,
                                     val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener{
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Uses the same child lookup as the initial styling and resets the departing tab's
            // label to 15sp and the lighter color.
            val viewGroup = tabLayout.getChildAt(0) as LinearLayout
            val tabView = viewGroup.getChildAt(tab!!.position) as LinearLayout
            val child = tabView.getChildAt(1)
            if (child is TextView) {
                child.setTextSize(15f)
                child.setTextColor(ContextCompat.getColor(context,R.color.platform_color_333333))
            }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // selectedTab tracks the current tab, so a callback for the tab that is already
            // selected is skipped.
            if(selectedTab == tab!!.position){
                return
            }
            selectedTab = tab.position
            val viewGroup = tabLayout.getChildAt(0) as LinearLayout
            val tabView = viewGroup.getChildAt(tab!!.position) as LinearLayout
            val child = tabView.getChildAt(1)
            if (child is TextView) {
                child.setTextSize(17f)
                child.setTextColor(ContextCompat.getColor(context,R.color.platform_color_242424))
                child.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            // tabItems is the list passed to setTabs, so tab positions line up with its entries,
            // and the category is forwarded together with its index.
            homeEvent!!.onListenTypeClick(tabItems[tab.position], tab!!.position)
        }
    }

    /**
     * Null or empty input hides only ll_content; the title and tabs are left as they are.
     */
    fun setConfideExpertInfoView(experts: List<ConfideBean.ExpertItem>?) {
        if (experts == null || experts.isEmpty()){
            ll_content.visibility = View.GONE
            return
        }

        ll_content.visibility = View.VISIBLE
        ll_content.removeAllViews()

        if (expertViews == null){
            expertViews = ArrayList()
        }

        val list = ArrayList<String>()

        val views = expertViews!!

        // When the cache already holds enough views, every expert is shown; for example, 3 cached
        // views and 2 experts bind and add views 0 and 1.
        if (views.size >= experts.size){
            for(i in 0 until experts.size){
                views[i].setData(experts[i], i, i == experts.size - 1)
                list.add("${experts[i].doctorId}")
                ll_content.addView(views[i])
            }
        }else{
            // Otherwise at most 3 cards are shown, and views are created only for slots that are
            // missing. With an empty cache and 5 experts, 3 views are created and experts 0 to 2
            // are bound.
            for(i in 0 until minOf(experts.size, 3)){
                if ( i > views.size - 1) {
                    views.add(createExpertView())
                }
                views[i].setData(experts[i], i, i == experts.size - 1)
                list.add("${experts[i].doctorId}")
                ll_content.addView(views[i])
            }
        }

        //埋点之显示消息
        val options = hashMapOf<String, Any>()
        // doctor_ids holds only the IDs of the experts actually bound above.
        options["part"] = "ydl_user_main_page"
        options["position"] = "listen_resolve"
        options["element"] = "doctor_card"
        options["business_type"] = 2
        options["doctor_ids"] = list
        AnalyticsTracker.onEvent("doctor_ae", options)
    }

    private fun createExpertView() : HomeConfideExpertInfoView{
        // New cards get the same homeEvent listener as this section.
        return HomeConfideExpertInfoView(context, homeEvent)
    }
}
