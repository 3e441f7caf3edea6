/*
 * Entry point for a POI search inside a rectangle, circle or polygon: throws on null options, then
 * passes the options and the listener to the PoiPolygonSearchImpl held in a public field.
 */
package com.lk.mapsdk.search.mapapi.polygonsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.polygonsearch.PoiPolygonSearchImpl;

public class PoiPolygonSearch {

    public PoiPolygonSearchImpl poiPolygonSearchImpl = new PoiPolygonSearchImpl();

    public void poiPolygonSearchRequest(final PoiPolygonSearchOptions options,
                                        final OnPoiPolygonSearchResultListener searchResultListener) {

        if (options == null) {
            throw new IllegalArgumentException("LKMapSDKException: PoiPolygonSearchOptions is null, must be applied");
        }

        // A null listener is only logged here, and the request is still forwarded with that null
        // listener.
        if (searchResultListener == null) {
            LKMapSDKLog.dforce("PoiPolygonSearch", "OnPoiPolygonSearchResultListener is null, please check");
        }

        poiPolygonSearchImpl.poiPolygonSearchRequest(options, searchResultListener);
    }
}
