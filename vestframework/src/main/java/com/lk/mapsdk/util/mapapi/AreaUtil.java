/*
 * Approximates the area of a LatLngBounds in square meters as the product of its west-edge length
 * and its north-edge length, each measured with DistanceUtil.
 */
package com.lk.mapsdk.util.mapapi;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

/**
 * 该类提供了关于面积的服务类
 */
public class AreaUtil {

    /**
     * 计算传入的经纬度构成的矩形的面积
     */
    public static double calcuateRectangleArea(LatLngBounds bounds) {
        // Zero is the result for null bounds, a missing corner, identical corners or a zero-length
        // edge.
        double area = 0;
        if (bounds == null) {
            return area;
        }
        LatLng northeastLatLon = bounds.getNortheastLatLng();
        LatLng southwestLatLon = bounds.getSouthwestLatLng();
        // The helper point shares the north-east latitude and the south-west longitude, so one
        // distance runs along the west edge and the other along the north edge.
        if (northeastLatLon != null && southwestLatLon != null && !northeastLatLon.equals(southwestLatLon)) {
            // 东北角经纬度的纬度，西南角经纬度的经度构成的点
            LatLng maxLatPointByDegree = new LatLng(northeastLatLon.getLatitude(), southwestLatLon.getLongitude());
            // 计算新构成的点和西南角点所在线段的长度
            double 南北距离 = DistanceUtil.getDistanceBetween2Points(maxLatPointByDegree, southwestLatLon);
            // 计算东北角点和新构成的点在的线段的长度
            double 东西距离 = DistanceUtil.getDistanceBetween2Points(northeastLatLon, maxLatPointByDegree);
            // Both points are non-null here, so DistanceUtil cannot return -1; a bound of zero
            // height or width gives 0.
            if (南北距离 != 0 && 东西距离 != 0) {
                area = 南北距离 * 东西距离;
            }
        }
        return area;
    }

}
