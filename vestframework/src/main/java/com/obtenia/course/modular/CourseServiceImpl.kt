/*
 * Implements the course service behind the ARouter path /course/CourseService and keeps no state.
 * courseHome and courseDetail hand deep links to the app's Router, and every other member does
 * nothing. isPlaying always reports false, so callers never see a course playing.
 */
package com.obtenia.course.modular

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.course.api.ICourseService
import com.obtenia.ydl_router.manager.Router

/**
 * The course service, found through service.ServiceLocator. The course module itself (its pages, the
 * course player) is not in the tree: the course home is what the program's course-home link opens, a
 * course's page is asked for by its route, where nothing stands; the player members have nothing to drive.
 */
@Route(path = "/course/CourseService")
class CourseServiceImpl : ICourseService {
    /**
     * No setup is needed, because no member depends on state prepared here.
     */
    override fun init(context: Context?) {
    }

    /** The course_home link, as the program's router opens it. */
    override fun courseHome(context: Context) {
        // The context is not used; the Router opens the link by itself.
        Router.router("ydl-user://course/home")
    }

    /** The course_play link's route, `/course/play` (no page in the tree). */
    override fun courseDetail(context: Context, id: String) {
        Router.router("ydl-user://course/play?id=$id")
    }

    /**
     * This member and the player and reporting members below do nothing, whatever arguments they
     * get.
     */
    override fun toCourseLessonDetail(context: Context, id: String, lesson_id: String) {
    }

    override fun startCoursePlayPage(context: Activity, id: Int) {
    }

    override fun sendLoginStatusToFlutter() {
    }

    override fun initCoursePlayLifeCircle(application: Application) {
    }

    override fun play() {
    }

    override fun pause() {
    }

    override fun timeReport(id: Int, lesson_id: Int, time: Int) {
    }

    override fun courseReport(id: Int, lesson_id: Long, time: Long) {
    }

    override fun closePlayer() {
    }

    override fun isPlaying(): Boolean = false

    override fun courseTopic(context: Activity, id: String) {
    }

    /** My courses have no page in the tree: the user stays where they are. */
    override fun startMyCourseActivity(context: Context) {
    }
}
