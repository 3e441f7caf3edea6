/*
 * Defines the kinds of API request the SDK issues and the outcome categories that failure
 * callbacks receive; NetworkRequestCallback maps HTTP failures onto the second enum.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

public class NetWorkConstant {


    /**
     * 请求的API类型
     */
    public enum RequestUserType {
        PERMISSION_CHECK,
        POI_SEARCH_POLYGON,
        POI_SEARCH_SUGGESTION,
        POI_SEARCH_GEOCODER,
        POI_SEARCH_REVERSE_GEOCODER,
        POI_SEARCH_DETAIL,
        POI_SEARCH_ALONG,
        ROUTE_PLAN_DRIVING,
        ROUTE_PLAN_TRUCK,
        STYLE_LOAD,
        DYNAMIC_CUSTOM_STYLE_QUERY
    }

    /**
     * 网络请求结果状态
     */
    public enum NetWorkResponseState {
        NO_ERROR, // 正常状态
        NETWORK_ERROR, // 网络连接失败
        INNER_ERROR, // 内部错误
        REQUEST_ERROR, // 请求错误
        SERVER_ERROR // 服务端错误
    }
}
