/*
 * Callback that receives the ReverseGeoCoderResult of a reverse geocoding request.
 */
package com.lk.mapsdk.search.mapapi.reversegeocoder;

public interface OnReverseGeoCoderResultListener {
    void onGetReverseGeoCoderResult(ReverseGeoCoderResult result);
}
