/*
 * Converts coordinates between WGS84, GCJ02 and BD09LL. Conversions involving BD09LL call
 * NativeCoordTransform and return null for null input or an invalid result array. GCJ02 to WGS84
 * is computed in Java by subtracting the GCJ02 offset. WGS84 to GCJ02 goes through BD09LL in two
 * native steps.
 */
package com.lk.mapsdk.base.platform.mapapi.util;

import androidx.annotation.Keep;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class CoordUtil {

    /**
     * 坐标是否无效
     *
     * @param coord double[]
     * @return boolean
     */
    public static boolean isInvalidCoord(double[] coord) {
        // Infinite values still pass; only null, fewer than two elements or NaN in the first two
        // count as invalid.
        return null == coord || coord.length <= 1 || Double.isNaN(coord[0]) || Double.isNaN(coord[1]);
    }

    /**
     * 从百度Map经纬转换成GCJ02经纬
     */
    public static LatLng fromBD09LLToGCJ02(LatLng srcBaidu) {
        if (srcBaidu == null) {
            return null;
        }
        double[] latlon = baiduToGcj(srcBaidu.getLatitude(), srcBaidu.getLongitude());
        if (isInvalidCoord(latlon)) {
            return null;
        }
        return new LatLng(latlon[0], latlon[1]);
    }

    /**
     * 从GCJ02经纬转换成百度Map经纬
     */
    public static LatLng fromGCJ02ToBD09LL(LatLng srcGcj) {
        if (srcGcj == null) {
            return null;
        }
        double[] latlon = gcjToBaidu(srcGcj.getLatitude(), srcGcj.getLongitude());
        if (isInvalidCoord(latlon)) {
            return null;
        }
        return new LatLng(latlon[0], latlon[1]);
    }

    /**
     * 从GCJ02经纬转WGS84
     */
    public static LatLng fromGCJ02ToWGS84(LatLng srcGcj) {
        if (srcGcj == null) {
            return null;
        }
        double lat = srcGcj.getLatitude();
        double lon = srcGcj.getLongitude();
        LatLng ret = new LatLng();
        // Points outside this box are copied unchanged.
        boolean outOfChina = (lon < 72.004D) | (lon > 137.8347D) | (lat < 0.8293D) | (lat > 55.8271D);
        if (outOfChina) {
            ret.setLatitude(lat);
            ret.setLongitude(lon);
        } else {
            // aA is used as the ellipsoid radius and ee as the squared eccentricity when the
            // offsets are scaled to degrees below.
            final double aM_PI = 3.14159265358979324;
            final double ee = 0.00669342162296594323;
            final double aA = 6378245.0;
            // Both polynomial offsets are evaluated relative to 105°E, 35°N.
            double xL = lon - 105d;
            double yL = lat - 35d;
            double xL1 = xL * 2d;
            double yL2 = yL * 3d;
            double xL2yL3 = xL * yL;
            double sqrtXyl = Math.sqrt(Math.abs(xL));
            // dLat and dlng hold shifts in metres until they are divided by the radius of
            // curvature and scaled to degrees.
            double dLat = -100d + xL1 + yL2 + .2d * yL * yL + .1d * xL2yL3 + .2d * sqrtXyl;
            dLat += (20d * Math.sin(6.0d * xL * aM_PI) + 20d * Math.sin(2d * xL * aM_PI)) * 2d / 3d;
            dLat += (20d * Math.sin(yL * aM_PI) + 40d * Math.sin(yL / 3d * aM_PI)) * 2d / 3d;
            dLat += (160d * Math.sin(yL / 12d * aM_PI) + 320d * Math.sin(yL * aM_PI / 30d)) * 2d / 3d;

            double dlng = 300d + xL + 2d * yL + .1d * xL * xL + .1d * xL2yL3 + .1d * sqrtXyl;
            dlng += (20d * Math.sin(6d * xL * aM_PI) + 20d * Math.sin(2d * xL * aM_PI)) * 2d / 3d;
            dlng += (20 * Math.sin(xL * aM_PI) + 40d * Math.sin(xL / 3 * aM_PI)) * 2d / 3d;
            dlng += (150d * Math.sin(xL / 12 * aM_PI) + 300d * Math.sin(xL / 30 * aM_PI)) * 2d / 3d;
            double radLat = lat * aM_PI / 180d;
            double magic = Math.sin(radLat);
            magic = 1 - ee * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // magic * sqrtMagic is magic to the power 1.5, giving the meridian radius aA(1 - ee) /
            // magic^1.5.
            dLat = (dLat * 180d) / ((aA * (1 - ee)) / (magic * sqrtMagic) * aM_PI);
            // The parallel radius cos(lat) * aA / sqrt(magic) turns the east-west shift into
            // degrees of longitude.
            dlng = (dlng * 180d) / (Math.cos(radLat) * (aA / sqrtMagic) * aM_PI);
            ret.setLatitude(lat + dLat);
            ret.setLongitude(lon + dlng);
        }
        // The point lies as far before the input as the shift takes it past.
        return new LatLng(lat - (ret.getLatitude() - lat), lon - (ret.getLongitude() - lon));
    }

    /**
     * 从WGS84转百度Map经纬
     */
    public static LatLng fromWGS84ToBD09LL(LatLng srcWGS84) {
        if (srcWGS84 == null) {
            return null;
        }
        double[] latlon = wgsToBaidu(srcWGS84.getLatitude(), srcWGS84.getLongitude());
        if (isInvalidCoord(latlon)) {
            return null;
        }
        return new LatLng(latlon[0], latlon[1]);
    }

    /**
     * 从WGS84转GCJ02（经百度坐标中转）
     */
    public static LatLng fromWGS84ToGCJ02(LatLng srcWGS84) {
        if (srcWGS84 == null) {
            return null;
        }
        double[] latlon = wgsToBaidu(srcWGS84.getLatitude(), srcWGS84.getLongitude());
        if (isInvalidCoord(latlon)) {
            return null;
        }
        // The intermediate BD09LL point feeds the second native conversion, and either stage
        // failing returns null.
        LatLng latLng = new LatLng(latlon[0], latlon[1]);
        latlon = baiduToGcj(latLng.getLatitude(), latLng.getLongitude());
        if (isInvalidCoord(latlon)) {
            return null;
        }
        return new LatLng(latlon[0], latlon[1]);
    }

    /**
     * 百度转GCJ02（JNI）
     * @return double[]
     */
    @Keep
    public static double[] baiduToGcj(double lat,double lon) {
        // The native result is read as [lat, lon], and callers check it with isInvalidCoord before
        // use.
        return NativeCoordTransform.baiduToGcj(lat, lon);
    }

    /**
     * GCJ02转百度（JNI）
     * @return double[]
     */
    @Keep
    public static double[] gcjToBaidu(double lat,double lon) {
        return NativeCoordTransform.gcjToBaidu(lat, lon);
    }

    /**
     * WGS转百度（JNI）
     * @return double[]
     */
    @Keep
    public static double[] wgsToBaidu(double lat,double lon) {
        return NativeCoordTransform.wgsToBaidu(lat, lon);
    }
}
