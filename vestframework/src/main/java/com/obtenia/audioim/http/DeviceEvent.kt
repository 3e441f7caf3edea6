/*
 * Wraps a device lifecycle or memory event into an AnalyticsTracker of type DEVICE, using the
 * constant's name, description and level.
 */
package com.obtenia.audioim.http

import r5.AnalyticsTracker

class DeviceEvent(event: Event) :
    AnalyticsTracker(EventType.DEVICE, event.name, event.desc, event.reportLevel) {

    enum class Event(val desc: String, @ReportLevel val reportLevel: Int) {
        beForeground("回到前台", 1),
        beBackground("进入后台", 2),
        onTrimMemory("内存使用等级", 2),
        onLowMemory("内存低", 2)
    }
}
