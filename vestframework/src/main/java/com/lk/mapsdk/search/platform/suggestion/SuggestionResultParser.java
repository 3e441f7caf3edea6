/*
 * Turns a keyword-suggestion JSON response into a SuggestionResult and passes it to an
 * OnSuggestionResultListener. After the inherited checkResponse accepts the body, the top-level
 * "bound" array becomes the result bounds. Each object in "result" becomes a PoiInfo from its
 * "coordinates" and "properties", using the helpers inherited from BaseResultParser.
 * notifyListener casts the result back to SuggestionResult, so it must receive what parseResult
 * built.
 */
package com.lk.mapsdk.search.platform.suggestion;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.suggestion.OnSuggestionResultListener;
import com.lk.mapsdk.search.mapapi.suggestion.SuggestionResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 * <p>
 * 内部类，用户无需了解
 * <p>
 * 联想词请求结果解析类
 */
public class SuggestionResultParser extends BaseResultParser {

    @Override
    public SearchResult parseResult(String json) {

        SuggestionResult suggestionResult = new SuggestionResult();

        // When checkResponse returns false, the empty result goes back with the status
        // checkResponse left on it.
        if (checkResponse(suggestionResult, json)) {
            JSONObject jsonObject;
            try {
                // Invalid JSON is logged without the exception and reported as result-not-found.
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                LKMapSDKLog.e("SuggestionResultParser", "Result convert to JSONObject failed");
                suggestionResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                return suggestionResult;
            }

            suggestionResult.setBounds(parseBounds(jsonObject.optJSONArray("bound")));

            JSONArray resultArray = jsonObject.optJSONArray("result");
            // Unlike the reverse geocoder parser, an absent or empty "result" array also sets
            // result-not-found, and the suggestion list stays unset.
            if (resultArray == null || resultArray.length() == 0) {
                LKMapSDKLog.e("SuggestionResultParser", "There is no poi info");
                suggestionResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            } else {
                List<PoiInfo> poiInfoList = new ArrayList<>();

                for (int i = 0; i < resultArray.length(); i++) {
                    JSONObject poiObject = resultArray.optJSONObject(i);
                    // Non-object or empty entries are skipped without adding anything.
                    if (poiObject == null || poiObject.length() == 0) {
                        continue;
                    }

                    PoiInfo poiInfo = new PoiInfo();

                    poiInfo.setCoordinates(parseCoordinates(poiObject.optJSONArray("coordinates")));

                    JSONObject propertiesObject = poiObject.optJSONObject("properties");
                    if (propertiesObject == null || propertiesObject.length() == 0) {
                        // 无属性时仍保留仅含坐标的结果
                        poiInfoList.add(poiInfo);
                        continue;
                    }

                    // Missing keys give an empty string from optString and NaN from optDouble, so
                    // a sparse properties object still yields a PoiInfo.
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

                    poiInfo.setRoutePoint(parseLatLng(propertiesObject.optJSONObject("route_point")));

                    poiInfo.setBounds(parseBounds(propertiesObject.optJSONArray("bound")));

                    poiInfo.setCategories(parseCategories(propertiesObject.optJSONArray("categories")));

                    poiInfoList.add(poiInfo);
                }

                // Set whenever the array was non-empty, even if every entry was skipped and the
                // list is empty.
                suggestionResult.setSuggestionResult(poiInfoList);
            }
        }

        return suggestionResult;
    }

    @Override
    public void notifyListener(SearchResult result, Object listener) {
        // Null or a listener of another type is logged and returns without a callback.
        if (listener == null || !(listener instanceof OnSuggestionResultListener)) {
            LKMapSDKLog.dforce("SuggestionResultParser", "Listener is invalid");
            return;
        }

        ((OnSuggestionResultListener)listener).onGetSuggestionResult((SuggestionResult) result);
    }
}
