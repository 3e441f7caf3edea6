/*
 * Sends a touch down and then a touch up at the given screen coordinates through
 * Instrumentation.sendPointerSync, running on the Timer's background thread, so the view at that
 * point receives a tap.
 */
package com.welreno.user.mine

import android.app.Instrumentation
import android.os.SystemClock
import android.view.MotionEvent
import java.util.TimerTask

class TapSimulatorTask(private val location: IntArray) : TimerTask() {
    override fun run() {
        val inst = Instrumentation()
        val startTime = SystemClock.uptimeMillis()
        val eventDown = MotionEvent.obtain(startTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, location[0].toFloat(), location[1].toFloat(), 0)
        inst.sendPointerSync(eventDown)
        val eventUp = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, location[0].toFloat(), location[1].toFloat(), 0)
        inst.sendPointerSync(eventUp)
    }
}
