/*
 * Converts a LatLng between the WGS84, GCJ02 and BD09LL coordinate systems by picking the matching
 * CoordUtil conversion for the source and target pair. Null types fall back to defaults, equal
 * types return the input unchanged, and any pair it does not handle yields null.
 */
package com.lk.mapsdk.util.mapapi;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.CoordUtil;

/**
 * 该类提供了各类坐标系之间的坐标转换方法
 */
public class CoordinateConverter {

    /**
     * 给定源坐标类型和目标坐标类型,将在源数据中指定的点转换成目标坐标系的点。
     *
     * @param latLng    经纬度对象
     * @param fromType 需要转换的坐标类型
     * @param toType   目标坐标类型
     * @return 位置信息类
     */
    public LatLng convert(LatLng latLng, CoordType fromType, CoordType toType) {
        if (null == latLng) {
            return null;
        }
        // A null source type counts as WGS84 and a null target as GCJ02, so convert(p, null, null)
        // runs the WGS84-to-GCJ02 conversion.
        if (null == fromType) {
            fromType = CoordType.WGS84;
        }
        if (null == toType) {
            toType = CoordType.GCJ02;
        }
        // Only five direction pairs are handled; the order of tests does not matter because each
        // pair is distinct.
        if (CoordType.WGS84 == fromType && CoordType.GCJ02 == toType) {
            return CoordUtil.fromWGS84ToGCJ02(latLng);
        } else if (CoordType.WGS84 == fromType && CoordType.BD09LL == toType) {
            return CoordUtil.fromWGS84ToBD09LL(latLng);
        } else if (CoordType.GCJ02 == fromType && CoordType.WGS84 == toType) {
            return CoordUtil.fromGCJ02ToWGS84(latLng);
        } else if (CoordType.GCJ02 == fromType && CoordType.BD09LL == toType) {
            return CoordUtil.fromGCJ02ToBD09LL(latLng);
        } else if (CoordType.BD09LL == fromType && CoordType.GCJ02 == toType) {
            return CoordUtil.fromBD09LLToGCJ02(latLng);
        } else if (fromType == toType) {
            return latLng;
        }
        // Any other pair, such as BD09LL to WGS84, returns null, so callers must check the result.
        return null;
    }
}
