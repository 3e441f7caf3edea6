/*
 * Distance helpers in meters on a sphere of radius 6378137. getDistanceBetween2Points turns both
 * points into Cartesian coordinates and converts the straight chord between them into an arc
 * length. getDistanceBetweenPointToLineSegment treats the three pairwise arc distances as sides of
 * a plane triangle. Both return -1 when any argument is null.
 */
package com.lk.mapsdk.util.mapapi;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * 该类提供了关于距离的服务类
 */
public class DistanceUtil { //  NOSONAR
    /**
     * 计算两点间的距离
     *
     * @param pt1 点1或线段1
     * @param pt2 点2或线段2
     * @return 距离，单位：米。注意：如果失败则返回-1
     */
    public static double getDistanceBetween2Points(LatLng pt1, LatLng pt2) {
        if (pt1 == null || pt2 == null) {
            return -1;
        }

        // Equal points return 0 directly, without going through acos.
        if (pt1.equals(pt2)) {
            return 0;
        }

        final double R = 6378137;
        double C, Distance = 0;
        // pt1_lon holds the latitude and pt1_lat holds the longitude, both in radians; the
        // formulas below use them in that sense.
        double pt1_lon = toRadians(pt1.getLatitude()),
                pt1_lat = toRadians(pt1.getLongitude());
        double pt2_lon = toRadians(pt2.getLatitude()),
                pt2_lat = toRadians(pt2.getLongitude());

        // Latitude becomes the angle from the north pole (30° gives 60°, -30° gives 120°), and a
        // negative longitude is shifted into [π, 2π) (-90° gives 270°).
        pt1_lon = pt1_lon < 0 ? Math.PI / 2 + Math.abs(pt1_lon) : Math.PI / 2 - Math.abs(pt1_lon);
        pt1_lat = pt1_lat < 0 ? 2 * Math.PI - Math.abs(pt1_lat) : pt1_lat;

        pt2_lon = pt2_lon < 0 ? Math.PI / 2 + Math.abs(pt2_lon) : Math.PI / 2 - Math.abs(pt2_lon);
        pt2_lat = pt2_lat < 0 ? 2 * Math.PI - Math.abs(pt2_lat) : pt2_lat;

        // Standard spherical-to-Cartesian conversion, with the polar angle in the sin/cos of z and
        // the azimuth in x and y.
        double pt1_x = R * Math.cos(pt1_lat) * Math.sin(pt1_lon);
        double pt1_y = R * Math.sin(pt1_lat) * Math.sin(pt1_lon);
        double pt1_z = R * Math.cos(pt1_lon);

        double pt2_x = R * Math.cos(pt2_lat) * Math.sin(pt2_lon);
        double pt2_y = R * Math.sin(pt2_lat) * Math.sin(pt2_lon);
        double pt2_z = R * Math.cos(pt2_lon);

        double l = Math.sqrt((pt1_x - pt2_x) * (pt1_x - pt2_x) + (pt1_y - pt2_y)
                * (pt1_y - pt2_y) + (pt1_z - pt2_z) * (pt1_z - pt2_z));

        // By the law of cosines, a chord l between two points on the sphere subtends an angle
        // whose cosine is (2R²-l²)/(2R²); for antipodal points l=2R, C=-1 and the distance is πR,
        // about 20037508 m.
        C = (2 * R * R - l * l) / (2 * R * R);
        Distance = Math.acos(C) * R;
        return Distance;
    }


    /**
     * 计算点到线段的距离
     *
     * @param pt1       点
     * @param startPoint  线段起点
     * @param endPoint  线段终点
     * @return 距离，单位：米。注意：如果失败则返回-1
     */
    public static double getDistanceBetweenPointToLineSegment(LatLng pt1, LatLng startPoint, LatLng endPoint) {
        if ((pt1 == null) || (startPoint == null) || (endPoint == null)) {
            return -1;
        }

        // A zero-length segment reduces to the point-to-point distance.
        if (startPoint.equals(endPoint)) {
            return getDistanceBetween2Points(pt1, startPoint);
        }

        double distanceStartpT = getDistanceBetween2Points(pt1, startPoint);
        double distanceEndpT = getDistanceBetween2Points(pt1, endPoint);
        double distanceStartEnd = getDistanceBetween2Points(startPoint, endPoint);

        // By the law of cosines, this inequality means the angle at the start vertex is right or
        // obtuse.
        if (distanceEndpT * distanceEndpT >= distanceStartpT * distanceStartpT + distanceStartEnd * distanceStartEnd) {
            // 垂足落在起点外侧，最近点为起点
            return distanceStartpT;
        }

        // The same test mirrored at the end vertex.
        if (distanceStartpT * distanceStartpT >= distanceEndpT * distanceEndpT + distanceStartEnd * distanceStartEnd) {
            // 垂足落在终点外侧，最近点为终点
            return distanceEndpT;
        }

        // Semi-perimeter for Heron's formula; with base 5 and sides 3 and 4 it is 6, the area is
        // √(6·1·3·2)=6 and the height returned is 12/5=2.4.
        double l = (distanceStartEnd + distanceStartpT + distanceEndpT) / 2;
        // s为三角形PAB的面积，海伦公式
        double s = Math.sqrt(l * (l - distanceStartEnd) * (l - distanceStartpT) * (l - distanceEndpT));
        return s * 2 / distanceStartEnd; // 三角形PAB的高
    }


    /**
     * 角度转弧度
     *
     * @param angle 角度
     * @return 弧度
     */
    public static double toRadians(double angle) {
        return angle * Math.PI / 180;
    }
}
