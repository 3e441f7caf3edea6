/*
 * Turns a geocoding reply into a GeoCoderResult holding a location and an accuracy string, then
 * hands that result to a geocoder listener. The JSON is read only after checkResponse accepts the
 * raw response. A reply that cannot be parsed as JSON comes back marked as result-not-found.
 */
package com.lk.mapsdk.search.platform.geocoder;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderResult;
import com.lk.mapsdk.search.mapapi.geocoder.OnGeoCoderResultListener;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地理编码返回结果的解析器
 */
public class GeoCoderResultParser extends BaseResultParser {

    @Override
    public SearchResult parseResult(String response) {
        GeoCoderResult result = new GeoCoderResult();
        // When checkResponse rejects the response, the result is returned without a location or
        // accuracy.
        if (checkResponse(result, response)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(response);
            } catch (JSONException e) {
                LKMapSDKLog.e("GeoCoderResultParser", "Convert to JSONObject failed", e);
                // Malformed JSON is reported as result-not-found rather than thrown to the caller.
                result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                return result;
            }
            JSONObject results = jo.optJSONObject("result");
            // The "coordinates" array inside "result" becomes the location through
            // parseCoordinates.
            JSONArray coordinatesArray = results.optJSONArray("coordinates");
            result.setLocation(parseCoordinates(coordinatesArray));
            // optString gives an empty string when "accuracy" is absent.
            result.setAccuracy(results.optString("accuracy"));
        }
        return result;
    }

    @Override
    public void notifyListener(SearchResult searchResult, Object listener) {
        // A listener of any other type, or null, is only logged and nothing is delivered. The cast
        // of searchResult expects the GeoCoderResult built by parseResult.
        if (listener != null && listener instanceof OnGeoCoderResultListener) {
            ((OnGeoCoderResultListener) listener).onGetGeoCoderResult((GeoCoderResult) searchResult);
        } else {
            LKMapSDKLog.dforce("GeoCoderResultParser", "Listener is invalid");
        }
    }
}
