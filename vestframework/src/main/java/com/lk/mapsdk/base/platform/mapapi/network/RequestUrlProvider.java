package com.lk.mapsdk.base.platform.mapapi.network;

/**
 * Builds endpoint URLs; the scheme is fixed when the instance is made.
 */
public class RequestUrlProvider {
    public String protocolPrefix;

    public RequestUrlProvider() {
        // Read once here, so a later change to the HTTPS setting affects only new instances.
        protocolPrefix = NetworkClient.isHttpsEnable() ? "https://" : "http://";
    }

    public String getPermissionCheckUrlDomain() {
        return protocolPrefix + "api.mapservice.example/auth/token";
    }

    public String getPoiDetailSearchDomain() {
        return protocolPrefix + "api.mapservice.example/v1/search/detail";
    }

    public String getGeoCoderDomain() {
        return protocolPrefix + "api.mapservice.example/v1/search/geocoder";
    }

    public String getReverseGeoCoderDomain() {
        return protocolPrefix + "api.mapservice.example/v1/search/reverse";
    }

    public String getDriveRoutePlanDomain() {
        return protocolPrefix + "api.mapservice.example/v1/route/driving";
    }

    public String getWalkRoutePlanDomain() {
        return "" + protocolPrefix;
    }

    public String getBikeRoutePalnDomain() {
        return "" + protocolPrefix;
    }

    /**
     * Despite the name, this serves ROUTE_PLAN_TRUCK requests.
     */
    public String getTrunkRoutePlanDomain() {
        return protocolPrefix + "api.mapservice.example/v1/route/truck";
    }

    public String getBusRoutePanDomain() {
        return "" + protocolPrefix;
    }

    public String getAlongSearchDomain() {
        return protocolPrefix + "api.mapservice.example/v1/search/along";
    }

    public String getSuggestionSearchDomain() {
        return protocolPrefix + "api.mapservice.example/v1/search/suggest";
    }

    public String getDistrictSearchDomain() {
        return "" + protocolPrefix;
    }

    public String getPoiPolygonSearchDomain() {
        return protocolPrefix + "api.mapservice.example/v1/search/polygon";
    }

    public String getStyleQueryDomain() {
        return protocolPrefix + "api.mapservice.example/openplatform/v1/mapStyle/getStyle";
    }

    public String getDynamicCustomStyleQueryDomain() {
        return protocolPrefix + "api.mapservice.example/sdkwebapi/object/sdk_layer_map";
    }
}
