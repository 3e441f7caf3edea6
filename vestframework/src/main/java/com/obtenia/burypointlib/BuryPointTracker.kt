package com.obtenia.burypointlib

import android.view.View
import com.obtenia.ydlcommon.data.http.api.EventTracker

/** Counts taps on the app's views: a "click" event naming the view tapped. */
object BuryPointTracker {
    @JvmStatic
    fun onClick(view: View?) {
        val id = view?.takeIf { it.id != View.NO_ID }?.let { runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() }
        EventTracker.onEvent("click", mapOf("view" to id))
    }
}
