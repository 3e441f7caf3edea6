/*
 * Turns a list of LatLng points into GeoJSON text: a collection with one LineString feature
 * through the points in list order.
 */
package com.lk.mapsdk.map.platform.utils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * GeoJSON text of map data.
 */
public final class GeoJsonDataUtils {
    private GeoJsonDataUtils() {
    }

    /** A feature collection holding one line through the points. */
    public static String getLinegFeatureCollection(List<LatLng> points) {
        // A new list is built, so the caller's list is only read.
        List<Point> line = new ArrayList<>();
        for (LatLng point : points) {
            // GeoJSON orders coordinates longitude first, so the LatLng's fields are swapped here.
            line.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
        }
        // The whole collection is serialized with toJson and returned as text.
        return FeatureCollection.fromFeature(Feature.fromGeometry(LineString.fromLngLats(line))).toJson();
    }
}
