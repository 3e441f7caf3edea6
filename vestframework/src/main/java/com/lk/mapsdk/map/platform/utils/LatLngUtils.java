package com.lk.mapsdk.map.platform.utils;

import androidx.annotation.NonNull;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.turf.TurfMeasurement;

public class LatLngUtils {
  /**
   * Returns the distance between this latlng and another, in metres.
   *
   * @param from the first latlng
   * @param latLng the other latlng
   * @return the distance between this latlng and another
   */
  public static double distanceTo(@NonNull LatLng from, @NonNull LatLng latLng) {
    // fromLngLat takes longitude first, the reverse of LatLng's order.
    Point point = Point.fromLngLat(from.getLongitude(), from.getLatitude());
    Point newPoint = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    // The "metres" unit string makes the result metres, matching the doc above.
    return TurfMeasurement.distance(point, newPoint, "metres");
  }
}
