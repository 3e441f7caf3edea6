/*
 * Builds and sends a reverse geocoding request for one location. The options and listener are
 * checked first, then a ReverseGeoCoderParser is created and tagged with the reverse-geocoder
 * request type. The query is filled into the requestParameters field from the options and from the
 * coordinate type set at SDK initialization. Listener, parser and parameters then go together to
 * the inherited sendRequest.
 */
package com.lk.mapsdk.search.platform.reversegeocoder;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.reversegeocoder.OnReverseGeoCoderResultListener;
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderOptions;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

/**
 * 类描述：
 * 内部使用，用户无需关注
 * 逆地理编码相关接口
 */
public class ReverseGeoCoderImpl extends BaseSearch {

    /**
     * Created once per instance and never replaced in reverseGeoCoderRequest, so every call on the
     * same instance adds its parameters to this same object.
     */
    public RequestParameters requestParameters = new RequestParameters();

    /**
     * 逆地理编码相关接口
     *
     * @param options
     */
    public void reverseGeoCoderRequest(ReverseGeoCoderOptions options, OnReverseGeoCoderResultListener listener) {
        // A null options or listener only logs and returns, so no request is sent and no callback
        // is made.
        if (options == null) {
            LKMapSDKLog.dforce("ReverseGeoCoderImpl", "ReverseGeoCoderOptions is null");
            return;
        }

        if (listener == null) {
            LKMapSDKLog.dforce("ReverseGeoCoderImpl", "OnReverseGeoCoderResultListener is null");
            return;
        }

        // A new parser per call, tagged with the request type before it is handed to sendRequest
        // together with the listener.
        BaseResultParser baseResultParser = new ReverseGeoCoderParser();
        baseResultParser.setRequestUserType(NetWorkConstant.RequestUserType.POI_SEARCH_REVERSE_GEOCODER);

        LatLng location = options.getLocation();
        // A missing location is logged and ends the call without sending a request.
        if (location == null) {
            LKMapSDKLog.dforce("ReverseGeoCoderImpl", "Location is null, must be applied");
            return;
        } else {
            requestParameters.addParam("point_lat", String.valueOf(location.getLatitude()));
            requestParameters.addParam("point_lng", String.valueOf(location.getLongitude()));

            requestParameters.addParam("radius", String.valueOf(options.getRadius()));

            // The category string goes in as returned by the options, with no check for null or
            // empty.
            requestParameters.addParam("categories", options.getCategory());

            requestParameters.addParam("size", String.valueOf(options.getSize()));

            // Both the input and the returned coordinate types come from the SDK-wide setting, so
            // the query point and the result points share one coordinate system.
            requestParameters.addParam("coord_type", coordTypeToString(SDKInitializerImpl.getCoordType()));
            requestParameters.addParam("ret_coordtype", coordTypeToString(SDKInitializerImpl.getCoordType()));

            // The response format is fixed to json because the parser reads the body with
            // JSONObject.
            requestParameters.addParam("output", "json");
        }

        sendRequest(listener, baseResultParser, requestParameters);
    }
}
