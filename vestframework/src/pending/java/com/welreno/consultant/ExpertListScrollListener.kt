/*
 * Drives the expert list's scrolling: it requests more pages, shows and hides the assistant, sends
 * exposure events for visible doctors, and runs the scroll-to-top button. onLoadMore asks the
 * presenter for the next page only while the activity reports more data. The direction callbacks
 * animate the image_scroll_top button in or out. The animator end listeners then set the button's
 * visibility and call setScrollTopVisible, so scrollTopVisible changes only after an animation
 * finishes. onScrolled sends the ids of the doctors in view each time a scroll leaves at least one
 * item visible.
 */
package com.welreno.consultant

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obtenia.ydlcommon.data.http.api.EventTracker
import com.obtenia.ydlcommon.view.listener.EndlessRecyclerViewScrollListener
import com.welreno.consultant.modular.singlton.AssistantSingleton

class ExpertListScrollListener(
    private val manager: LinearLayoutManager,
    private val activity: ExpertSearchActivity,
) : EndlessRecyclerViewScrollListener(manager) {
    /**
     * True from the first drag or settle until the next idle state.
     */
    private var userScrolling = false
    /**
     * Updated only through setScrollTopVisible when an animation ends. It gates onScrolledUp and
     * onScrolledDown so each one animates only from the opposite state.
     */
    private var scrollTopVisible = false
    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
        // The request is built entirely from activity and presenter state: selected filters,
        // extras, filter params, and the header page and position. The page and totalItemsCount
        // arguments are not passed on.
        if (ExpertSearchActivity.hasMoreData(activity)) {
            (activity.presenter as ExpertSearchPresenter).searchDoctors(
                ExpertSearchActivity.getSelectedFilters(activity),
                (activity.presenter as
                        ExpertSearchPresenter).getExtras(),
                activity.getFilterParams(),
                ExpertSearchActivity.getHeaderPage(activity),
                ExpertSearchActivity.getHeaderPosition(activity))
        }
    }

    /**
     * Fades and shrinks the button to zero over 200 ms. Unlike onScrolledDown, this runs without
     * checking scrollTopVisible.
     */
    override fun onScrolledToTop() {
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(
                activity.findViewById<ImageButton>(R.id.image_scroll_top),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)).setDuration(200L)
        animator.addListener(FadeOutListener(activity, this))
        animator.start()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // The keyboard is hidden on every state change, idle included.
        ExpertSearchActivity.hideKeyboardFor(activity)
        // The assistant is hidden during any motion and shown again once scrolling stops.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                AssistantSingleton.instance.show(activity, "doctor_list", true)
                if (userScrolling) {
                    activity.isFinishing
                }
                // Cleared after the idle branch reads it, so the next idle sees false unless a new
                // drag or settle happens first.
                userScrolling = false
            }

            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                AssistantSingleton.instance.hide()
                userScrolling = true
                activity.isFinishing
            }
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        // NO_POSITION means no item is visible, for example on an empty list, so nothing is
        // tracked.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION || lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val list = ExpertSearchActivity.getDoctorList(activity)
        EventTracker.onEvent("doctor_ae", HashMap<String, Any>().apply {
            put("part", "sudokus_consult_counselor_list_page")
            put("position", "consult_counselor_list")
            put("business_type", 1)
            put("element", "doctor_card")
            // subList's end index is exclusive, so one is added to include the last visible
            // doctor, up to the list's size (the footer row after it holds none). For visible
            // positions 3 to 7, ids 3 to 7 are sent.
            put("doctor_ids", list.subList(firstVisibleItemPosition, minOf(lastVisibleItemPosition + 1, list.size)).map {
                it.id
            })
        })
    }

    /**
     * Grows the button from invisible and zero scale to full over 200 ms. It is skipped when the
     * button is already recorded as shown.
     */
    protected override fun onScrolledUp() {
        if (scrollTopVisible) {
            return
        }
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(
                activity.findViewById<ImageButton>(R.id.image_scroll_top),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)).setDuration(200L)
        animator.addListener(ShowAnimatorListener(activity, this))
        animator.start()
    }

    /**
     * Runs only while the button is recorded as shown. It reverses the show animation, and its end
     * listener sets the button to GONE.
     */
    protected override fun onScrolledDown() {
        if (!scrollTopVisible) {
            return
        }
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(
                activity.findViewById<ImageButton>(R.id.image_scroll_top),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)).setDuration(200L)
        animator.addListener(FadeOutResetListener(activity, this))
        animator.start()
    }

    /**
     * Called by ShowAnimatorListener with true, and by FadeOutListener and FadeOutResetListener
     * with false.
     */
    public fun setScrollTopVisible(visible: Boolean) {
        this.scrollTopVisible = visible
    }
}
