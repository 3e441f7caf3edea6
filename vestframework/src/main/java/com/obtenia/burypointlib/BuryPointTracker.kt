/*
 * Reports view taps to the shared action tracker.
 */
package com.obtenia.burypointlib

import android.view.View
import com.obtenia.ydlcommon.utils.ActionTracker

/** Tracking points: a tap on a view, sent as a "click" action with the view's id name. */
object BuryPointTracker {
    @JvmStatic
    fun onClick(view: View?) {
        // A null view, a view without an id, or an id with no resource name puts null under
        // "view"; runCatching absorbs the failed lookup.
        val id = view?.takeIf { it.id != View.NO_ID }?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() }
        ActionTracker.getInstance().tracker().put("view", id).send("click")
    }
}
