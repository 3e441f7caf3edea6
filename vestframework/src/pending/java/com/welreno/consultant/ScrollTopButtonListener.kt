/*
 * Drives paging, the scroll-to-top button, the floating entrance and visit tracking for
 * ExpertSearchFragment's result list. As an EndlessRecyclerViewScrollListener, it asks the
 * presenter for another page when more items exist. It animates the button in or out from scroll
 * callbacks. scrollTopVisible is updated not when an animation starts but when it ends, through
 * setScrollTopVisible from ShowScrollTopListener, HideScrollTopListener or HideScrollTopAfterShow.
 * Scroll state changes hide the keyboard and toggle the floating entrance. In synthetical search,
 * each scroll sends the ids of visible doctors to Analytics.
 */
package com.welreno.consultant

import analytics.Analytics
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener

/**
 * 滚动置顶按钮监听器
 */
class ScrollTopButtonListener(
    private val layoutManager: LinearLayoutManager,
    private val fragment: ExpertSearchFragment
) : EndlessRecyclerViewScrollListener(layoutManager) {
    
    /**
     * Holds whether the last finished animation left the button shown. During a running fade it
     * still holds the previous value.
     */
    private var scrollTopVisible = false
    /**
     * True while the list is dragging or settling; reset to false on idle.
     */
    private var scrolledByUser = false
    
    /**
     * Skips the request when the fragment reports no more items or the presenter has no extras.
     * Otherwise the query reuses the current filter, extras and header page and position, and
     * passes the inverse of isSyntheticalSearch last.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        if (fragment.hasMoreItems() && fragment.getPresenter().getExtras() != null) {
            fragment.getPresenter().searchExperts(
                fragment.getSelectedFilter(),
                fragment.getPresenter().getExtras(),
                null,
                fragment.getHeaderPage(),
                fragment.getHeaderPosition(),
                !fragment.isSyntheticalSearch
            )
        }
    }
    
    /**
     * Returns early once the button has finished showing. Alpha and both scales then go from 0 to
     * 1 over 200 ms.
     */
    override fun onScrolledToTop() {
        if (scrollTopVisible) {
            return
        }
        
        val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
        
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            fragment.view?.findViewById<ImageButton>(R.id.image_scroll_top),
            alphaHolder, scaleXHolder, scaleYHolder
        ).setDuration(200)
        
        animator.addListener(ShowScrollTopListener(fragment, this))
        animator.start()
    }
    
    /**
     * Has no flag check, unlike the other two handlers, so it starts a fade from 1 to 0 over 200
     * ms each time it is called.
     */
    override fun onScrolledUp() {
        val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            fragment.view?.findViewById<ImageButton>(R.id.image_scroll_top),
            alphaHolder, scaleXHolder, scaleYHolder
        ).setDuration(200)
        
        animator.addListener(HideScrollTopListener(fragment, this))
        animator.start()
    }
    
    /**
     * Returns early unless the button finished showing. The fade matches onScrolledUp, but
     * HideScrollTopAfterShow handles its end.
     */
    override fun onScrolledDown() {
        if (!scrollTopVisible) {
            return
        }
        
        val alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
        val scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
        val scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            fragment.view?.findViewById<ImageButton>(R.id.image_scroll_top),
            alphaHolder, scaleXHolder, scaleYHolder
        ).setDuration(200)
        
        animator.addListener(HideScrollTopAfterShow(fragment, this))
        animator.start()
    }
    
    /**
     * Every state change, idle included, hides the keyboard before the entrance is toggled.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        fragment.hideKeyboardStatic()
        
        when (newState) {
            // Idle shows the floating entrance again. Dragging and settling both hide it, so it
            // stays hidden through a fling as well as a drag.
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 滚动停止，显示浮动入口
                fragment.showFloatEntranceStatic()
                scrolledByUser = false
            }
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> {
                // 滚动了，隐藏浮动入口块
                scrolledByUser = true
                fragment.hideFloatEntranceStatic()
            }
        }
    }
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        
        if (fragment.isSyntheticalSearch) {
            // 获取可见子项
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            
            // Positions are NO_POSITION when nothing is visible; the range end is exclusive, so the
            // last visible doctor is not tracked.
            if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
                // Positions index fragment.doctorList directly. For example, first 2 and last 5
                // send the ids of doctors 2, 3 and 4, comma-joined.
                val visitedDoctors = fragment.doctorList
                    .subList(firstVisibleItem, lastVisibleItem)
                    .joinToString(",") { DoctorIdSelector(it) }
                
                Analytics.track("synthetical_search_result_page|consult_expert_visit", visitedDoctors)
            }
        }
    }
    
    /**
     * Called by the three animator end listeners to record the button's final state.
     */
    fun setScrollTopVisible(flag: Boolean) {
        scrollTopVisible = flag
    }
}
