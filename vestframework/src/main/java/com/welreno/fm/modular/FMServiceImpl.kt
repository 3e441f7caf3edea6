/*
 * Implements the FM service registered with ARouter at /fm/FMService. Playback calls go to the
 * MusicPlayer singleton, the current id comes from CourseReportManager.playingId, and intent
 * requests go to the FM activities' factory methods. init and replay have empty bodies.
 */
package com.welreno.fm.modular

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.media.audio.MusicPlayer
import com.obtenia.media.view.CourseReportManager
import com.welreno.fm.FMActivity
import com.welreno.fm.FMDetailActivity
import com.welreno.fm.api.service.IFMService

@Route(path = "/fm/FMService")
class FMServiceImpl : IFMService {
    override fun closePlayer() {
        // stop is called only while something is playing; otherwise nothing happens. pause below
        // has no such check.
        if (MusicPlayer.getInstance().isPlaying()) MusicPlayer.getInstance().stop()
    }

    override fun init(context: Context?) {
    }

    /**
     * 重播
     */
    override fun replay() {
    }

    /**
     * 获取当前播放FMID
     */
    override fun getFmId(): Int = CourseReportManager.playingId

    override fun pause() = MusicPlayer.getInstance().pause()
    override fun isPlaying(): Boolean = MusicPlayer.getInstance().isPlaying()
    override fun fmListIntent(activity: Activity): Intent = FMActivity.newIntent(activity)
    override fun fmDetailIntent(activity: Activity, id: Int): Intent = FMDetailActivity.newIntent(activity, id)
    /**
     * The three-argument form goes to the splash variant of the detail intent factory.
     */
    override fun fmDetailIntent(activity: Activity, id: Int, isSplash: Boolean): Intent = FMDetailActivity.newIntentSplash(activity, id, isSplash)
}
