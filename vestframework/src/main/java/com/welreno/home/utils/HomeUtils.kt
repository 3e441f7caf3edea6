/*
 * Holds release, which Java can call as a static method through @JvmStatic.
 */
package com.welreno.home.utils

import com.welreno.home.ui.view.HomeConsultView

object HomeUtils {
    /** Drops what the home page keeps across page instances (the consult tabs' click counts). */
    @JvmStatic
    fun release() {
        HomeConsultView.clickCounts.clear()
    }
}
