/*
 * Declares an ARouter provider for map features. initMapService receives the application and a
 * key. requestGPSLocation reports its result through a callback that gets success, latitude,
 * longitude and address. openMapRoute opens a route between start and end coordinates. Both
 * location methods default the coordinate type to BD09LL.
 */
package com.obtenia.map.api

import android.app.Activity
import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider

interface IMapService : IProvider {

    /**
     * 初始化合适的key和application
     */
    fun initMapService(application: Application, key: String)

    /**
     * 获取GPS定位的经纬度信息
     *
     * @param activity 上下文
     * @param checkPermission 是否检查权限
     * @param coordType 经纬度类型
     * @param event 回调 (成功？ ，纬度，经度， 地址)
     */
    fun requestGPSLocation(
        activity: Activity,
        checkPermission: Boolean? = false,
        coordType: String? = "BD09LL",
        event: ((Boolean?, Double?, Double?, String?) -> Unit)
    )

    /**
     * 跳到地图
     */
     fun openMapRoute(
        activity: Activity,
        destDesc: String? = "",
        coordType: String? = "BD09LL",
        startLat: Double?,
        startLon: Double?,
        endLat: Double?,
        endLon: Double?
    )
}
