/*
 * Stateless coordinate helpers for the map page: a bounding-box test, a WGS84 to GCJ02 conversion
 * that skips points outside the box, and a plain average of two points.
 */
package com.obtenia.ydl_map.utils

import com.lk.mapsdk.base.mapapi.model.CoordType
import com.lk.mapsdk.base.mapapi.model.LatLng
import com.lk.mapsdk.util.mapapi.CoordinateConverter

/**
 * The map page's coordinate helpers: whether a point lies outside China (where the offset
 * coordinates are not used), WGS84 to GCJ02, and the midpoint of two points.
 */
object CreateExamsRequest {

    /**
     * A box test on degrees. For example, longitude 139.7 is above 137.8347, so the result is
     * true; any point inside all four bounds counts as not overseas.
     */
    fun isOverseas(longitude: Double, latitude: Double): Boolean =
        longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271

    /** (longitude, latitude) in GCJ02; points outside China stay as they are. */
    fun wgs84ToGcj(longitude: Double, latitude: Double): Pair<Double, Double> {
        // A point outside the box comes back unchanged, as (longitude, latitude).
        if (isOverseas(longitude, latitude)) return Pair(longitude, latitude)
        val gcj = CoordinateConverter().convert(LatLng(latitude, longitude), CoordType.WGS84, CoordType.GCJ02)
        return Pair(gcj.longitude, gcj.latitude)
    }

    /**
     * A plain arithmetic mean: (30, 110) and (32, 114) give (31, 112).
     */
    fun centerOf(start: LatLng, end: LatLng): LatLng =
        LatLng((start.latitude + end.latitude) / 2, (start.longitude + end.longitude) / 2)
}
