/*
 * Walks down the baseContext links one step at a time and stops at the first FragmentActivity.
 */
package com.welreno.common.tools

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

/** Finds the FragmentActivity behind a context (unwrapping context wrappers), or null. */
object ActivityHelper {
    @JvmStatic
    fun findFragmentActivity(context: Context?): FragmentActivity? {
        var c = context
        // A null context, or one that isn't a wrapper, ends the walk with null.
        while (c is ContextWrapper) {
            if (c is FragmentActivity) return c
            c = c.baseContext
        }
        return null
    }
}
