/*
 * Checks the arguments of a driving route request and forwards the options and listener to a
 * RoutePlanImpl. The constructor creates that RoutePlanImpl, and later requests on this instance
 * reuse it.
 */
package com.lk.mapsdk.route.mapapi.driving;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.platform.base.RoutePlanImpl;

/**
 * 这个类表示驾车路线规划搜索对象，
 * 该类的实例负责发送一个驾车路线规划请求，
 * 并通过监听回调返回结果。
 *
 */
public class DrivingRoutePlan {

    public RoutePlanImpl routePlanImpl;

    public DrivingRoutePlan(){
        routePlanImpl = new RoutePlanImpl();
    }

    /**
     * 发送路线规划请求
     *
     * @param options  路线规划参数
     * @param listener 路线规划结果监听
     */
    public void drivingRoutePlanRequest(DrivingRoutePlanOptions options, OnDrivingRoutePlanListener listener) {
        // Missing options throw, while a missing listener below only logs and returns, so no
        // request is sent.
        if (options == null) {
            throw new IllegalArgumentException("LKMapSDKException: DrivingRoutePlanOptions is null, " +
                    "must be applied");
        }
        if (listener == null) {
            LKMapSDKLog.dforce("DrivingRoutePlan", "Listener is null, please check");
            return;
        }

        // The field is public and may have been set to null from outside, so it is recreated
        // before forwarding.
        if (routePlanImpl == null){
            routePlanImpl = new RoutePlanImpl();
        }

        routePlanImpl.drivingRoutePlanRequest(options, listener);
    }
}
