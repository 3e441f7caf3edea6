/*
 * Geometry tests on LatLng values, mostly treating latitude and longitude as plane coordinates,
 * with DistanceUtil distances in meters used where distances are compared.
 * getNearestPointFromGivenPointToLine projects the point onto each consecutive pair of polyline
 * points with pedalOfGivenPointToLineSegment, clamps feet that fall off a segment to its nearer
 * end, and keeps the closest candidate. isPointIncludedInPolygon casts a ray north along the
 * point's meridian and uses the parity of crossings. The other two tests compare distances only.
 * No state is kept between calls.
 */
package com.lk.mapsdk.util.mapapi;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/**
 * 该类提供了关于空间关系计算的方法
 */
public class SpatialRelationUtil  {//NOSONAR

    /**
     * 判断将线段分割为点的集合，获取给定点到分割后的线段上的最近点
     *
     * @param ptXY 点
     * @param polyline   线
     * @return 最近点
     */
    public static LatLng getNearestPointFromGivenPointToLine(LatLng ptXY, List<LatLng> polyline) {
        // A null or empty polyline or a null point gives null; a one-point polyline also gives
        // null because the loop below never runs.
        LatLng ptCursor = null, ptNearedXY = null;
        if (polyline == null || polyline.size() == 0 || ptXY == null) {
            return null;
        }

        for (int i = 0; i < polyline.size() - 1; i++) {

            // The foot is on the infinite line through the two points, so the test below checks
            // whether it lies within the segment's latitude and longitude range.
            ptCursor = pedalOfGivenPointToLineSegment(ptXY, polyline.get(i), polyline.get(i + 1));

            /**
             * 遍历多段线的路径点，求取垂足点<br>
             * 判断求得的垂足点是否在该路径段上，
             * 如果不在，则：<br>
             *	  1.将路径点中离垂足较近的点赋值给垂足<br>
             *	  2.否则：垂足点即为路径点<br>
             */
            if (!((ptCursor.getLatitude() - polyline.get(i).getLatitude()) * (ptCursor.getLatitude() - polyline.get(i + 1).getLatitude()) <= 0)
                    || !((ptCursor.getLongitude() - polyline.get(i).getLongitude()) * (ptCursor.getLongitude() - polyline.get(i + 1).getLongitude()) <= 0)
                    ) {
                // The nearer endpoint replaces a foot outside the segment; on a tie the later
                // point i+1 is taken.
                if (DistanceUtil.getDistanceBetween2Points(ptXY, polyline.get(i)) < DistanceUtil.getDistanceBetween2Points(ptXY, polyline.get(i + 1))) {
                    ptCursor = polyline.get(i);
                } else {
                    ptCursor = polyline.get(i + 1);
                }

            }
            //  取各路径段上离给定点最近的点
            if (ptNearedXY == null) {
                // The first segment's candidate seeds the search; later candidates replace it only
                // when strictly closer, so the earliest wins ties.
                ptNearedXY = ptCursor;
            } else if (DistanceUtil.getDistanceBetween2Points(ptXY, ptCursor) < DistanceUtil.getDistanceBetween2Points(ptXY, ptNearedXY)) {
                ptNearedXY = ptCursor;
            }
        }

        return ptNearedXY;
    }

    /**
     * 判断点是否在直线上
     *
     * @param ptXY 点
     * @param startPoint      线段的起点
     * @param endPoint      线段的终点
     * @return true, 表示给定的点在直线上
     */
    public static boolean isPointIncludedInLineSegment(LatLng ptXY, LatLng startPoint, LatLng endPoint) {
        // Null inputs and a zero-length segment both give false, even when the point equals that
        // single point.
        if ((ptXY == null) || (startPoint == null) || (endPoint == null)) {
            return false;
        }

        if (startPoint.equals(endPoint)) {
            return false;
        }

        double distanceStartEnd = DistanceUtil.getDistanceBetween2Points(startPoint, endPoint);

        double distanceStartPt = DistanceUtil.getDistanceBetween2Points(startPoint, ptXY);
        double distanceEndPt = DistanceUtil.getDistanceBetween2Points(endPoint, ptXY);

        // The point is on the segment when going through it adds less than 1e-6 m to the direct
        // length; an endpoint always passes, since one leg is 0 and the other equals the full
        // length.
        if (Math.abs(distanceStartPt + distanceEndPt - distanceStartEnd) < 1e-6) {
            return true;
        }

        return false;
    }


    /**
     * 判断点是否在多边形内或多边形上 < br>
     * -----------算法思想-----------< br>
     * 1.点在多边形的边上< br>
     * 2.点在多边形内
     * 2.1 射线法判断点在多边形内（注意考虑顶点、边上的特殊情况）射线法：从该点任意作一条射线，若与多边形的边全部是真实相交，则该点在多边形内
     * 2.1.1 若点与多边形顶点重合或点在多边的边上，返回true；
     * 2.1.2 若射线穿过多边形的顶点，则这个交点只能按一个点计算
     *
     * @param pt  点
     * @param polygon 多边形的点集合
     * @return true, 表示给定点在多边形内或多边形上
     */
    public static boolean isPointIncludedInPolygon(LatLng pt, List<LatLng> polygon) {
        //射线与多边形边的交点计数
        int count = 0;
        // Neither pt nor polygon is checked, so both must be non-null and the polygon must have at
        // least one vertex.
        final int nPointCount = polygon.size();
        LatLng ptFirst = polygon.get(0);
        LatLng ptMinus1 = ptFirst;
        // i runs from 1 to n and i % n wraps to 0, so with four vertices the edges are (0,1),
        // (1,2), (2,3) and (3,0); ptMinus1 is always the edge's first vertex.
        for (int i = 1; i <= nPointCount; i++) {
            //点与顶点重合
            if (pt.equals(ptMinus1)) {
                return true;
            }
            // Edges whose longitude range excludes the point's longitude are skipped by the empty
            // branch below.
            LatLng pt1 = polygon.get(i % nPointCount);
            //点在经纬度范围线的外面
            if (pt.getLongitude() < Math.min(ptMinus1.getLongitude(), pt1.getLongitude())
                    || pt.getLongitude() > Math.max(ptMinus1.getLongitude(), pt1.getLongitude())) {

            } else {
                // Only edges that strictly straddle the point's meridian are counted here; edges
                // ending exactly on it go to the vertex case.
                if ((pt.getLongitude() > Math.min(ptMinus1.getLongitude(), pt1.getLongitude())) && (pt.getLongitude() < Math.max(ptMinus1.getLongitude(), pt1.getLongitude()))) {
                    // 如果经度值在两点之间
                    //当纬度小于等于两点中较大的纬度值
                    if (pt.getLatitude() <= Math.max(ptMinus1.getLatitude(), pt1.getLatitude())) {
                        if ((ptMinus1.getLongitude() == pt1.getLongitude()) && (pt.getLatitude() >= Math.min(ptMinus1.getLatitude(), pt1.getLatitude()))) {
                            //在边上
                            return true;
                        }

                        // 如果两点在同一个纬度上
                        if (ptMinus1.getLatitude() == pt1.getLatitude()) {
                            // An edge at constant latitude lies on or north of the point; it is
                            // either the boundary itself or one crossing. ptMinus1 must advance
                            // before continue, because the continue skips the usual advance.
                            if (ptMinus1.getLatitude() == pt.getLatitude()) {
                                return true;
                            } else {
                                count++;
                                ptMinus1 = pt1;
                                continue;
                            }
                        }

                        //连接两点，延长线与点的纬度有交点，相交则点在面内

                        double xinters = (pt.getLongitude() - ptMinus1.getLongitude()) * (pt1.getLatitude() - ptMinus1.getLatitude()) / (pt1.getLongitude() - ptMinus1.getLongitude()) + ptMinus1.getLatitude();

                        // 在边上
                        if (Math.abs(pt.getLatitude() - xinters) < 2e-10) {
                            // A crossing within 2e-10 degrees of the point's latitude counts as
                            // lying on the edge.
                            return true;
                        }

                        // xinters is the edge's latitude at the point's longitude by linear
                        // interpolation; for the edge (0,0) to (2,2) and a point at longitude 1 it
                        // is 1, so a point at latitude 0.5 counts one crossing.
                        if (pt.getLatitude() < xinters) {
                            count++;
                        }
                    }

                } else {
                    //点的经度与某顶点的经度相同
                    if (pt.getLongitude() == pt1.getLongitude()) {
                        // 纬度小于较大的一方
                        if (pt.getLatitude() <= pt1.getLatitude()) {
                            // When a vertex sits exactly on the meridian north of the point, its
                            // two neighbours decide: if they lie on opposite sides, the boundary
                            // passes through (one crossing); if not, it only touches (two
                            // crossings, parity unchanged).
                            LatLng ptPlus1 = polygon.get((i + 1) % nPointCount);//下一个点
                            if (pt.getLongitude() >= Math.min(ptMinus1.getLongitude(), ptPlus1.getLongitude())
                                    && pt.getLongitude() <= Math.max(ptMinus1.getLongitude(), ptPlus1.getLongitude())) {
                                count++;
                            } else {
                                count += 2;
                            }
                        }

                    }
                }
            }
            // The current end vertex becomes the start of the next edge.
            ptMinus1 = pt1;
        }

        // An odd number of crossings means inside.
        return !(count % 2 == 0);
    }


    /**
     * 求给定点到给定线段的垂足点坐标
     *
     * @param ptXY 点
     * @param startPoint      线段的起点
     * @param endPoint      线段的终点
     * @return 垂足点坐标
     */
    public static LatLng pedalOfGivenPointToLineSegment(LatLng ptXY, LatLng startPoint, LatLng endPoint) {
        // Null inputs give null, and a zero-length segment gives its start point.
        if ((ptXY == null) || (startPoint == null) || (endPoint == null)) {
            return null;
        }

        if (startPoint.equals(endPoint)) {
            return startPoint;
        }

        // These terms define the line Y1mY2·lon + X2mX1·lat + Y1X2_Y2X1 = 0 through both points,
        // with dis_sqr the sum of the squared coefficients.
        final double X2mX1 = endPoint.getLongitude() - startPoint.getLongitude();
        final double Y1mY2 = startPoint.getLatitude() - endPoint.getLatitude();
        final double Y1X2_Y2X1 = endPoint.getLatitude() * startPoint.getLongitude() - startPoint.getLatitude() * endPoint.getLongitude();
        final double X2mX1sqr = X2mX1 * X2mX1;
        final double Y1mY2sqr = Y1mY2 * Y1mY2;
        final double dis_sqr = X2mX1sqr + Y1mY2sqr; //线段两端点距离的平方
        if (dis_sqr < 1.0E-13) {
            return startPoint; //由于浮点误差，两点可能很接近但不相同
        }
        // A point that satisfies the line equation within 1e-13 is returned as its own foot.
        if (Math.abs(X2mX1 * ptXY.getLatitude() + Y1mY2 * ptXY.getLongitude() + Y1X2_Y2X1) < 1.0E-13) {
            return ptXY; //点XY在直线上
        }
        //  垂足点结果
        LatLng res = new LatLng();
        //  垂足点坐标
        res.latitude = (Y1mY2sqr * ptXY.getLatitude() - X2mX1 * Y1mY2 * ptXY.getLongitude() - X2mX1 * Y1X2_Y2X1) / dis_sqr;
        // This is the standard foot-of-perpendicular formula, not clamped to the segment. For
        // start (0,0), end (0,2) and the point (lat 1, lon 1), the coefficients are 0, 2 and 0 and
        // the foot is (lat 0, lon 1).
        res.longitude = (X2mX1sqr * ptXY.getLongitude() - X2mX1 * Y1mY2 * ptXY.getLatitude() - Y1mY2 * Y1X2_Y2X1) / dis_sqr;
        return res;
    }


    /**
     * 判断点是否在指定半径的圆内
     *
     * @param ptXY   点
     * @param ptCenter    圆形的中心点
     * @param rangeRadius 圆半径，单位：米
     * @return true,表示给定的点在圆内
     */
    public static boolean isPointIncludedInCircle(LatLng ptXY, LatLng ptCenter, double rangeRadius) {
        // Null points and a zero or negative radius give false.
        if (ptXY == null || ptCenter == null || rangeRadius <= 0) {
            return false;
        }
        double dis = DistanceUtil.getDistanceBetween2Points(ptXY, ptCenter);
        // The boundary counts as inside, since only a distance strictly greater than the radius is
        // rejected.
        if (dis > rangeRadius) {
            return false;
        }

        return true;
    }
}
