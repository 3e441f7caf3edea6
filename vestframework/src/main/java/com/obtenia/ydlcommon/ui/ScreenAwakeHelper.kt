/*
 * Keeps one screen-bright wake lock held from setScreenAwake(true) until setScreenAwake(false). It
 * also asks the ActivityManager whether the device counts as low on RAM.
 */
package com.obtenia.ydlcommon.ui

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import com.obtenia.ydlcommon.base.BaseApp

/** Keeps the screen on during a call, and tells a low-end device. */
object ScreenAwakeHelper {
    /**
     * The single lock; it is null whenever the screen is not being kept on.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    @JvmStatic
    @Suppress("DEPRECATION")
    fun setScreenAwake(awake: Boolean) {
        if (awake) {
            // A second setScreenAwake(true) finds the lock already set and takes no other one, so
            // a single false call releases it.
            if (wakeLock == null) {
                val power = BaseApp.getApp().getSystemService(Context.POWER_SERVICE) as PowerManager
                // Acquired with no timeout, so it stays held until setScreenAwake(false).
                wakeLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ydl:call").apply { acquire() }
            }
        } else {
            // Released only if it is still held, then dropped, so the next true call builds a new
            // lock.
            wakeLock?.let { if (it.isHeld) it.release() }
            wakeLock = null
        }
    }

    /** A device the system counts as low on memory. */
    @JvmStatic
    fun isLowEndDevice(): Boolean =
        (BaseApp.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
}
