/*
 * Shows a two-pane category picker: group titles on the left and each group's items on the right.
 * Tapping items builds a filter of selected ids and a list of selected names, and the confirm
 * button hands those names to onSubjectsSelectedListener. bindData must run before any tap, since
 * it creates both adapters, attaches the scroll listener and marks items already in the incoming
 * filter. Item taps go through onDetailClick, which updates isSelected, the filter id lists and
 * selectedNames, then recomputes each tab's hasData and refreshes both adapters. Tab taps and
 * scrolling of the right list keep the highlighted tab in step, and the drag flag decides which of
 * the two drives the highlight.
 */
package com.welreno.consultant.ui.view.topView

import listener.OnSubjectsSelectedListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.CateItem
import model.CategoryTitle
import bean.FilterState
import com.alibaba.android.arouter.launcher.ARouter
import com.tamsiree.rxkit.RxImageTool
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.utils.LinearToStartSmoothScroller
import com.welreno.consultant.R
import com.welreno.consultant.adapter.CategoryDetailAdapter
import com.welreno.consultant.adapter.EightCategoryAdapter

/**
 * Receives callbacks from both adapters: CategoryDetailAdapter reports item taps to onDetailClick,
 * and EightCategoryAdapter reports tab taps to onCategoryClick.
 */
class EightCategoryView : LinearLayout, CategoryDetailAdapter.OnCategoryClickListener, EightCategoryAdapter.OnCategoryClickListener {

    /**
     * Null until bindData runs, and while it is null item() and the loops over it do nothing. A
     * group's index here is used directly as the tab index into categoryTabs.
     */
    private var groupedCategories: List<MutableList<CateItem>>? = null
    /**
     * bindData stores the caller's object here, so changes made by this view are seen by the
     * caller through the same reference.
     */
    private var filter = FilterState()
    /**
     * Set by bindData. When true, item taps navigate away instead of toggling a selection.
     */
    private var hasHotTag = false
    private lateinit var eightCategoryAdapter: EightCategoryAdapter
    private lateinit var categoryRightAdapter: CategoryDetailAdapter
    var onSubjectsSelectedListener: OnSubjectsSelectedListener? = null
    /**
     * Starts false, so the scroll listener drives the highlight until a tab tap sets it.
     */
    private var drag = false;


    /**
     * Each constructor passes singleMultiple to initView. Property initializers such as
     * categoryTabs and selectedNames run before these bodies, so initView can use them.
     */
    constructor(context: Context, singleMultiple: Boolean) : super(context) {
        initView(singleMultiple)
    }

    constructor(context: Context, attrs: AttributeSet, singleMultiple: Boolean) :
            super(context, attrs) {
        initView(singleMultiple)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int,
        singleMultiple: Boolean
    ) : super(context, attrs, defStyle) {
        initView(singleMultiple)
    }


    //将category2作为标题 列表分8组
    private val categoryTabs = mutableListOf(
        CategoryTitle("亲子教育", false, false, false),
        CategoryTitle("情绪压力", false, false, false),
        CategoryTitle("恋爱情感", false, false, false),
        CategoryTitle("婚姻家庭", false, false, false),
        CategoryTitle("个人成长", false, false, false),
        CategoryTitle("人际关系", false, false, false),
        CategoryTitle("职场发展", false, false, false),
        CategoryTitle("心理健康", false, false, false)
    )
    /**
     * Names are removed before being added, so each name appears once and re-adding moves it to
     * the end, e.g. [A, B] plus A becomes [B, A]. The list holds both tab titles and item
     * cate_name values.
     */
    private val selectedNames = ArrayList<String>()
    /**
     * Layout manager of the right-hand category_detail list. bindData replaces it, and both
     * onCategoryClick and onScrolled read this field, so they use the current one.
     */
    var leftmanager = LinearLayoutManager(context)

    private fun initView(singleMultiple: Boolean) {
        // Inflates into this view, so the findViewById calls below find views in the inflated
        // layout.
        View.inflate(context, R.layout.consultant_layout_category_view, this)

        if (singleMultiple) {
            // Single mode wraps its content. Otherwise the view has a fixed height of 466 and the
            // inner list area 400, both converted by RxImageTool.dip2px.
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(466F))
            findViewById<LinearLayout>(R.id.ll_view).layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RxImageTool.dip2px(400F))
        }

        // Reset only works after bindData has run, because clearSelection notifies the lateinit
        // adapters.
        findViewById<TextView>(R.id.btn_reset).setOnClickListener {
            clearSelection()
        }

        // Passes the same selectedNames list object, so later taps also change the list the
        // listener received.
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            onSubjectsSelectedListener?.onSubjectsSelected(selectedNames)
        }
    }

    /**
     * For each group, clears the tab's hasData and drops its title from selectedNames, then sets
     * hasData and re-adds the title if any item in the group is selected. Item names in
     * selectedNames are left untouched.
     */
    private fun refreshTabState() {
        groupedCategories?.forEachIndexed { index, cateItems ->
            categoryTabs[index].hasData = false
            selectedNames.remove(categoryTabs[index].string)
            cateItems.forEach {
                if (it.isSelected) {
                    categoryTabs[index].hasData = true
                    selectedNames.remove(categoryTabs[index].string)
                    selectedNames.add(categoryTabs[index].string)
                }
            }
        }
    }

    /**
     * Every item found in filter.categoryId3List, across all groups, gets marked.
     */
    private fun markSelectedTab(list: List<MutableList<CateItem>>, filter: FilterState?) {
        // The outer index picks the tab whose hasData is set.
        list.forEachIndexed { index, item ->
            item.forEach {
                if (filter?.categoryId3List?.contains(it.cate_id) == true) {
                    it.isSelected = true
                    categoryTabs[index].hasData = true
                    selectedNames.remove(categoryTabs[index].string)
                    selectedNames.add(categoryTabs[index].string)
                    // This returns from the lambda for the current item only, so the loop goes on
                    // to later items in the same group.
                    return@forEach
                }
            }
        }
    }

    /**
     * categoryPosition is the group and detailPosition is the item within it. Item 0 stands for
     * the whole group, tracked in categoryId2List. The other items are sub-categories, tracked in
     * categoryId3List. Selecting item 0 clears its siblings, and selecting a sibling clears item 0.
     */
    override fun onDetailClick(categoryPosition: Int, detailPosition: Int) {
        // Without a filter from bindData, the selection goes to the view's own empty filter.
        if (!hasHotTag) {
            // Tapping item 0 when it is already selected deselects the whole-group choice.
            // Otherwise it replaces every sub-item choice in the group.
            if (detailPosition == 0) {
                if (item(categoryPosition, 0)?.isSelected!!) {
                    item(categoryPosition, 0)?.isSelected = false
                    filter.categoryId2List.remove(item(categoryPosition, 0)?.cate_id)
                    selectedNames.remove(categoryTabs[categoryPosition].string)
                } else {
                    // For a group of items 0, 1 and 2 with item 1 selected, this leaves only item
                    // 0 selected. It puts item 0's id in categoryId2List and drops items 1 and 2
                    // from categoryId3List and their names from selectedNames.
                    groupedCategories?.get(categoryPosition)?.forEachIndexed { index, _ ->
                        item(categoryPosition, index)?.isSelected = index == 0
                        if (index == 0) {
                            item(categoryPosition, 0)?.cate_id?.let {
                                filter.categoryId2List.remove(it)
                                // Removing before adding keeps the id in the list once.
                                filter.categoryId2List.add(it)
                            }
                            selectedNames.remove(categoryTabs[categoryPosition].string)
                            selectedNames.add(categoryTabs[categoryPosition].string)
                        } else {
                            filter.categoryId3List.remove(item(categoryPosition, index)?.cate_id)
                            selectedNames.remove(item(categoryPosition, index)?.cate_name)
                        }
                    }
                }
            } else {
                // Selecting a sub item first undoes a selected item 0, so this path does not leave
                // item 0 and a sub item selected together.
                if (!item(categoryPosition, detailPosition)?.isSelected!!) {
                    if (item(categoryPosition, 0)?.isSelected!!) {
                        item(categoryPosition, 0)?.isSelected = false
                        filter.categoryId2List.remove(item(categoryPosition, 0)?.cate_id)
                        selectedNames.remove(categoryTabs[categoryPosition].string)
                    }
                }
                // Toggles the tapped sub item. The branch below then adds or removes its id and
                // name to match the new state.
                item(categoryPosition, detailPosition)?.isSelected = !item(categoryPosition, detailPosition)?.isSelected!!
                if (item(categoryPosition, detailPosition)?.isSelected!!) {
                    item(categoryPosition, detailPosition)?.cate_id?.let {
                        filter.categoryId3List.add(it)
                    }
                    item(categoryPosition, detailPosition)?.cate_name?.let {
                        selectedNames.remove(it)
                        selectedNames.add(it)
                    }
                } else {
                    filter.categoryId3List.remove(item(categoryPosition, detailPosition)?.cate_id)
                    selectedNames.remove(item(categoryPosition, detailPosition)?.cate_name)
                }
            }
            // Runs after the toggles so that hasData and the tab titles in selectedNames match the
            // new isSelected values before both lists redraw.
            refreshTabState()
            eightCategoryAdapter.notifyDataSetChanged()
            categoryRightAdapter.notifyDataSetChanged()
        } else {
            // In hot tag mode, records a tag_click event with the id and name each wrapped as a
            // one-element array string, e.g. cate_id 12 gives ["12"], and a missing value gives
            // [""].
            val map = hashMapOf<String, String>()
            map["part"] = "search_sort_page"
            map["position"] = "tag_list"
            map["element"] = "tag"
            val cateid = item(categoryPosition, detailPosition)?.cate_id ?: ""
            map["tag"] = "[\"$cateid\"]"
            val catename = item(categoryPosition, detailPosition)?.cate_name ?: ""
            map["name"] = "[\"$catename\"]"
            EventTracker.onEvent("tag_click", map)
            // Opens the consultant list route filtered by the tapped item's id and titled with its
            // name. The cast below requires the view's context to be a BaseActivity.
            ARouter.getInstance().build("/consult/list")
                .withInt("showType", 0).withString(
                    "cateid3in",
                    item(categoryPosition, detailPosition)?.cate_id
                ).withString("cateTitle", item(categoryPosition, detailPosition)?.cate_name)
                .withString(
                    "headerPage",
                    "ydl_user_main_page"
                ).withString("headerPosition", "sudokus_position").navigation();
            (context as BaseActivity).finish()
        }
    }

    /**
     * Only highlights tab position and scrolls the right list so that group is at the top. drag is
     * set before the scroll so onScrolled leaves the highlight alone.
     */
    override fun onCategoryClick(position: Int) {
        // Highlights only the tapped tab. It also re-adds the titles of tabs with hasData in tab
        // order, which moves them to the end of selectedNames.
        categoryTabs.forEachIndexed { index, _ ->
            categoryTabs[index].isSelected = index == position
            if (categoryTabs[index].hasData) {
                selectedNames.remove(categoryTabs[index].string)
                selectedNames.add(categoryTabs[index].string)
            } else {
                selectedNames.remove(categoryTabs[index].string)
            }
        }
        eightCategoryAdapter.notifyDataSetChanged()
        drag = true
        val smoothScroller: RecyclerView.SmoothScroller = LinearToStartSmoothScroller(context)
        smoothScroller.targetPosition = position
        // The scroll runs on leftmanager, the right-hand list's manager, and targets the row at
        // the tab's position.
        leftmanager.startSmoothScroll(smoothScroller)
    }

    /**
     * Returns null when nothing is bound. An out-of-range index throws from List.get rather than
     * returning null.
     */
    private fun item(categoryPosition: Int, detailPosition: Int): CateItem? = groupedCategories?.get(categoryPosition)?.get(detailPosition)

    /**
     * Clears all selections and both filter id lists.
     */
    fun clearSelection() {
        groupedCategories?.forEach { it ->
            it.forEach {
                it.isSelected = false
            }
        }
        // Clears the filter object held here, which is the caller's filter when bindData received
        // one.
        filter.categoryId2List.clear()
        filter.categoryId3List.clear()
        selectedNames.clear()
        categoryTabs.forEach {
            it.hasData = false
        }
        categoryRightAdapter.notifyDataSetChanged()
        eightCategoryAdapter.notifyDataSetChanged()
    }

    /**
     * Must run before any tap handler, because it creates the lateinit adapters. With hasHotTag,
     * an extra title is inserted at the front of categoryTabs.
     */
    fun bindData(mutableList: List<MutableList<CateItem>>, filter: FilterState?, listener: OnSubjectsSelectedListener?, hasHotTag: Boolean) {
        groupedCategories = mutableList
        filter?.let { this.filter = it }
        if (hasHotTag) {
            categoryTabs.add(0, CategoryTitle("热门推荐", false, false, false))
        }
        onSubjectsSelectedListener = listener
        this.hasHotTag = hasHotTag
        // Marks items found in the incoming filter before the adapters are created, so the first
        // draw already shows them.
        markSelectedTab(mutableList, filter)
        eightCategoryAdapter = EightCategoryAdapter(context, categoryTabs, hasHotTag)
        eightCategoryAdapter.setListener(this)
        findViewById<RecyclerView>(R.id.eight_category).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.eight_category).adapter = eightCategoryAdapter

        // Both adapters share the same categoryTabs list, so changes to hasData and isSelected
        // show after notifyDataSetChanged.
        categoryRightAdapter = CategoryDetailAdapter(context, mutableList, categoryTabs)
        // Replaces the manager created at construction, so the scroll code reads positions from
        // this list.
        leftmanager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.category_detail).layoutManager = leftmanager
        findViewById<RecyclerView>(R.id.category_detail).adapter = categoryRightAdapter
        // Tabs whose item 0 is already selected also get hasData. markSelectedTab reads only
        // categoryId3List, so it does not cover whole-group selections.
        mutableList.forEachIndexed { index, cateItems ->
            if (cateItems.size > 0) {
                if (cateItems[0].isSelected) {
                    this.categoryTabs[index].hasData = true
                    this.selectedNames.remove(this.categoryTabs[index].string)
                    this.selectedNames.add(this.categoryTabs[index].string)
                }
            }
        }
        eightCategoryAdapter.notifyDataSetChanged()
        // Item taps reach onDetailClick only after this registration.
        categoryRightAdapter.registerClickListener(this)

        findViewById<RecyclerView>(R.id.category_detail).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //用户主动滚动
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A drag by the user hands the highlight back to onScrolled after a tab tap's
                    // scroll.
                    drag = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!drag) {
                    // This position is used as a tab index, e.g. first visible row 3 highlights
                    // tab 3.
                    val firstVisibleItemPosition = leftmanager.findFirstVisibleItemPosition()
                    //左侧列表
                    categoryTabs.forEachIndexed { index, _ ->
                        categoryTabs[index].isSelected = index == firstVisibleItemPosition
                        if (categoryTabs[index].hasData) {
                            selectedNames.remove(categoryTabs[index].string)
                            selectedNames.add(categoryTabs[index].string)
                        } else {
                            selectedNames.remove(categoryTabs[index].string)
                        }
                    }
                    eightCategoryAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Lets callers read or set whether onScrolled updates the highlight.
     */
    fun isDrag(): Boolean = drag

    fun setDrag(drag: Boolean) {
        this.drag = drag
    }
}
