/*
 * Builds and sends a keyword suggestion request. After checking the option, it creates a
 * SuggestionResultParser tagged with the suggestion request type. It then fills a fresh
 * RequestParameters with the keyword, an optional location, the area, category and region filters
 * and the SDK-wide coordinate type. Listener, parser and parameters go together to the inherited
 * sendRequest.
 */
package com.lk.mapsdk.search.platform.suggestion;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.suggestion.OnSuggestionResultListener;
import com.lk.mapsdk.search.mapapi.suggestion.SuggestionSearchOption;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

/**
 * 类描述：
 * <p>
 * 内部使用，用户无需关注
 * <p>
 * 联想词查询类
 */
public class SuggestionSearchImpl extends BaseSearch {

    /**
     * Parameters of the most recent call on this instance.
     */
    public RequestParameters requestParameters = new RequestParameters();

    /**
     * 联想词查询
     *
     * @param option
     */
    public void suggestionRequest(SuggestionSearchOption option, OnSuggestionResultListener listener) {
        // Only the option is checked; the listener is passed to sendRequest without a null check.
        if (option == null) {
            LKMapSDKLog.e("SuggestionSearchImpl", "Search option is null, please check");
            return;
        }

        BaseResultParser baseResultParser = new SuggestionResultParser();
        baseResultParser.setRequestUserType(NetWorkConstant.RequestUserType.POI_SEARCH_SUGGESTION);

        // Replaced on every call, so no parameters carry over from an earlier request on this
        // instance.
        requestParameters = new RequestParameters();
        requestParameters.addParam("keyword", option.getKeyWord());
        LatLng location = option.getLocation();
        // The point parameters are sent only when a location is given; without one the request has
        // no point at all.
        if (location != null) {
            requestParameters.addParam("point_lat", String.valueOf(location.getLatitude()));
            requestParameters.addParam("point_lng", String.valueOf(location.getLongitude()));
        }

        // adcode and categories are added as returned by the option, with no check for null or
        // empty.
        requestParameters.addParam("adcode", option.getAdcode());

        requestParameters.addParam("categories", option.getCategories());

        // The boolean goes out as the text "true" or "false".
        requestParameters.addParam("region_limit", String.valueOf(option.isRegionLimit()));

        // Input and returned coordinate types both follow the SDK-wide setting.
        requestParameters.addParam("coord_type", coordTypeToString(SDKInitializerImpl.getCoordType()));
        requestParameters.addParam("ret_coordtype", coordTypeToString(SDKInitializerImpl.getCoordType()));

        requestParameters.addParam("output", "json");

        sendRequest(listener, baseResultParser, requestParameters);
    }
}
