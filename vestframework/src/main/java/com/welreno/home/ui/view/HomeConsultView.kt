/*
 * Builds a home-page consult section: a title bar, a row of category tabs and a vertical list of
 * consult item views. The host calls bindTabs to build the tabs and bindConsultItems to fill the
 * list, so one instance can be rebound many times. The view and its inner TabSelectListener share
 * selectedPosition and the class-wide clickCounts map. A tab tap and a CateSelectEvent arriving
 * over EventBus both report the category to homeEvent along with a per-position click count. The
 * view receives events only while it is attached to a window.
 */
package com.welreno.home.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welreno.home.R
import com.welreno.home.event.CateSelectEvent
import com.welreno.home.event.HomeEventListener
import com.welreno.home.view.HomeCommonTitleView
import com.obtenia.ydlcommon.data.http.api.EventTracker
import de.greenrobot.event.EventBus
import config.HomeConfig
import homebean.CateItem
import homebean.ConsultItem

/**
 * homeEvent may be null; clicks on the title and on items are then dropped, but tab selection and
 * onEvent dereference it with !!.
 */
class HomeConsultView(mContext: Context, private var homeEvent: HomeEventListener?) : LinearLayout(mContext) {
    private val context = mContext
    companion object {
        /**
         * Lives in the companion, so every instance and every rebind share one count per tab
         * position for as long as the class is loaded.
         */
        val clickCounts = HashMap<Int,Int>()
    }
    private var consultItems: ArrayList<HomeConsultItemView>?=null
    private var tabListener:TabSelectListener?=null
    /**
     * Written by bindTabs and by TabSelectListener.onTabSelected, and read by both to tell a real
     * change from a repeat.
     */
    private var selectedPosition = 0
    /**
     * Falls back to "0" when bindConsultItems gets no category.
     */
    var cateId="0"
    init {
        initView()
        // Registration follows attach state, so onEvent fires only while this view is on screen,
        // and a detached view is not kept in EventBus.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@HomeConsultView)
            }

            override fun onViewAttachedToWindow(v: View) {
                EventBus.getDefault().register(this@HomeConsultView)
            }
        })
    }
    private fun initView() {
        // RecyclerView parameters because the section is used as a row in a RecyclerView, at full
        // width and content height.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        View.inflate(context, R.layout.home_confide_view,this)
        findViewById<HomeCommonTitleView>(R.id.homeModuleConfideViewHomeCommonTitleView).setTitle(HomeConfig.order.consultTitle)
        findViewById<HomeCommonTitleView>(R.id.homeModuleConfideViewHomeCommonTitleView).setOnClickListener { homeEvent?.onConsultMoreClick() }
    }

    private fun createItemView(): HomeConsultItemView {
        return HomeConsultItemView(context,homeEvent)
    }
    //绑定数据
    fun bindConsultItems(list: List<ConsultItem>?,cateItem: CateItem?) {
        // An empty or null list hides only the item container and leaves cateId and the existing
        // children as they were.
        if (list == null || list.isEmpty()) {
            findViewById<LinearLayout>(R.id.ll_content).visibility=View.GONE
            return
        }
        this.cateId = cateItem?.cateId ?: "0"
        findViewById<LinearLayout>(R.id.ll_content).visibility= View.VISIBLE
        if (consultItems==null) {
            consultItems= ArrayList<HomeConsultItemView>()
        }
        //优化：如果数量一致，直接更新数据不用创建新的view
        if (consultItems!!.size==list.size){
            val     count=list.size
            for (index in 0 until count) {
                // Reuse works because the rebuild path below adds views to ll_content in list
                // order, so child index matches list index.
                var child=findViewById<LinearLayout>(R.id.ll_content).getChildAt(index)
                if (child is HomeConsultItemView) {
                    child.bindData(list.get(index), index,index==list.size-1,cateItem?.cateId.toString())
                }
            }
            return
        }
        // Counts differ, so every old view is dropped and the list is rebuilt from scratch.
        findViewById<LinearLayout>(R.id.ll_content).removeAllViews()
        consultItems?.clear()

        val     count=list.size
        for (index in 0 until count) {
            // consultItems was just cleared and grows by one per pass, so this holds on each
            // iteration and every item gets a new view.
            if (index>consultItems!!.size-1) {
                var view=createItemView()
                consultItems!!.add(view)
            }
            // The third argument is true only for the final item, for example index 2 of a 3-item
            // list.
            consultItems!!.get(index).bindData(list.get(index), index,index==list.size-1,cateItem?.cateId.toString())
            findViewById<LinearLayout>(R.id.ll_content).addView(consultItems!!.get(index))
        }
    }

    fun bindTabs(list: List<CateItem>?, selectedPosition: Int) {
        if (list == null || list.isEmpty()) {
            // Without tabs the whole section is hidden, not just the tab row.
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        // The old listener is removed first so that clearing and re-adding tabs does not trigger
        // its callbacks or its tracking.
        if (tabListener!=null) {
            findViewById<TabLayout>(R.id.tab_layout).removeOnTabSelectedListener(tabListener!!)
        }
        this.selectedPosition = selectedPosition
        // 清空原有 Tab
        findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
        // 动态添加 Tab
        list.forEachIndexed { index, cateItem ->
            findViewById<TabLayout>(R.id.tab_layout).addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().setText(cateItem.cateName), index == selectedPosition)
        }
        // The listener is attached only after the tabs are added, so selecting the initial tab
        // fires no callback, which is why that tab is styled by hand below.
        tabListener=TabSelectListener(list,findViewById<TabLayout>(R.id.tab_layout))
        // 添加监听器
        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(tabListener!!)

        //初始化一个
        val tabStrip = findViewById<HorizontalScrollView>(R.id.tab_layout).getChildAt(0) as LinearLayout
        // selectedPosition must index an existing tab; otherwise getChildAt returns null and the
        // cast throws.
        val tab = tabStrip.getChildAt(selectedPosition) as LinearLayout
        // Child 1 of a tab view is taken to be its label; the is-check skips styling if it is not
        // a TextView.
        val tabTextView = tab.getChildAt(1)
        if (tabTextView is TextView) {
            tabTextView.textSize = 17f
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
            tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }
    inner class TabSelectListener(list: List<CateItem>, tabLayout: TabLayout): TabLayout.OnTabSelectedListener {
        var cateList: List<CateItem>? = null
        private var tabLayout: TabLayout? = null
        init {
            cateList = list
            this.tabLayout = tabLayout
        }

        /**
         * Returns early on the remembered position; otherwise the newly selected position is
         * remembered before styling, callback and tracking run.
         */
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Example: on tab 0, tapping tab 2 sets selectedPosition to 2, bolds tab 2 and reports
            // it; a later programmatic select of 2 returns here.
            if (selectedPosition==tab!!.position) return
            selectedPosition = tab.position
            // 实现选中态加粗放大效果
            val tabStrip = tabLayout!!.getChildAt(0) as LinearLayout
            val tabView = tabStrip.getChildAt(tab!!.position) as LinearLayout
            val tabTextView = tabView.getChildAt(1)
            if (tabTextView is TextView) {
                tabTextView.textSize = 17f
                tabTextView.setTextColor(ContextCompat.getColor(context, R.color.platform_color_242424))
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            var cate=cateList!!.get(tab.position)
            //点击count的统计
            var clickCount=clickCounts.get(tab.position)?:0
            // The count passed is the value before this click, so the first tap on a position
            // reports 0 and stores 1.
            homeEvent!!.onConsultTypeClick(cate,tab.position,clickCount)
            clickCount++
            clickCounts.put(tab.position,clickCount)

            // 埋点事件：分类点击
            val eventKeys = hashMapOf<String, String>()

            // These keys, plus the category id, form the cate_click tracking payload.
            eventKeys.put("part","ydl_user_main_page")//首页都传这个
            eventKeys.put("position","consult_u")//位置：首页/我要咨询下的板块
            eventKeys.put("element","cate")//点位：图标/文字/按钮等
            //定义参数后面埋点会用到的
            eventKeys.put("cate",cate.cateId
                ?: "")//分类id

            EventTracker.onEvent("cate_click", eventKeys);
        }
        // 处理未选中的标签状态恢复缩小
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Only size and color are reset here; the bold typeface set on selection is not
            // changed.
            val tabStrip = tabLayout!!.getChildAt(0) as LinearLayout
            val tab = tabStrip.getChildAt(tab!!.position) as LinearLayout
            val tabTextView = tab.getChildAt(1)
            if (tabTextView is TextView) {
                tabTextView.textSize = 15f  // 恢复原始文字大小
                tabTextView.setTextColor(ContextCompat.getColor(context, R.color.platform_color_333333)) // 恢复默认颜色
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }


    /**
     * Called by EventBus while attached. It reports the category and bumps the same shared count
     * as a tap, but does not move the tab selection or selectedPosition.
     */
    fun onEvent(event: CateSelectEvent){
        if (tabListener==null) return
        // event.position must be within the list given to the last bindTabs call, or get throws.
        var cate=tabListener!!.cateList!!.get(event.position)
        //点击count的统计
        var clickCount=clickCounts.get(event.position)?:0
        homeEvent!!.onConsultTypeClick(cate,event.position,clickCount)
        clickCount++

        clickCounts.put(event.position,clickCount)

    }
}
