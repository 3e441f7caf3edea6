/*
 * Builds and sends a geocoding request that turns an address, narrowed by an adcode, into
 * coordinates. The call checks the options, pairs the request with a GeoCoderResultParser tagged
 * as a geocoder request, fills the shared parameter set and hands everything to sendRequest.
 */
package com.lk.mapsdk.search.platform.geocoder;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderOptions;
import com.lk.mapsdk.search.mapapi.geocoder.OnGeoCoderResultListener;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

/**
 * 地理编码的具体实现类
 */
public class GeoCoderImpl extends BaseSearch {
    
    /**
     * Created once per instance and reused by every geocoding call made through it.
     */
    public RequestParameters requestParams = new RequestParameters();
    
    /**
     * 设置GeoCoder的搜索参数，发起Geo搜索请求，并设置查询结果监听者
     *
     * @param option   非空
     * @param listener 查询结果监听者
     */
    public void geoCoderRequest(GeoCoderOptions option, final OnGeoCoderResultListener listener) {
        // A null option ends the call before any request is built. The listener is not checked
        // here.
        if (option == null) {
            LKMapSDKLog.dforce("GeoCoderImpl", "GeoCoderOption is null, must be applied");
            return;
        }
        final BaseResultParser parser = new GeoCoderResultParser();
        parser.setRequestUserType(NetWorkConstant.RequestUserType.POI_SEARCH_GEOCODER);
        requestParams.addParam("address", option.getAddress());
        requestParams.addParam("adcode", option.getAdcode());
        // Both keys come from the SDK-wide coordinate type, so the query and the reply use one
        // coordinate system.
        requestParams.addParam("coord_type", coordTypeToString(SDKInitializerImpl.getCoordType()));
        requestParams.addParam("ret_coordtype", coordTypeToString(SDKInitializerImpl.getCoordType()));
        requestParams.addParam("output", "json");
        sendRequest(listener, parser, requestParams);
    }
    
}
