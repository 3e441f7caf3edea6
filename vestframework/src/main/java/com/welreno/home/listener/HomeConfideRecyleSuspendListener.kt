/*
 * Decides whether two floating filter bars are shown, based on which home-list section is first
 * visible while the RecyclerView scrolls. The caller wires in the adapter, the two bars and the
 * home view through the setters. onScrolled does nothing until setAdapter has been called.
 * onScrollStateChanged keeps mHeight in step with the primary bar's height, and onScrolled uses
 * that height as the threshold for the tab-strip and next-item checks. Entering the button or
 * banner section calls the matching homeView callback once per switch between them.
 */
package com.welreno.home.listener

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.tamsiree.rxkit.RxDeviceTool
import com.tamsiree.rxkit.RxImageTool
import com.welreno.home.adapter.YdlHomeAdapter

import home.HomeContract
import config.HomeConfig

/**
 * 首页倾诉栏下置逻辑类
 */
class HomeConfideRecyleSuspendListener : RecyclerView.OnScrollListener() {
    private var adapter: YdlHomeAdapter? = null
    //记录数值变化
    private var currentPosition = 0

    private var isConfide = true
    private var isBanner = true
    private var confideSuspend = RxImageTool.dp2px(5f)
    private var confideSuspend2 = RxImageTool.dp2px(14f)
    private var confideSuspend3 = RxImageTool.dp2px(15f)
    private var confideSuspend4 = RxImageTool.dp2px(34f)
    private var availableWidth = 0
    private var popupWidth = 0
    private var popuParentWidth = 0
    private var mView: LinearLayout? = null
    /**
     * Threshold in pixels. It starts at 51dp and is replaced by the primary bar's measured height
     * on the first scroll-state change.
     */
    private var mHeight = RxImageTool.dp2px(51f)
    private var activity: Context? = null
    private var homeView: HomeContract.View? = null
    private var ivIconTab2: ImageView? = null
    fun setup(context: Context) {
        this.activity = context
        // Width left after reserving 73dp from the value RxDeviceTool.getScreenWidth returns for the context.
        availableWidth = RxDeviceTool.getScreenWidth(context) - RxImageTool.dp2px(73f)
        // Fixed popup width of 105dp. popuParentWidth then copies the width reserved just above.
        popupWidth = RxImageTool.dp2px(105f)
        popuParentWidth = availableWidth
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (mView != null) {
            // Before the bar has been laid out this reads 0, which would make the tab check below
            // pass only when the tab is 40dp or less from the screen top.
            mHeight = mView!!.height
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // 记录当前所在的项目位置
        if (adapter == null) return
        // The list must use a LinearLayoutManager; any other manager makes this cast throw
        // ClassCastException.
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // 第一次它为-1，所以只是忽略它
        if (currentPosition != manager.findFirstVisibleItemPosition() && manager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION) {
            currentPosition = manager.findFirstVisibleItemPosition()
        }
        //悬浮倾诉
        if (adapter!!.getItemViewType(currentPosition) == HomeConfig.getOrder().confideIndex) {
            val v = manager.findViewByPosition(currentPosition)
            if (v is ViewGroup) {
                // The tab strip is expected as the section's second child; the childCount guard
                // skips layouts that have only one child.
                if (v.childCount > 1 && v.getChildAt(1) is TabLayout) {
                    val tabView = v.getChildAt(1)
                    val location = IntArray(2)
                    //获取在整个屏幕内的绝对坐标
                    tabView.getLocationOnScreen(location)
                    // Example: if 40dp is 120px and mHeight is 150, a tab at y=260 gives 140 ≤ 150
                    // and the bar is shown, while a tab at y=300 gives 180 and the bar is hidden.
                    if (location[1] - RxImageTool.dp2px(40f) <= mHeight) {
                        mView!!.visibility = View.VISIBLE
                    } else {
                        mView!!.visibility = View.INVISIBLE
                    }
                }
            }
            // This runs after the tab check so it can override it: once the following item's top
            // rises to within mHeight plus 41dp, the bar is hidden even if it was just shown.
            val nextView = manager.findViewByPosition(currentPosition + 1)
            if (nextView != null && nextView.top <= mHeight + RxImageTool.dp2px(41f)) {
                mView!!.visibility = View.INVISIBLE
            }
        } else if (adapter!!.getItemViewType(currentPosition) == HomeConfig.getOrder().consultIndex) {// 悬浮顾问分类
            val v = manager.findViewByPosition(currentPosition)
            if (v is ViewGroup) {
                // Without a childCount check, getChildAt returns null for a missing index, so the
                // type check simply fails.
                if (v.getChildAt(1) is TabLayout) {
                    val tabView = v.getChildAt(1)
                    val location = IntArray(2)
                    //获取在整个屏幕内的绝对坐标
                    tabView.getLocationOnScreen(location)
                    if (location[1] - RxImageTool.dp2px(40f) <= mHeight) {
                        mConsultView?.visibility = View.VISIBLE
                    } else {
                        mConsultView?.visibility = View.INVISIBLE
                    }
                }
            }
            val nextView = manager.findViewByPosition(currentPosition + 1)
            if (nextView != null && nextView.top <= mHeight + RxImageTool.dp2px(41f)) {
                mConsultView!!.visibility = View.INVISIBLE
            }
        } else if (adapter!!.getItemViewType(currentPosition) == HomeConfig.getOrder().buttonIndex) {
            // The two flags flip each other, so onConfideSection and onBannerSection alternate and
            // neither repeats while scrolling within one section.
            if (isConfide) {
                homeView?.onConfideSection()
                isConfide = false
                isBanner = true
            }
            mView?.visibility = View.INVISIBLE
            mConsultView?.visibility = View.INVISIBLE
        } else if (adapter!!.getItemViewType(currentPosition) == HomeConfig.getOrder().bannerIndex) {
            if (isBanner) {
                homeView?.onBannerSection()
                isBanner = false
                isConfide = true
            }
            mView?.visibility = View.INVISIBLE
            mConsultView?.visibility = View.INVISIBLE
        } else {
            mView?.visibility = View.INVISIBLE
            mConsultView?.visibility = View.INVISIBLE
        }
    }

    private fun onPositionChanged(position: Int) {
    }

    /**
     * Optional consult-section bar; it is null until setSecondaryFilterView is called.
     */
    private var mConsultView: LinearLayout? = null
    fun setPrimaryFilterView(filterView: LinearLayout) {
        mView = filterView
    }

    fun setSecondaryFilterView(filterView: LinearLayout) {
        mConsultView = filterView
    }

    fun setHomeView(homeView: HomeContract.View) {
        this.homeView = homeView
    }

    fun setCallView(callView: ImageView) {
        ivIconTab2 = callView
    }

    fun setAdapter(adapter: YdlHomeAdapter) {
        this.adapter = adapter
    }
}
