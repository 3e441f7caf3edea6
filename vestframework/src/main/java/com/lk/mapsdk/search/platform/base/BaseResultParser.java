/*
 * Base class for search result parsers. checkResponse turns an empty, unparsable, error-marked or
 * non-zero-status reply into a status code on the SearchResult and returns false. Only a reply
 * whose status is 0 passes. The parse helpers convert JSON coordinates, route points, bounds and
 * category arrays into model objects, turning points from GCJ02 into the SDK's configured
 * coordinate type. Subclasses implement parseResult and notifyListener, and carry the request user
 * type that BaseSearch uses to build the URL.
 */
package com.lk.mapsdk.search.platform.base;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;
import com.lk.mapsdk.base.platform.mapapi.util.CoordUtil;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索查询结果解析基类
 */
public abstract class BaseResultParser {

    /**
     * 请求方式
     */
    public NetWorkConstant.RequestUserType requestUserType;

    /**
     * 检查返回信息
     *
     * @param searchResult SearchResult
     * @param response     response
     * @return boolean
     */
    public boolean checkResponse(SearchResult searchResult, String response) {
        // Checks run in order: empty text, unparsable JSON and an empty object all give
        // RESULT_NOT_FOUND and stop the parse.
        if (TextUtils.isEmpty(response)) {
            LKMapSDKLog.e("BaseResultParser", "result is null");
            searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }
        JSONObject responseJSONObject;
        try {
            responseJSONObject = new JSONObject(response);
        } catch (JSONException e) {
            LKMapSDKLog.dforce("BaseResultParser", "Convert JSONObject failed", e);
            searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        if (responseJSONObject.length() == 0) {
            LKMapSDKLog.e("BaseResultParser", "json result is null");
            searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }
        // An "SDK_Search" object marks an error that BaseSearch created locally from a network
        // failure. Its ResponseStateError name picks the status code, and any name not listed
        // falls to REQUEST_ERROR.
        if (responseJSONObject.has("SDK_Search")) {
            JSONObject sdkSearchJsonObj = responseJSONObject.optJSONObject("SDK_Search");
            String responseStateError = sdkSearchJsonObj.optString("ResponseStateError", null);
            switch (responseStateError) {
                case "INNER_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SDK_INNER_ERROR);
                    break;
                case "NETWORK_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR);
                    break;
                case "SERVER_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SERVER_INTERNAL_ERROR);
                    break;
                case "REQUEST_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SEARCH_OPTION_ERROR);
                    break;
                default:
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_REQUEST_ERROR);
                    break;

            }
            return false;
        }
        // optInt returns 0 when "status" is missing or not a number, so such a reply counts as
        // success just like status 0.
        int responseStatus = responseJSONObject.optInt("status");
        if (responseStatus == 0) {
            return true;
        }
        // 这些状态码需要重新进行权限校验
        if (103 == responseStatus
                || 104 == responseStatus
                || 106 == responseStatus
                || 109 == responseStatus) {
            PermissionManager.getInstance().permissionCheck();
        }
        LKMapSDKLog.dforce("BaseResultParser", "response status = " + responseStatus);

        // Server statuses are mapped to key-related codes; for example 122 and 123 both give
        // AK_FAILURE, and any status not listed gives SDK_INNER_ERROR.
        switch (responseStatus) {
            case 121:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_NOT_EXIST_AK);
                break;
            case 122:
            case 123:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_FAILURE);
                break;
            case 124:
            case 125:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_TYPE_FAILD);
                break;
            case 126:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_CANT_USE);
                break;
            case 141:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_SERVER_UNUSABLE);
                break;
            case 142:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_OVER_PAGE_VIEW);
                break;
            case 143:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_QPS_LIMIT);
                break;
            default:
                searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SDK_INNER_ERROR);
                break;
        }
        return false;
    }

    /**
     * 解析POI分类结果
     *
     * @param categoriasJsonArray categories
     * @return categories
     */
    public List<String> parseCategories(JSONArray categoriasJsonArray) {
        // Returns null for a missing or empty array, but an empty list when every entry is an
        // empty string, because such entries are skipped.
        if (categoriasJsonArray == null || categoriasJsonArray.length() == 0) {
            return null;
        }
        List<String> categoriesList = new ArrayList<>();
        for (int i = 0; i < categoriasJsonArray.length(); i++) {
            if (!TextUtils.isEmpty(categoriasJsonArray.optString(i))) {
                categoriesList.add(categoriasJsonArray.optString(i));
            }
        }
        return categoriesList;
    }

    /**
     * 解析位置信息
     *
     * @param jsonArray eg:[128.1,48.22]
     * @return LatLng
     */
    public LatLng parseCoordinates(JSONArray jsonArray) {
        List<LatLng> latLngList = parseCoordinateList(jsonArray);
        if (latLngList == null) {
            return null;
        }
        // The list from parseCoordinateList holds exactly one point whenever it is non-null, so
        // index 0 is always present.
        return latLngList.get(0);
    }

    /**
     * 解析位置信息
     *
     * @param jsonArray eg:[128.1,48.22]
     * @return LatLng
     */
    public List<LatLng> parseCoordinateList(JSONArray jsonArray) {
        // Fewer than two numbers yields null; extra numbers after the first two are ignored.
        if (jsonArray == null || jsonArray.length() < 2) {
            return null;
        }
        // 返回的GCJ02坐标按SDK设置的坐标类型进行转换
        List<LatLng> latLngList = new ArrayList<>();
        // Index 0 is longitude and index 1 is latitude: [128.1,48.22] becomes LatLng(48.22, 128.1)
        // before conversion.
        double latitude = jsonArray.optDouble(1);
        double longitude = jsonArray.optDouble(0);
        LatLng latLng = new LatLng(latitude, longitude);
        // Converted only for BD09LL or WGS84; for GCJ02 or any other type the point is returned as
        // received.
        if (SDKInitializerImpl.getCoordType() == CoordType.BD09LL) {
            latLng = CoordUtil.fromGCJ02ToBD09LL(latLng);
        } else if (SDKInitializerImpl.getCoordType() == CoordType.WGS84) {
            latLng = CoordUtil.fromGCJ02ToWGS84(latLng);
        }
        latLngList.add(latLng);
        return latLngList;
    }

    /**
     * 解析经纬度
     *
     * @param latLngJson 经纬度
     * @return LatLng
     */
    public LatLng parseLatLng(JSONObject latLngJson) {
        if (latLngJson == null || latLngJson.length() == 0) {
            return null;
        }
        // Missing "lat" or "lon" keys give NaN from optDouble; the point is still built and
        // converted.
        double latitude = latLngJson.optDouble("lat");
        double longitude = latLngJson.optDouble("lon");
        LatLng latLng = new LatLng(latitude, longitude);
        if (SDKInitializerImpl.getCoordType() == CoordType.BD09LL) {
            latLng = CoordUtil.fromGCJ02ToBD09LL(latLng);
        } else if (SDKInitializerImpl.getCoordType() == CoordType.WGS84) {
            latLng = CoordUtil.fromGCJ02ToWGS84(latLng);
        }
        return latLng;
    }

    /**
     * 解析矩形查询区域
     *
     * @param jsonArray 经纬度范围 eg:[128.1,48.22,128.2,48.23]
     * @return LatLngBounds
     */
    public LatLngBounds parseBounds(JSONArray jsonArray) {
        // Exactly four numbers are required; both a missing array and any other length give null.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        if (4 != jsonArray.length()) {
            return null;
        }
        // The array is [west lon, south lat, east lon, north lat]: [128.1,48.22,128.2,48.23] gives
        // southwest (48.22, 128.1) and northeast (48.23, 128.2). Unlike the point parsers, these
        // corners are not converted to the SDK coordinate type.
        LatLng northeast = new LatLng(jsonArray.optDouble(3), jsonArray.optDouble(2));
        LatLng southwest = new LatLng(jsonArray.optDouble(1), jsonArray.optDouble(0));

        return new LatLngBounds(northeast, southwest);
    }

    /**
     * 解析返回结果
     *
     * @param response response
     * @return SearchResult
     */
    public abstract SearchResult parseResult(String response);

    /**
     * 返回解析后的数据
     *
     * @param searchResult eg:ReverseGeoCodeResult
     * @param listener     eg:OnGeoCodeSearchListener
     */
    public abstract void notifyListener(SearchResult searchResult, Object listener);

    /**
     * 获取请求方式
     *
     * @return NetWorkConstant.RequestUserType
     */
    public NetWorkConstant.RequestUserType getRequestUserType() {
        return this.requestUserType;
    }

    /**
     * 设置请求方式
     *
     * @param requestUserType NetWorkConstant.RequestUserType
     */
    public void setRequestUserType(NetWorkConstant.RequestUserType requestUserType) {
        this.requestUserType = requestUserType;
    }
}
