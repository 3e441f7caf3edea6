/*
 * Reports the doctor IDs of visible rows once a scroll comes to rest, and each ID is reported only
 * once for the listener's lifetime. onScrolled records that scrolling has happened. The idle
 * scroll state then walks the visible range of a LinearLayoutManager and passes any IDs not yet
 * reported to the callback.
 */
package com.welreno.consultant.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.max
import kotlin.math.min

import searchbean.SearchComplexItem

//上报滑动时可见的item数据
class PointScrollListener(private val data: MutableList<SearchComplexItem>?, private val action: (List<String>) -> Unit) :
    RecyclerView.OnScrollListener() {

    /**
     * Nothing resets this once it is set, so every idle state after the first scroll triggers a
     * check.
     */
    private var hasScrolled = false
    /**
     * These are IDs already passed to the callback, kept so that later scrolls skip them.
     */
    private var reportedDoctorIds: MutableList<String> = ArrayList()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        data ?: return
        if (dy >= 0 || dx >= 0) {
            hasScrolled = true
        }
    }

    private fun reportVisibleDoctors(recyclerView: RecyclerView) {
        data ?: return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // A value of -1 (nothing shown) is clamped to 0, and the last index is clamped to
            // data.size - 1. With an empty list the range becomes 0..-1 and the loop does not run.
            val firstVisibleItemPosition =
                max(0, layoutManager.findFirstVisibleItemPosition())
            val lastVisibleItemPosition =
                min(data.size - 1, layoutManager.findLastVisibleItemPosition())
            val tempDoctorIds = mutableListOf<String>()

            for (index in firstVisibleItemPosition..lastVisibleItemPosition) {
                val item = data[index]

                // Only rows with view type 2 are considered, and rows with a null ID are skipped.
                if (item.viewType == 2) {
                    val doctorId = item.listener?.doctorId
                    if (doctorId != null && !reportedDoctorIds.contains(doctorId)) {
                        tempDoctorIds.add(doctorId)
                        reportedDoctorIds.add(doctorId)
                    }
                }

            }

            // The callback is skipped when this pass found no new IDs.
            if (tempDoctorIds.isNotEmpty()) {
                action.invoke(tempDoctorIds)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (hasScrolled) {
                reportVisibleDoctors(recyclerView)
            }
        }
    }
}
