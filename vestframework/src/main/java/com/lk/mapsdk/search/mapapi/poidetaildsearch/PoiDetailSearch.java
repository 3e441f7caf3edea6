/*
 * Entry point for POI detail lookup: checks the options and listener, then forwards both to the
 * PoiDetailSearchImpl held in a public field, which reports the result through the listener.
 */
package com.lk.mapsdk.search.mapapi.poidetaildsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.poidetailsearch.PoiDetailSearchImpl;

public class PoiDetailSearch {

    public PoiDetailSearchImpl poiDetailSearchImpl = new PoiDetailSearchImpl();

    /**
     * POI详情检索
     * @param searchOptions
     * @param resultListener
     */
    public void poiDetailSearchRequest(final PoiDetailSearchOptions searchOptions, OnPoiDetailSearchResultListener resultListener) {
        // Missing options throw at once, while a missing listener is only logged and the method
        // returns, so no request is made when nothing could receive the result.
        if (searchOptions == null) {
            throw new IllegalArgumentException("LKMapSDKException: PoiDetailSearchOptions must be applied");
        }

        if (resultListener == null) {
            LKMapSDKLog.dforce("PoiDetailSearch", "OnPoiDetailSearchResultListener is null, please check");
            return;
        }

        poiDetailSearchImpl.poiDetailSearchRequest(searchOptions, resultListener);

    }
}
