/*
 * Turns the JSON reply of an along-route search into an AlongSearchResult and delivers it to an
 * OnAlongSearchListener. parseResult first lets checkResponse set an error status for empty, error
 * or non-zero-status replies. It then reads the top-level "bound" and builds one PoiInfo per
 * "result" item, using the base parser's helpers for coordinates, bounds, route point and
 * categories. notifyListener is called afterwards, from the handler of BaseSearch.
 */
package com.lk.mapsdk.search.platform.along;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.along.AlongSearchResult;
import com.lk.mapsdk.search.mapapi.along.OnAlongSearchListener;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 沿途查询数据的解析
 */
public class AlongSearchResultParser extends BaseResultParser {

    /**
     * 构造函数
     */
    public AlongSearchResultParser() {

    }

    /**
     * 解析沿途查询返回结果
     *
     * @param response json格式的返回结果
     * @return 沿途查询返回结果实体类
     */
    @Override
    public SearchResult parseResult(String response) {
        AlongSearchResult result = new AlongSearchResult();
        // When checkResponse fails it has already set the status code, so the result is returned
        // with no bounds or POIs.
        if (!checkResponse(result, response)) {
            return result;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            LKMapSDKLog.e("AlongSearchResultParser", "Convert to JSONObject failed", e);
            result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return result;
        }
        //矩形查询区域
        result.setBounds(parseBounds(jsonObject.optJSONArray("bound")));

        //parsing result item
        JSONArray resultJsonArray = jsonObject.optJSONArray("result");
        // With no "result" array, or an empty one, the result keeps its bounds but setPoiInfoList
        // is never called.
        if (resultJsonArray == null || resultJsonArray.length() == 0) {
            LKMapSDKLog.e("AlongSearchResultParser", "There is no poi info");
            return result;
        }
        List<PoiInfo> poiInfoList = new ArrayList<>();
        for (int i = 0; i < resultJsonArray.length(); i++) {
            JSONObject itemObject = resultJsonArray.optJSONObject(i);
            // Null or empty items are skipped, so the list can hold fewer entries than the JSON
            // array.
            if (itemObject == null || itemObject.length() == 0) {
                continue;
            }
            PoiInfo poiInfo = new PoiInfo();

            //parsing coordinates
            poiInfo.setCoordinates(parseCoordinates(itemObject.optJSONArray("coordinates")));

            //parsing properties
            JSONObject propertiesJSONObject = itemObject.optJSONObject("properties");
            // An item without properties is still added, carrying only its coordinates.
            if (propertiesJSONObject == null || propertiesJSONObject.length() == 0) {
                LKMapSDKLog.e("AlongSearchResultParser", "There is no properties content");
                poiInfoList.add(poiInfo);
                continue;
            }
            // optString returns an empty string for absent keys and optDouble returns NaN, so
            // missing properties become "" or NaN rather than failing.
            poiInfo.setUid(propertiesJSONObject.optString("id"));
            poiInfo.setName(propertiesJSONObject.optString("name"));
            poiInfo.setDistance(propertiesJSONObject.optDouble("distance"));
            poiInfo.setAccuracy(propertiesJSONObject.optString("accuracy"));
            poiInfo.setCountryName(propertiesJSONObject.optString("country"));
            poiInfo.setCountryId(propertiesJSONObject.optString("country_id"));
            poiInfo.setProvinceName(propertiesJSONObject.optString("province"));
            poiInfo.setProvinceId(propertiesJSONObject.optString("province_id"));
            poiInfo.setCityName(propertiesJSONObject.optString("city"));
            poiInfo.setCityId(propertiesJSONObject.optString("city_id"));
            poiInfo.setCountyName(propertiesJSONObject.optString("county"));
            poiInfo.setCountyId(propertiesJSONObject.optString("county_id"));
            poiInfo.setTownName(propertiesJSONObject.optString("town"));
            poiInfo.setVillageName(propertiesJSONObject.optString("village"));
            poiInfo.setStreetName(propertiesJSONObject.optString("street"));
            poiInfo.setLabel(propertiesJSONObject.optString("label"));
            poiInfo.setAddress(propertiesJSONObject.optString("address"));
            poiInfo.setPostalcode(propertiesJSONObject.optString("postalcode"));
            poiInfo.setConfidence(propertiesJSONObject.optDouble("confidence"));
            poiInfo.setDistance(propertiesJSONObject.optDouble("distance"));
            // The route point is read from an object with "lat" and "lon" keys and converted like
            // the coordinates.
            poiInfo.setRoutePoint(parseLatLng(propertiesJSONObject.optJSONObject("route_point")));
            poiInfo.setBounds(parseBounds(propertiesJSONObject.optJSONArray("bound")));
            poiInfo.setCategories(parseCategories(propertiesJSONObject.optJSONArray("categories")));

            poiInfoList.add(poiInfo);
        }
        // Only items that reached one of the add calls are included, in the order of the JSON
        // array.
        result.setPoiInfoList(poiInfoList);
        return result;
    }

    /**
     * 通知监听器返回数据
     *
     * @param searchResult eg:ReverseGeoCodeResult
     * @param listener     eg:OnGeoCodeSearchListener
     */
    @Override
    public void notifyListener(SearchResult searchResult, Object listener) {
        // The result is cast to AlongSearchResult, the type parseResult creates; a listener of any
        // other type is only logged.
        if (listener != null && listener instanceof OnAlongSearchListener) {
            ((OnAlongSearchListener) listener).onGetAlongSearchResult((AlongSearchResult) searchResult);
        } else {
            LKMapSDKLog.dforce("AlongSearchResultParser", "Listener is invalid");
        }
    }
}
