/*
 * Process-wide activity counter that tells foreground and background changes to its listeners.
 * register hooks it into the application once and counts the already-visible activity as started.
 * After that, every start and stop adjusts the count, and the transitions 0 to 1 and 1 to 0 fire
 * the listeners. isBusy is a shared flag kept alongside.
 */
package com.obtenia.vestframework.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells the listeners when the app comes to the foreground or goes to the background. */
class VestUtils private constructor() : Application.ActivityLifecycleCallbacks {

    interface ScreenListener {
        fun onForeground()
        fun onBackground()
    }

    /** True while the app is in a call or playing; the keep-alive service then waits. */
    var isBusy = false

    /**
     * Listeners are never removed here; the same listener added twice is told twice.
     */
    private val listeners = ArrayList<ScreenListener>()
    /**
     * Counts activities started and not yet stopped.
     */
    private var started = 0
    private var registered = false

    fun addListener(listener: ScreenListener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Going from A to B gives B started (2) and then A stopped (1), so no event fires; leaving
        // B alone gives 0, and background fires.
        if (started++ == 0) listeners.toList().forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        // The listeners are copied first, so a listener may add another while being told.
        if (--started == 0) listeners.toList().forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = VestUtils()

        @JvmStatic
        fun get(): VestUtils = instance

        /** Starts watching the app's activities, from the activity already shown. */
        @JvmStatic
        fun register(activity: Activity): VestUtils {
            // Further calls return the same instance without registering again.
            if (!instance.registered) {
                instance.registered = true
                // Starts at 1 because the given activity's onStart ran before the callbacks were
                // registered; its later stop brings the count to 0.
                instance.started = 1
                activity.application.registerActivityLifecycleCallbacks(instance)
            }
            return instance
        }
    }
}
