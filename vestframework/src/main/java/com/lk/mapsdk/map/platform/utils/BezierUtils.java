/*
 * Builds a curved path between two coordinates as a quadratic Bézier drawn in screen pixels, then
 * converts each of the 101 samples back to a coordinate.
 */
package com.lk.mapsdk.map.platform.utils;

import android.graphics.PointF;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.maps.NativeMap;

import java.util.ArrayList;
import java.util.List;

public class BezierUtils { // arc路线
    public static List<LatLng> arcPoint(NativeMap nativeMap, LatLng start, LatLng end, float arc) { // the sign of arc picks the side of the control point
        List<LatLng> result = new ArrayList<LatLng>();
        PointF spoint = nativeMap.pixelForLatLng(start);
        PointF epoint = nativeMap.pixelForLatLng(end);
        float aX = spoint.x;
        float aY = spoint.y;
        float cX = epoint.x;
        float cY = epoint.y;

        // A shared x or y would make the slope below divide by zero or be undefined, so such pairs
        // give null instead of a list.
        if (aX == cX || aY == cY)
            return null;

        // Slope of the perpendicular bisector of the segment; for A(0,0) and C(100,100) it is -1.
        double m = -(aX - cX) / (aY - cY);
        double aX2 = (cX + aX) * 0.5, aY2 = (cY + aY) * 0.5;
        // Places the control point on the bisector at |arc| pixels from the midpoint; with the
        // example above and arc 10, B is about (57.07, 42.93).
        float bX = (float) (arc > 0 ? aX2 + Math.sqrt(arc*arc / (m*m + 1)) : aX2 - Math.sqrt(arc*arc / (m*m + 1)));
        float bY = (float) (m * bX + aY2 - m * aX2);

        float t = 0;
        for (int i = 0; i < 101; i++) {
            t = i * 0.01f;
            // Standard Bézier weights: (1-t)², 2t(1-t) and t², with t running from 0 to 1 in steps
            // of 0.01.
            float X = (1 - t) * (1 - t) * aX + 2 * i * 0.01f * (1 - t) * bX + (t * i * 0.01f) * cX;
            float Y = (1 - t) * (1 - t) * aY + 2 * i * 0.01f * (1 - t) * bY + (t * i * 0.01f) * cY;
            result.add(nativeMap.latLngForPixel(new PointF(X, Y)));
        }
        return result;
    }
}
