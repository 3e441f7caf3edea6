/*
 * Forward geocoding entry point: checks the options and listener, then passes both to the
 * GeoCoderImpl held in a public field, which reports back to the listener with a GeoCoderResult.
 */
package com.lk.mapsdk.search.mapapi.geocoder;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.geocoder.GeoCoderImpl;

public class GeoCoder {

    public GeoCoderImpl geoCoderImpl = new GeoCoderImpl();

    public void geoCoderRequest(final GeoCoderOptions searchOption, OnGeoCoderResultListener listener) {
        // A null option is a caller error and throws; a null listener or a null implementation is
        // only logged, and the method returns without sending a request.
        if (searchOption == null) {
            throw new IllegalArgumentException("LKMapSDKException: search option is null, please check!");
        }
        if (listener == null) {
            LKMapSDKLog.dforce("GeoCoder", "GeoCoder Search listener is null");
            return;
        }
        if (geoCoderImpl == null) {
            LKMapSDKLog.dforce("GeoCoder", "GeoCoder Search instance is null");
            return;
        }
        geoCoderImpl.geoCoderRequest(searchOption, listener);
    }


}
