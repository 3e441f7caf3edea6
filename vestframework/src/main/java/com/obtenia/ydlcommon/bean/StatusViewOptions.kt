/*
 * Carries a screen's status bar choice; statusColor starts as white, #FFFFFF, and only
 * setStatusColor changes it.
 */
package com.obtenia.ydlcommon.bean

/**
 * How a screen's status bar looks: painted in [statusColor] (else transparent, the content
 * drawn under it), with dark icons (else light).
 */
class StatusViewOptions @JvmOverloads constructor(val showStatusView: Boolean, val darkFont: Boolean = true) {
    var statusColor: String = "#FFFFFF"
        private set

    fun setStatusColor(color: String) {
        statusColor = color
    }
}
