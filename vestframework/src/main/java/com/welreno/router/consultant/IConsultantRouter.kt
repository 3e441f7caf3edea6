/*
 * Declares expert search navigation, plus a setter and a getter for the hot search keyword list.
 */
package com.welreno.router.consultant

import android.app.Activity
import android.content.Intent
import routerapi.BaseRouter

interface IConsultantRouter : BaseRouter{
    fun expertSearchIntent(activity: Activity, category:Int, showType: Int, isInitShowHot:Boolean):Intent

    fun setHotSearch(keywords:List<Keyworks>)

    fun getHotSearch():List<Keyworks>
}
