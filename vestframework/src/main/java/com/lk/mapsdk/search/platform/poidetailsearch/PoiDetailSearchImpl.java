/*
 * Builds and sends a POI detail request for a given set of POI ids. The call rejects a null option
 * or a null listener, then pairs the request with a PoiDetailSearchParser tagged as a detail
 * search. It adds ids, boundary flag, output format and coordinate types to the shared parameter
 * set and passes everything to sendRequest.
 */
package com.lk.mapsdk.search.platform.poidetailsearch;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.poidetaildsearch.OnPoiDetailSearchResultListener;
import com.lk.mapsdk.search.mapapi.poidetaildsearch.PoiDetailSearchOptions;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

/**
 * poi详情搜索的具体实现类
 */
public class PoiDetailSearchImpl extends BaseSearch {
    
    /**
     * Created once per instance and reused by every detail request made through it.
     */
    public RequestParameters requestParams = new RequestParameters();
    
    /**
     * 设置PoiDetailSearch的搜索参数，发起Poi详情搜索请求，并设置查询结果监听者
     *
     * @param option   非空
     * @param listener 非空
     */
    public void poiDetailSearchRequest(PoiDetailSearchOptions option, final OnPoiDetailSearchResultListener listener) {
        if (option == null) {
            LKMapSDKLog.dforce("PoiDetailSearchImpl", "PoiDetailSearchOptions is null, must be applied");
            return;
        }
        // Both checks return before any parser or parameter is created, so no listener is ever
        // called for rejected input.
        if (listener == null) {
            LKMapSDKLog.dforce("PoiDetailSearchImpl", "OnPoiDetailSearchResultListener is null, please check");
            return;
        }
        final BaseResultParser parser = new PoiDetailSearchParser();
        parser.setRequestUserType(NetWorkConstant.RequestUserType.POI_SEARCH_DETAIL);
        requestParams.addParam("ids", option.getPoiUids());
        // The boolean is sent as a flag string, for example true becomes "1" and false becomes
        // "0".
        requestParams.addParam("boundary", option.isBoundary() ? "1" : "0");
        requestParams.addParam("output", "json");
        // Input and returned coordinates both follow the SDK-wide coordinate type.
        requestParams.addParam("coord_type", coordTypeToString(SDKInitializerImpl.getCoordType()));
        requestParams.addParam("ret_coordtype", coordTypeToString(SDKInitializerImpl.getCoordType()));
        sendRequest(listener, parser, requestParams);
    }
    
}
