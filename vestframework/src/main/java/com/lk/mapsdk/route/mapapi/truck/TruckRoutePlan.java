/*
 * Checks the arguments of a truck route request and forwards the options and listener to a
 * RoutePlanImpl. The constructor creates that RoutePlanImpl, and later requests on this instance
 * reuse it.
 */
package com.lk.mapsdk.route.mapapi.truck;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.platform.base.RoutePlanImpl;

/**
 * 这个类表示货车路线规划搜索对象，
 * 该类的实例负责发送一个货车路线规划请求，
 * 并通过监听回调返回结果。
 *
 */
public class TruckRoutePlan {

    public RoutePlanImpl routePlanImpl;

    public TruckRoutePlan(){
        routePlanImpl = new RoutePlanImpl();
    }

    /**
     * 发送路线规划请求
     *
     * @param options  路线规划参数
     * @param listener 路线规划结果监听
     */
    public void truckRoutePlanRequest(TruckRoutePlanOptions options, OnTruckRoutePlanListener listener) {
        // Null options throw, while a null listener only logs and returns. The public
        // routePlanImpl is rebuilt if it was set to null.
        if (options == null) {
            throw new IllegalArgumentException("LKMapSDKException: TruckRoutePlanOptions is null, " +
                    "must be applied");
        }
        if (listener == null) {
            LKMapSDKLog.dforce("TruckRoutePlan", "OnTruckRoutePlanListener is null, please check");
            return;
        }

        if (routePlanImpl == null){
            routePlanImpl = new RoutePlanImpl();
        }

        routePlanImpl.truckRoutePlanRequest(options, listener);
    }
}
