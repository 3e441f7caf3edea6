/*
 * Builds the signed GET URL for one map web service call. The constructor stores the parameters
 * and the request scenario. getRequestUrl writes an access token into those parameters and signs
 * them together with phone info. It then URL-encodes the query string and puts the endpoint that
 * RequestUrlProvider gives for the scenario in front of it. Because the token is written into the
 * RequestParameters object passed in, the caller's object is changed by each call.
 */
package com.lk.mapsdk.base.platform.mapapi.network;

import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.base.platform.mapapi.util.PhoneInfo;
import com.lk.mapsdk.base.platform.mapapi.util.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestUrlBuilder {
    /**
     * Public and mutable, so whatever these hold when getRequestUrl runs decides the query and the
     * endpoint.
     */
    public RequestParameters requestParameters;
    public NetWorkConstant.RequestUserType requestUserType;

    /**
     * 请求url build构造器
     *
     * @param requestParameters 请求参数
     * @param requestUserType   请求场景类型
     */
    public RequestUrlBuilder(RequestParameters requestParameters, NetWorkConstant.RequestUserType requestUserType) {
        this.requestParameters = requestParameters;
        this.requestUserType = requestUserType;
    }


    /**
     * 获取请求拼接的url
     *
     * @return 请求url
     */
    public String getRequestUrl() {
        // The token goes in first so it is both in the query string built below and among the
        // signed values.
        requestParameters.addParam("access_token", PermissionManager.getInstance().getPermissionToken());
        String requestUrl = null;

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(requestParameters.requestParamToString());

        // LinkedHashMap keeps insertion order: request parameters first, then phone info. A phone
        // info key equal to a request key replaces that value in the signed map only, not in the
        // query string.
        Map<String, String> signMapString = new LinkedHashMap<>();
        // 业务请求参数，作为签名参数
        signMapString.putAll(requestParameters.getRequestParametersMap());
        // 添加手机参数参与签名
        signMapString.putAll(PhoneInfo.getPhoneInfoMap());


        // The sign is appended after the parameter string has been taken, so it is never part of
        // the data it signs.
        stringBuilder.append("&sign=");
        stringBuilder.append(SignUtils.getSign(signMapString, OkHttpHeaderUtil.getMD5Digest()));

        String realTimeRequestParametersStr = stringBuilder.toString();
        // Encoding runs on the finished string, sign included, so the signature is computed over
        // the raw values. If the charset is refused, the error is logged and the unencoded string
        // is used.
        try {
            // 签名完成后，用utf-8对除了url之外的参数进行encode
            realTimeRequestParametersStr = URLEncoder.encode(realTimeRequestParametersStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            LKMapSDKLog.dforce("RequestUrlBuilder", "UnsupportedEncodingException happend when url encode");
        }

        // A new provider on each call reads the HTTPS flag and the URL property afresh, so changes
        // to either apply to the next URL built.
        RequestUrlProvider requestUrlProvider = new RequestUrlProvider();
        String urlDomain = null;
        // Each scenario maps to one provider getter; for example, ROUTE_PLAN_TRUCK uses
        // getTrunkRoutePlanDomain.
        switch (requestUserType) {
            case PERMISSION_CHECK:
                urlDomain = requestUrlProvider.getPermissionCheckUrlDomain();
                break;
            case POI_SEARCH_POLYGON:
                urlDomain = requestUrlProvider.getPoiPolygonSearchDomain();
                break;
            case POI_SEARCH_SUGGESTION:
                urlDomain = requestUrlProvider.getSuggestionSearchDomain();
                break;
            case POI_SEARCH_GEOCODER:
                urlDomain = requestUrlProvider.getGeoCoderDomain();
                break;
            case POI_SEARCH_REVERSE_GEOCODER:
                urlDomain = requestUrlProvider.getReverseGeoCoderDomain();
                break;
            case POI_SEARCH_DETAIL:
                urlDomain = requestUrlProvider.getPoiDetailSearchDomain();
                break;
            case POI_SEARCH_ALONG:
                urlDomain = requestUrlProvider.getAlongSearchDomain();
                break;
            case ROUTE_PLAN_DRIVING:
                urlDomain = requestUrlProvider.getDriveRoutePlanDomain();
                break;
            case ROUTE_PLAN_TRUCK:
                urlDomain = requestUrlProvider.getTrunkRoutePlanDomain();
                break;
            case STYLE_LOAD:
                urlDomain = requestUrlProvider.getStyleQueryDomain();
                break;
            case DYNAMIC_CUSTOM_STYLE_QUERY:
                urlDomain = requestUrlProvider.getDynamicCustomStyleQueryDomain();
                break;
            default:
                urlDomain = null;
                break;
        }
        // For example, the geocoder endpoint followed by '?' and the encoded parameters and sign.
        requestUrl = urlDomain + '?' + realTimeRequestParametersStr;
        return requestUrl;
    }
}
