/*
 * Turns a reverse geocoding JSON response into a ReverseGeoCoderResult and passes it to an
 * OnReverseGeoCoderResultListener. parseResult lets the inherited checkResponse decide whether the
 * body is parsed at all. When it is, the top-level "bound" array becomes the result bounds, and
 * each object in the "result" array becomes a PoiInfo built from its "coordinates" and
 * "properties". The helpers parseBounds, parseCoordinates, parseLatLng and parseCategories are
 * inherited. notifyListener casts the result back to ReverseGeoCoderResult, so it expects what
 * parseResult returned.
 */
package com.lk.mapsdk.search.platform.reversegeocoder;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.reversegeocoder.OnReverseGeoCoderResultListener;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逆地理编码解析类
 */
public class ReverseGeoCoderParser extends BaseResultParser {

    @Override
    public SearchResult parseResult(String json) {

        ReverseGeoCoderResult geoCoderResult = new ReverseGeoCoderResult();

        // If checkResponse returns false, the fresh result is returned unparsed with whatever
        // status checkResponse left on it.
        if (checkResponse(geoCoderResult, json)) {
            JSONObject jsonObject = null;
            try {
                // A body that is not a JSON object is logged and reported with the
                // result-not-found status.
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                LKMapSDKLog.e("ReverseGeoCoderParser", "Convert to JSONObject failed", e);
                geoCoderResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                return geoCoderResult;
            }

            geoCoderResult.setBounds(parseBounds(jsonObject.optJSONArray("bound")));

            JSONArray resultArray = jsonObject.optJSONArray("result");
            // An absent or empty "result" array is only logged: the status is left unchanged and
            // no POI list is set, unlike in the suggestion parser.
            if (resultArray == null || resultArray.length() == 0) {
                LKMapSDKLog.e("ReverseGeoCoderParser", "There is no POI info");
            } else {
                List<PoiInfo> poiInfoList = new ArrayList<>();
                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject resultObject = resultArray.optJSONObject(i);
                    // Non-object or empty entries are skipped, so the list can be shorter than the
                    // array.
                    if (resultObject == null || resultObject.length() == 0) {
                        continue;
                    }

                    PoiInfo poiInfo = new PoiInfo();

                    poiInfo.setCoordinates(parseCoordinates(resultObject.optJSONArray("coordinates")));

                    JSONObject propertiesObject = resultObject.optJSONObject("properties");
                    // An entry without properties is dropped entirely, even though its coordinates
                    // were already parsed above.
                    if (propertiesObject == null || propertiesObject.length() == 0) {
                        continue;
                    }

                    // optString yields an empty string and optDouble yields NaN for a missing key,
                    // so absent properties never throw.
                    poiInfo.setUid(propertiesObject.optString("id"));
                    poiInfo.setName(propertiesObject.optString("name"));
                    poiInfo.setDistance(propertiesObject.optDouble("distance"));
                    poiInfo.setAccuracy(propertiesObject.optString("accuracy"));
                    poiInfo.setCountryName(propertiesObject.optString("country"));
                    poiInfo.setCountryId(propertiesObject.optString("country_id"));
                    poiInfo.setProvinceName(propertiesObject.optString("province"));
                    poiInfo.setProvinceId(propertiesObject.optString("province_id"));
                    poiInfo.setCityName(propertiesObject.optString("city"));
                    poiInfo.setCityId(propertiesObject.optString("city_id"));
                    poiInfo.setCountyName(propertiesObject.optString("county"));
                    poiInfo.setCountyId(propertiesObject.optString("county_id"));

                    poiInfo.setTownName(propertiesObject.optString("town"));
                    poiInfo.setVillageName(propertiesObject.optString("village"));
                    poiInfo.setStreetName(propertiesObject.optString("street"));

                    poiInfo.setLabel(propertiesObject.optString("label"));
                    poiInfo.setAddress(propertiesObject.optString("address"));
                    poiInfo.setPostalcode(propertiesObject.optString("postalcode"));
                    poiInfo.setConfidence(propertiesObject.optDouble("confidence"));
                    poiInfo.setDistance(propertiesObject.optDouble("distance"));

                    // route_point is a nested object turned into a single LatLng, while bound and
                    // categories are arrays.
                    poiInfo.setRoutePoint(parseLatLng(propertiesObject.optJSONObject("route_point")));

                    poiInfo.setBounds(parseBounds(propertiesObject.optJSONArray("bound")));

                    poiInfo.setCategories(parseCategories(propertiesObject.optJSONArray("categories")));

                    poiInfoList.add(poiInfo);
                }

                // Set whenever the array had entries, even if every entry was skipped and the list
                // is empty.
                geoCoderResult.setPoiInfoList(poiInfoList);
            }
        }

        return geoCoderResult;
    }

    @Override
    public void notifyListener(SearchResult result, Object listener) {
        // A listener of any other type is logged and gets no callback; the instanceof test alone
        // already rejects null.
        if (listener == null || !(listener instanceof OnReverseGeoCoderResultListener)) {
            LKMapSDKLog.dforce("ReverseGeoCoderParser", "Listener is invalid");
            return;
        }

        ((OnReverseGeoCoderResultListener)listener).onGetReverseGeoCoderResult((ReverseGeoCoderResult) result);
    }
}
