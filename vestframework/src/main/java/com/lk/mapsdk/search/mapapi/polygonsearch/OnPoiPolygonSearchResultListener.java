/*
 * Callback that receives the PoiPolygonSearchResult of an area-bounded POI search.
 */
package com.lk.mapsdk.search.mapapi.polygonsearch;

public interface OnPoiPolygonSearchResultListener {
    void onGetPolygonSearchResult(PoiPolygonSearchResult result);
}
