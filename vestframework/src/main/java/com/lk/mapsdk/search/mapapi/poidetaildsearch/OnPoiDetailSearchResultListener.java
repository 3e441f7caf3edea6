/*
 * Callback that receives the PoiDetailSearchResult of a POI detail lookup.
 */
package com.lk.mapsdk.search.mapapi.poidetaildsearch;

public interface OnPoiDetailSearchResultListener {
    void onGetPoiDetailResult(PoiDetailSearchResult result);
}
