/*
 * Shared base for parsers that turn a route reply body into a BaseResult and hand it to a
 * listener. checkSearchResultValidity decides whether a body counts as a success and, if not,
 * stores a failure code in the given result. The coordinate helpers turn nested JSON arrays of
 * longitude and latitude into LatLng values. BaseRoutePlan reads requestUserType when it builds
 * the request URL.
 */
package com.lk.mapsdk.route.platform.base;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResultParser {

    public NetWorkConstant.RequestUserType requestUserType = null;

    public NetWorkConstant.RequestUserType getRequestUserType() {
        return requestUserType;
    }

    public void setRequestUserType(NetWorkConstant.RequestUserType requestUserType) {
        this.requestUserType = requestUserType;
    }

    /**
     * BaseRoutePlan calls this from its network callback, with either the reply body or a failure
     * string it builds itself.
     */
    public abstract BaseResult parseSearchResult(String content);

    /**
     * BaseRoutePlan calls this inside a Runnable posted to its WeakHandler, passing as object the
     * listener given to request.
     */
    public abstract void notifySearchResult(BaseResult result, Object object);

    /**
     * Returns true only when the body is a non-empty JSON object with no SDK_Search key and a
     * status of 0; each false return first stores a failure code in result, so the code tells why.
     */
    public boolean checkSearchResultValidity(BaseResult result, String content) {
        if(TextUtils.isEmpty(content)) {
            LKMapSDKLog.e("BaseResultParser", "result is null");
            result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            LKMapSDKLog.dforce("BaseResultParser", "Convert JSONObject failed", e);
            result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        // Text such as {} parses but has no keys, so it is treated like an empty body.
        if(jsonObject.length() == 0) {
            LKMapSDKLog.e("BaseResultParser", "json result is null");
            result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        // An object under SDK_Search always yields false; its ResponseStateError names map to
        // their own codes, and unknown names fall to ROUTE_PLAN_STATUS_CODE_REQUEST_ERROR.
        if(jsonObject.has("SDK_Search")) {
            String error = jsonObject.optJSONObject("SDK_Search").optString("ResponseStateError", null);
            switch (error) {
                case "INNER_ERROR":
                    result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SDK_INNER_ERROR);
                    break;
                case "NETWORK_ERROR":
                    result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_NETWORK_ERROR);
                    break;
                case "REQUEST_ERROR":
                    result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SEARCH_OPTION_ERROR);
                    break;
                case "SERVER_ERROR":
                    result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SERVER_INTERNAL_ERROR);
                    break;
                default:
                    result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_REQUEST_ERROR);
                    break;
            }

            return false;
        }

        // optInt gives 0 when status is missing or not a number, so a body without it counts as
        // valid.
        int status = jsonObject.optInt("status");
        if (status == 0) {
            return true;
        }

        // Statuses 103 and 104 also trigger a permission check, then reach the default inner error
        // code in the switch below.
        if(104 == status || 103 == status) {
            PermissionManager.getInstance().permissionCheck();
        }

        LKMapSDKLog.dforce("BaseResultParser", "response status = " + status);
        // For example, status 122 or 123 gives AK_FAILURE, 143 gives QPS_LIMIT, and an unlisted
        // value such as 500 gives SDK_INNER_ERROR.
        switch (status) {
            case 121:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_NOT_EXIST_AK);
                break;
            case 122:
            case 123:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_FAILURE);
                break;
            case 126:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_CANT_USE);
                break;
            case 124:
            case 125:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_TYPE_FAILD);
                break;
            case 141:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_SERVER_UNUSABLE);
                break;
            case 142:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_OVER_PAGE_VIEW);
                break;
            case 143:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_QPS_LIMIT);
                break;
            default:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SDK_INNER_ERROR);
                break;
        }

        return false;
    }

    /**
     * Returns null for a null or empty outer array; null or empty inner arrays are skipped, and an
     * inner array of any length other than two adds a null entry, so the list may hold nulls.
     */
    public List<LatLng> parseCoordinatesFromJsonArray(JSONArray denseGeometry) {
        if(denseGeometry == null || denseGeometry.length() == 0) {
            return null;
        }

        List<LatLng> list = new ArrayList<>();
        for(int i = 0; i < denseGeometry.length(); i++) {
            JSONArray jsonArray = denseGeometry.optJSONArray(i);
            if(jsonArray == null || jsonArray.length() == 0) {
                continue;
            }

            list.add(parseLocationFromJsonArray(jsonArray));
        }
        return list;
    }

    public LatLng parseLocationFromJsonArray(JSONArray location) {
        if(location == null || 2 != location.length()) {
            return null;
        }

        // Points arrive as [longitude, latitude] while LatLng takes latitude first, so [116.4,
        // 39.9] becomes LatLng(39.9, 116.4); a non-numeric element gives NaN.
        double longitude = location.optDouble(0);
        double latitude = location.optDouble(1);
        return new LatLng(latitude, longitude);
    }
}
