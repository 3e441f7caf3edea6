/*
 * Finds the default display's mode with the highest refresh rate that does not exceed the
 * requested rate, and asks the activity's window to prefer that mode.
 */
package com.dalvorix.module_utils

import android.app.Activity
import android.hardware.display.DisplayManager
import android.view.Display

object RefreshRateUtil {
    fun setRefreshRate(activity: Activity, newRefreshRate: Int) {
        val window = activity.window
        val display = activity.getSystemService(DisplayManager::class.java)
            .getDisplay(Display.DEFAULT_DISPLAY)
        var bestMode: Display.Mode? = null
        for (mode in display.supportedModes) {
            val refreshRate = mode.refreshRate
            // Example: with modes at 60, 90 and 120 Hz and a request of 100, 90 is chosen; if
            // every mode is above the request, nothing is set.
            if (refreshRate <= newRefreshRate && (bestMode == null || refreshRate > bestMode.refreshRate)) {
                bestMode = mode
            }
        }
        bestMode?.also {
            window.attributes.preferredDisplayModeId = it.modeId
            // Assigning the attributes back is what makes the window apply the changed mode id.
            window.attributes = window.attributes
        }
    }

}
