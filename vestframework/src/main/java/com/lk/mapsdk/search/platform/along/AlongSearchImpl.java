/*
 * Builds and sends an along-route POI search. alongSearchRequest creates an
 * AlongSearchResultParser tagged POI_SEARCH_ALONG, fills a fresh RequestParameters from the
 * options, encodes the route points into a "line" parameter, and hands everything to
 * BaseSearch.sendRequest. That method builds the URL and later uses the parser to report to the
 * listener.
 */
package com.lk.mapsdk.search.platform.along;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.along.AlongSearchOptions;
import com.lk.mapsdk.search.mapapi.along.OnAlongSearchListener;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

import java.util.List;

/**
 * 沿途查询数据的实体实现类
 */
public class AlongSearchImpl extends BaseSearch {
    /**
     * 请求参数
     */
    public RequestParameters requestParameters = new RequestParameters();

    /**
     * 构造函数
     */
    public AlongSearchImpl() {

    }

    /**
     * 请求线路检索
     *
     * @param searchOptions Search parameters. 参数不能为空
     * @param listener      Search result listener. Get results as subscription of searchOption completes.
     */
    public void alongSearchRequest(AlongSearchOptions searchOptions, OnAlongSearchListener listener) {
        // With null options the call returns after logging, so the listener never receives a
        // callback.
        if (searchOptions == null) {
            LKMapSDKLog.dforce("AlongSearchImpl", "searchOptions is null or listener is null");
            return;
        }

        BaseResultParser alongSearchResultParser = new AlongSearchResultParser();
        // BaseSearch reads this user type from the parser to build the request URL, so it must be
        // set before sendRequest.
        alongSearchResultParser.setRequestUserType(NetWorkConstant.RequestUserType.POI_SEARCH_ALONG);

        // requestParameters starts fresh for each call, so no value of an earlier call stays.
        requestParameters = new RequestParameters();
        requestParameters.addParam("keyword", searchOptions.getKeyword());
        requestParameters.addParam("radius", String.valueOf(searchOptions.getRadius()));
        requestParameters.addParam("size", String.valueOf(searchOptions.getSize()));
        requestParameters.addParam("categories", searchOptions.getCategory());
        requestParameters.addParam("adcode", searchOptions.getAdcode());
        List<LatLng> latLngs = searchOptions.getLineLatLngs();
        // A missing or empty line only logs here. The request is still sent below, but without
        // line, coord_type, ret_coordtype and output.
        if (latLngs == null || latLngs.isEmpty()) {
            LKMapSDKLog.dforce("AlongSearchImpl", "Line coordinates is null, search failed");
        } else {
            // Points are written longitude first as a nested JSON-style array: (lat 39.9, lon
            // 116.4) followed by (lat 39.91, lon 116.41) becomes "[[116.4,39.9],[116.41,39.91]]".
            StringBuilder lineSB = new StringBuilder();
            lineSB.append("[");
            // The loop stops before the last point so the last one can be closed with "]" instead
            // of a trailing comma; null points inside the loop are skipped.
            for (int i = 0; i < latLngs.size() - 1; i++) {
                LatLng latLng = latLngs.get(i);
                if (latLng != null) {
                    lineSB.append("[").append(latLng.getLongitude()).append(",").append(latLng.getLatitude()).append("]").append(",");
                }
            }
            LatLng latLng = latLngs.get(latLngs.size() - 1);
            if (latLng != null) {
                lineSB.append("[").append(latLng.getLongitude()).append(",").append(latLng.getLatitude()).append("]").append("]");
            }
            requestParameters.addParam("line", lineSB.toString());
            // Both the input and the return coordinate type come from the SDK-wide setting, coded
            // by coordTypeToString as "1", "2" or "3".
            requestParameters.addParam("coord_type", coordTypeToString(SDKInitializerImpl.getCoordType()));
            requestParameters.addParam("ret_coordtype", coordTypeToString(SDKInitializerImpl.getCoordType()));
            requestParameters.addParam("output", "json");
        }
        sendRequest(listener, alongSearchResultParser, requestParameters);
    }
}
