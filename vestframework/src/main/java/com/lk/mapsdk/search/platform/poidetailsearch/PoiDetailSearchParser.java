/*
 * Converts a POI detail reply into a PoiDetailSearchResult with bounds and a list of PoiInfo, then
 * delivers it to a detail listener. After checkResponse accepts the text, the "bound" array is
 * read first. Each entry of the "result" array then becomes a PoiInfo: its point and optional
 * boundary come from "geometry", and its names, ids, address, route point and categories come from
 * "properties".
 */
package com.lk.mapsdk.search.platform.poidetailsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.poidetaildsearch.OnPoiDetailSearchResultListener;
import com.lk.mapsdk.search.mapapi.poidetaildsearch.PoiDetailSearchResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POI详情搜索返回结果的解析器
 */
public class PoiDetailSearchParser extends BaseResultParser {
    
    @Override
    public SearchResult parseResult(String response) {
        PoiDetailSearchResult result = new PoiDetailSearchResult();
        // A rejected response is returned with no bounds or POI list set.
        if (checkResponse(result, response)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(response);
            } catch (JSONException e) {
                LKMapSDKLog.e("PoiDetailSearchParser", "Convert result to JSONObject failed", e);
                // Unparseable JSON is reported as result-not-found.
                result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                return result;
            }
            // Bounds are read before the result check, so a reply with no POIs still carries its
            // bounds.
            result.setBounds(parseBounds(jo.optJSONArray("bound")));
            JSONArray resultArray = jo.optJSONArray("result");
            // A missing or empty "result" array returns early, and setPoiInfoList is never called.
            if (resultArray == null || resultArray.length() == 0) {
                LKMapSDKLog.e("PoiDetailSearchParser", "There is no poi info");
                return result;
            }
            List<PoiInfo> poiInfoList = new ArrayList<>();
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject poiObject = resultArray.optJSONObject(i);
                // Entries that are not objects, or are empty objects, are skipped without logging.
                if (poiObject == null || poiObject.length() == 0) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                // 检测是否有geometry字段
                JSONObject geoObject = poiObject.optJSONObject("geometry");
                // A POI without geometry is still kept if it has properties. Its coordinates are
                // then left unset.
                if (geoObject == null || geoObject.length() == 0) {
                    LKMapSDKLog.e("PoiDetailSearchParser", "There is no geometry content");
                } else {
                    String type = geoObject.optString("type");
                    // optString returns "" for a missing type, so equals never sees null. For
                    // example, type "Polygon" takes its point from "center" and its boundary list
                    // from "coordinates".
                    if (type.equals("Point")) {
                        // 若type为"Point", 则采用"coordinates"字段的值作为POI点
                        poi.setCoordinates(parseCoordinates(geoObject.optJSONArray("coordinates")));
                    } else {
                        // 否则采用"center"字段的值作为POI点, "coordinates"字段作为边界坐标
                        poi.setCoordinates(parseCoordinates(geoObject.optJSONArray("center")));
                        // parseCoordinateList reads the coordinates as a list, unlike the single
                        // point parsed for "Point".
                        poi.setAoiBoundaryCoordinate(parseCoordinateList(geoObject.optJSONArray("coordinates")));
                    }
                }
                // 检测是否有properties字段的内容
                JSONObject proObject = poiObject.optJSONObject("properties");
                // Without properties the POI is dropped here, before it is added, even when its
                // geometry was parsed.
                if (proObject == null || proObject.length() == 0) {
                    continue;
                }
                // 解析properties字段的内容, 为PoiInfo设置各类详细信息
                poi.setUid(proObject.optString("id"));
                poi.setName(proObject.optString("name"));
                poi.setCountryName(proObject.optString("country"));
                poi.setCountryId(proObject.optString("country_id"));
                poi.setProvinceName(proObject.optString("province"));
                poi.setProvinceId(proObject.optString("province_id"));
                poi.setCityName(proObject.optString("city"));
                poi.setCityId(proObject.optString("city_id"));
                poi.setCityId(proObject.optString("city_id"));
                poi.setCountyName(proObject.optString("county"));
                poi.setCountyId(proObject.optString("county_id"));
                poi.setTownName(proObject.optString("town"));
                poi.setVillageName(proObject.optString("village"));
                poi.setStreetName(proObject.optString("street"));
                poi.setAddress(proObject.optString("address"));
                poi.setLabel(proObject.optString("label"));
                poi.setPostalcode(proObject.optString("postalcode"));
                // The route point is a separate object parsed by parseLatLng, distinct from the
                // geometry point.
                poi.setRoutePoint(parseLatLng(proObject.optJSONObject("route_point")));
                poi.setCategories(parseCategories(proObject.optJSONArray("categories")));
                poiInfoList.add(poi);
            }
            // The list is set even when every entry was skipped, in which case it is empty.
            result.setPoiInfoList(poiInfoList);
        }
        return result;
    }
    
    @Override
    public void notifyListener(SearchResult searchResult, Object listener) {
        // Any listener that is null or of another type is logged and receives nothing.
        if (listener != null && listener instanceof OnPoiDetailSearchResultListener) {
            ((OnPoiDetailSearchResultListener) listener).onGetPoiDetailResult((PoiDetailSearchResult) searchResult);
        } else {
            LKMapSDKLog.dforce("PoiDetailSearchParser", "Listener is invalid");
        }
    }
    
}
