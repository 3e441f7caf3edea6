/*
 * Exposes map and location features through the IMapService contract, registered with ARouter
 * under "/map/MapService" so other modules can look it up by path instead of by class. Each method
 * hands its arguments unchanged to the shared BaiduLocationHelper.instance, and the ARouter
 * init(context) hook does nothing.
 */
package com.obtenia.ydl_map.moduler.service

import android.app.Activity
import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.map.api.IMapService
import com.obtenia.ydl_map.utils.BaiduLocationHelper

@Route(path = "/map/MapService")
public class MapService : IMapService {

    override fun initMapService(application: Application, tdtMapKey: String) {
        BaiduLocationHelper.instance.init(application, tdtMapKey)
    }

    override fun openMapRoute(
        activity: Activity,
        destDesc: String?,
        coordType: String?,
        startLat: Double?,
        startLon: Double?,
        endLat: Double?,
        endLon: Double?
    ) {
        BaiduLocationHelper.instance.openRoute(
            activity,
            destDesc,
            coordType,
            startLat, startLon, endLat, endLon
        )
    }

    /**
     * The location result comes back only through event, not as a return value, and
     * checkPermission and coordType are passed on as given, nulls included.
     */
    override fun requestGPSLocation(
        activity: Activity,
        checkPermission: Boolean?,
        coordType: String?,
        event: (Boolean?, Double?, Double?, String?) -> Unit
    ) {
        BaiduLocationHelper.instance.requestGPSLocation(
            activity,
            checkPermission,
            coordType,
            event
        )
    }

    override fun init(context: Context?) {
    }
}
