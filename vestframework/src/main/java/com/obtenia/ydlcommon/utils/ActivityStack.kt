/*
 * Keeps the app's live activities in one list, filled by the lifecycle callbacks: an activity is
 * added when it is created and removed when it is destroyed. The query methods read that list. The
 * finish methods call finish on a copy of it, and the destroy callbacks that arrive later do the
 * removing. Every accessor function returns this same object.
 */
package com.obtenia.ydlcommon.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The created activities, oldest first; registered by BaseApp for every activity. */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    /**
     * Oldest at index 0, top at the end. The list is not synchronized; the lifecycle callbacks
     * that change it run on the main thread.
     */
    private val activities = ArrayList<Activity>()

    @JvmField
    val instance: ActivityStack = this

    fun getDefault(): ActivityStack = this

    @JvmStatic
    fun getInstance(): ActivityStack = this

    /** The created activities, oldest first. */
    fun getActivities(): List<Activity> = activities

    fun stack(): ActivityStack = this

    fun getManager(): ActivityStack = this

    fun topActivity(): Activity? = activities.lastOrNull()

    @JvmStatic
    fun getActivityCount(): Int = activities.size

    /** The activity under the top one, if any. */
    fun getPreviousActivity(): Activity? = activities.getOrNull(activities.size - 2)

    fun finishAll() {
        // Iterating a copy keeps the loop apart from changes to the list. The list is then cleared
        // at once, so topActivity is null before the destroy callbacks arrive.
        ArrayList(activities).forEach { it.finish() }
        activities.clear()
    }

    /** Finishes every open activity of the class [cls]. */
    fun finishActivity(cls: Class<*>) {
        // Matches the exact class only, so activities of a subclass stay open. Removal from the
        // list is left to onActivityDestroyed.
        ArrayList(activities).filter { it.javaClass == cls }.forEach { it.finish() }
    }

    /** Drops [activity] from the stack (it is finishing). */
    @JvmStatic
    fun removeCurrent(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every activity but the given one, which the user is sent back to. */
    fun logoutTo(keep: Activity) {
        // Compared by identity, so only that one instance stays open, even when others of its
        // class are open.
        ArrayList(activities).filter { it !== keep }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
