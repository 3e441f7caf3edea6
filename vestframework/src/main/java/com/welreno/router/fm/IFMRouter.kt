/*
 * Declares FM detail navigation and player controls; fmId is a read-only property that each
 * implementation supplies.
 */
package com.welreno.router.fm

import android.app.Activity
import android.content.Intent
import routerapi.BaseRouter

interface IFMRouter : BaseRouter {

    val fmId:Int

    fun fmDetailIntent(activity:Activity, id:Int):Intent

    fun fmDetailIntent(activity:Activity, id:Int, isSplash:Boolean):Intent

    fun isPlaying():Boolean

    fun pause()

    fun replay()

    fun closePlayer()
}
