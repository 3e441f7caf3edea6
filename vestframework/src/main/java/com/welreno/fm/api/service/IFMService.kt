/*
 * Declares the FM audio service that other modules look up as an ARouter IProvider: playback
 * control, the current FM id, and intents for the list and detail screens.
 */
package com.welreno.fm.api.service

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

interface IFMService : IProvider {
    fun pause()
    fun isPlaying(): Boolean
    fun fmListIntent(activity: Activity): Intent
    fun fmDetailIntent(activity: Activity, id: Int): Intent
    fun fmDetailIntent(activity: Activity, id: Int, isSplash: Boolean): Intent
    fun replay()
    fun getFmId(): Int
    fun closePlayer()
}
