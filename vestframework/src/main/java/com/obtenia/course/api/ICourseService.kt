/*
 * Declares the course module's contract as an ARouter provider, which callers resolve at runtime
 * to open course screens, control a player and report watch progress.
 */
package com.obtenia.course.api

import android.app.Activity
import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface ICourseService :IProvider {

    fun courseHome(context: Context)

    fun courseDetail(context: Context,id:String)

    fun toCourseLessonDetail(context: Context, id: String, lesson_id: String)

    fun startCoursePlayPage(context: Activity, id:Int)

    fun sendLoginStatusToFlutter()

    fun initCoursePlayLifeCircle(application: Application)

    fun play()

    fun pause()

    fun timeReport(id:Int,lesson_id:Int,time:Int)

    /**
     * Takes the lesson id and time as Long, while timeReport takes Int for all three values.
     */
    fun courseReport(id:Int,lesson_id:Long,time:Long)

    fun closePlayer()

    fun isPlaying():Boolean

    fun courseTopic(context: Activity,id:String)

    fun startMyCourseActivity(context: Context)
}
