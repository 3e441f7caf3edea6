/*
 * Wraps LinearLayoutManager's child layout so that an IndexOutOfBoundsException from it doesn't
 * escape.
 */
package com.obtenia.ydlcommon.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A LinearLayoutManager that skips a layout pass whose adapter changed under it instead of failing. */
class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // The exception is dropped with nothing logged, so that pass ends with whatever super
            // had laid out before it threw.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }
}
