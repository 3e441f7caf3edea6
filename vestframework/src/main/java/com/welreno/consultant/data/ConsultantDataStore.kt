/*
 * One Ram lives for the whole process; its hotSearch list starts empty, and any caller can replace
 * or edit it.
 */
package com.welreno.consultant.data

import com.welreno.consultant.bean.Keyworks

/** What the consultant part keeps while the app runs: the hot-search words the home page loaded. */
object ConsultantDataStore {
    private val ram = Ram()

    @JvmStatic
    fun getRam(): Ram = ram

    class Ram {
        var hotSearch: MutableList<Keyworks> = ArrayList()
    }
}
