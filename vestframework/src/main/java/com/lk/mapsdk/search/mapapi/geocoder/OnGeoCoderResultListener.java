/*
 * Callback through which a finished geocoding request delivers its GeoCoderResult.
 */
package com.lk.mapsdk.search.mapapi.geocoder;

public interface OnGeoCoderResultListener {
    void onGetGeoCoderResult(GeoCoderResult result);
}
