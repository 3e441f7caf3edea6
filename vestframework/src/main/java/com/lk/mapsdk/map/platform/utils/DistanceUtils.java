/*
 * Computes great-circle distance between two latitude/longitude pairs in degrees with the
 * haversine formula on a sphere of fixed radius in kilometres.
 */
package com.lk.mapsdk.map.platform.utils;

import android.util.Log;

public class DistanceUtils {
    public static double earthRadius = 6371.393; //地球半径

    public static double toRadians(double d) { //角度转换弧度
        return d * Math.PI / 180;
    }

    //根据维度经度求地图距离
    public static double GetDistance(double lat1, double lon1, double lat2, double lon2) {
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);
        double latD = lat1 - lat2;
        double lonD = toRadians(lon1) - toRadians(lon2);
        double s = Math.pow(Math.sin(latD / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(lonD / 2), 2);
        // Scaling by 1000 turns kilometres into metres, and rounding drops the fraction, so the
        // result is whole metres.
        return Math.round(2 * Math.asin(Math.sqrt(s)) * earthRadius * 1000);
    }


    // 测试用例
    public static void main(String[] args) {
        Log.d("DistanceUtils", "" + GetDistance(40.025085d, 116.3646d, 40.10195d, 116.304808d));
    }

}
