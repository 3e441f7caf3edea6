/*
 * Validates an along-route search request and passes it to one AlongSearchImpl held in the public
 * searchImpl field, created by the constructor and recreated on the next request if that field was
 * set to null.
 */
package com.lk.mapsdk.search.mapapi.along;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.along.AlongSearchImpl;

public class AlongSearch {

    public AlongSearchImpl searchImpl = null;

    public AlongSearch() {
        searchImpl = new AlongSearchImpl();
    }

    public void alongSearchRequest(AlongSearchOptions alongSearchOptions, OnAlongSearchListener listener) {
        if (alongSearchOptions == null) {
            throw new IllegalArgumentException("LKMapSDKException: AlongSearchOptions must be applied.");
        }
        // A null listener is only logged before returning, so no request is sent and no callback
        // ever arrives.
        if (listener == null) {
            LKMapSDKLog.dforce("AlongSearch", "OnAlongSearchListener is null, please check");
            return;
        }
        if (searchImpl == null) {
            searchImpl = new AlongSearchImpl();
        }
        searchImpl.alongSearchRequest(alongSearchOptions, listener);
    }

}
