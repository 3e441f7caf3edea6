package com.lk.mapsdk.route.mapapi.driving;

/**
 * 路线规划结果监听回调
 *
 */
public interface OnDrivingRoutePlanListener {
    /**
     * 返回路线规划结果，或者规划失败的结果
     *
     * @param result 路线结果
     */
    void onGetDrivingRoutePlanResult(DrivingRoutePlanResult result);
}
