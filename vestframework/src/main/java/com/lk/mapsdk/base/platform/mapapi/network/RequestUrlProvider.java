/*
 * Supplies the full endpoint addresses for the SDK's web services. The constructor picks the
 * protocol from NetworkClient's HTTPS flag and reads the base address once. Most getters then
 * append a fixed path to that base, so each address reflects the settings in force when the
 * provider was built.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

public class RequestUrlProvider {
    public String protocolPrefix;
    /** The web API's address: the setting ydl.url.LK_MAP_URL when set, else the SDK's host. */
    public String domain;

    public RequestUrlProvider() {
        protocolPrefix = NetworkClient.isHttpsEnable() ? "https://" : "http://";
        // A property value is used as it stands, so its own protocol wins over protocolPrefix. It
        // needs a trailing slash, since paths are appended without one.
        domain = System.getProperty("ydl.url.LK_MAP_URL", protocolPrefix + "api.mapservice.example/");
    }

    public String getPermissionCheckUrlDomain() {
        return domain + "auth/token";
    }

    public String getPoiDetailSearchDomain() {
        return domain + "v1/search/detail";
    }

    public String getGeoCoderDomain() {
        return domain + "v1/search/geocoder";
    }

    public String getReverseGeoCoderDomain() {
        return domain + "v1/search/reverse";
    }

    public String getDriveRoutePlanDomain() {
        return domain + "v1/route/driving";
    }

    public String getWalkRoutePlanDomain() {
        return "" + protocolPrefix;
    }

    public String getBikeRoutePalnDomain() {
        return "" + protocolPrefix;
    }

    public String getTrunkRoutePlanDomain() {
        return domain + "v1/route/truck";
    }

    public String getBusRoutePanDomain() {
        return "" + protocolPrefix;
    }

    public String getAlongSearchDomain() {
        return domain + "v1/search/along";
    }

    public String getSuggestionSearchDomain() {
        return domain + "v1/search/suggest";
    }

    public String getDistrictSearchDomain() {
        return "" + protocolPrefix;
    }

    public String getPoiPolygonSearchDomain() {
        return domain + "v1/search/polygon";
    }

    public String getStyleQueryDomain() {
        return domain + "openplatform/v1/mapStyle/getStyle";
    }

    public String getDynamicCustomStyleQueryDomain() {
        return domain + "sdkwebapi/object/sdk_layer_map";
    }
}
