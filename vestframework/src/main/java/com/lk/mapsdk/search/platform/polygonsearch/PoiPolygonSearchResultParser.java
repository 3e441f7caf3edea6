/*
 * Turns the JSON text of a polygon POI search response into a PoiPolygonSearchResult and hands it
 * to the matching listener. parseResult creates the result, lets the inherited checkResponse
 * accept or reject the text, then reads the top-level bound and walks the result array, building
 * one PoiInfo per usable entry from its coordinates and properties with inherited helpers such as
 * parseBounds and parseCategories. notifyListener receives that result later and casts it back, so
 * it depends on getting the object parseResult built.
 */
package com.lk.mapsdk.search.platform.polygonsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.polygonsearch.OnPoiPolygonSearchResultListener;
import com.lk.mapsdk.search.mapapi.polygonsearch.PoiPolygonSearchResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POI多边形搜索返回结果的解析器
 */
public class PoiPolygonSearchResultParser extends BaseResultParser {
    
    /**
     * The returned object is never null; when checkResponse rejects the response it comes back
     * without a POI list, carrying whatever checkResponse recorded on it.
     */
    @Override
    public SearchResult parseResult(String response) {
        PoiPolygonSearchResult result = new PoiPolygonSearchResult();
        // Fields are parsed only after the base check accepts the response.
        if (checkResponse(result, response)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(response);
            } catch (JSONException e) {
                // A parse failure leaves jo null, which the next check turns into
                // result-not-found.
                LKMapSDKLog.dforce("PoiPolygonSearchResultParser", "Convert to JSONObject failed", e);
            }
            // An empty JSON object is treated the same as unparseable text.
            if (jo == null || jo.length() == 0) {
                LKMapSDKLog.e("PoiPolygonSearchResultParser", "Result is null");
                result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                return result;
            }
            // Bounds for the whole set are stored before the result array is checked, so a
            // response with a bound but no results still carries those bounds next to the
            // result-not-found status.
            result.setBounds(parseBounds(jo.optJSONArray("bound")));
            JSONArray resultArray = jo.optJSONArray("result");
            // Unlike the detail parser, an empty result array here sets result-not-found.
            if (resultArray == null || resultArray.length() == 0) {
                LKMapSDKLog.e("PoiPolygonSearchResultParser", "JSONArray is null");
                result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                return result;
            }
            List<PoiInfo> poiInfoList = new ArrayList<>();
            // Entries that are not objects, are empty, or lack properties are skipped, so the list
            // can be shorter than the array; for example three entries with one empty give two
            // PoiInfo objects.
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject poiObject = resultArray.optJSONObject(i);
                if (poiObject == null || poiObject.length() == 0) {
                    continue;
                }
                // 解析Poi信息
                PoiInfo poi = new PoiInfo();
                poi.setCoordinates(parseCoordinates(poiObject.optJSONArray("coordinates")));

                JSONObject proObject = poiObject.optJSONObject("properties");
                // A POI without properties is dropped even though its coordinates were read.
                if (proObject == null || proObject.length() == 0) {
                    continue;
                }
                // optString gives an empty string for an absent key, so missing text properties
                // show up as "" rather than null.
                poi.setUid(proObject.optString("id"));
                poi.setName(proObject.optString("name"));
                poi.setCountryName(proObject.optString("country"));
                poi.setAccuracy(proObject.optString("accuracy"));
                poi.setCountryId(proObject.optString("country_id"));
                poi.setProvinceName(proObject.optString("province"));
                poi.setProvinceId(proObject.optString("province_id"));
                poi.setCityName(proObject.optString("city"));
                poi.setCityId(proObject.optString("city_id"));
                poi.setCountyName(proObject.optString("county"));
                poi.setCountyId(proObject.optString("county_id"));
                poi.setTownName(proObject.optString("town"));
                poi.setVillageName(proObject.optString("village"));
                poi.setStreetName(proObject.optString("street"));
                poi.setAddress(proObject.optString("address"));
                poi.setLabel(proObject.optString("label"));
                poi.setPostalcode(proObject.optString("postalcode"));
                poi.setRoutePoint(parseLatLng(proObject.optJSONObject("route_point")));
                // optDouble gives NaN when confidence or distance is absent.
                poi.setConfidence(proObject.optDouble("confidence"));
                poi.setDistance(proObject.optDouble("distance"));
                poi.setBounds(parseBounds(proObject.optJSONArray("bound")));

                poi.setCategories(parseCategories(proObject.optJSONArray("categories")));
                poiInfoList.add(poi);
            }
            // If every entry was skipped this stores an empty list, and unlike the empty-array
            // case above the status is not changed to result-not-found here.
            result.setPoiInfoList(poiInfoList);
        }
        return result;
    }
    
    /**
     * The cast to PoiPolygonSearchResult assumes searchResult came from parseResult; another
     * SearchResult subtype would throw ClassCastException once a valid listener is passed.
     */
    @Override
    public void notifyListener(SearchResult searchResult, Object listener) {
        // A null or mismatched listener gets no callback, only a log entry.
        if (listener != null && listener instanceof OnPoiPolygonSearchResultListener) {
            ((OnPoiPolygonSearchResultListener) listener).onGetPolygonSearchResult((PoiPolygonSearchResult) searchResult);
        } else {
            LKMapSDKLog.dforce("PoiPolygonSearchResultParser", "Listener is invalid");
        }
    }
    
}
