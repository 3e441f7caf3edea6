/*
 * Declares course player controls; courseTopic and startCoursePlayPage return nothing instead of
 * an Intent.
 */
package com.welreno.router.course

import android.app.Activity
import routerapi.BaseRouter

interface ICourseRouter :BaseRouter {
    fun pause()
    fun play()
    fun closePlayer()
    fun isPlaying():Boolean
    fun courseTopic(activity:Activity, topic: String)
    fun startCoursePlayPage(activity: Activity,id:Int)
}
