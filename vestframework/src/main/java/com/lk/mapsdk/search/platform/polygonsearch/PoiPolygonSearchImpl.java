/*
 * Builds and sends a POI search limited to a circle, a rectangle or a polygon. The call starts a
 * fresh parameter set, adds the common keyword, category, size and coordinate keys, and then adds
 * only the keys for the chosen shape. It passes the result to sendRequest with a
 * PoiPolygonSearchResultParser.
 */
package com.lk.mapsdk.search.platform.polygonsearch;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.polygonsearch.OnPoiPolygonSearchResultListener;
import com.lk.mapsdk.search.mapapi.polygonsearch.PoiPolygonSearchOptions;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

import java.util.List;
import java.util.Locale;

/**
 * poi多边形搜索的具体实现类
 */
public class PoiPolygonSearchImpl extends BaseSearch{
    
    /**
     * Replaced at the start of every request through this instance, so keys from an earlier
     * shape, such as circle or rect values, do not carry over to later ones.
     */
    public RequestParameters requestParams = new RequestParameters();
    
    /**
     * 设置PoiPolygonSearch的搜索参数，发起多边形搜索请求，并设置查询结果监听者
     *
     * @param option   非空
     * @param listener 非空
     */
    public void poiPolygonSearchRequest(PoiPolygonSearchOptions option, final OnPoiPolygonSearchResultListener listener) {
        // Null option or listener is logged and the call returns before any state changes, so the
        // previous requestParams stays in place.
        if (option == null) {
            LKMapSDKLog.e("PoiPolygonSearchImpl", "PoiPolygonSearchOptions is null");
            return;
        }
        if (listener == null) {
            LKMapSDKLog.e("PoiPolygonSearchImpl", "OnPoiPolygonSearchResultListener is null");
            return;
        }
        requestParams = new RequestParameters();
        final BaseResultParser parser = new PoiPolygonSearchResultParser();
        parser.setRequestUserType(NetWorkConstant.RequestUserType.POI_SEARCH_POLYGON);
        requestParams.addParam("keyword", option.getKeyword());
        requestParams.addParam("categories", option.getCategories());
        // The numeric size is sent as text, for example 20 becomes "20".
        requestParams.addParam("size", String.valueOf(option.getSize()));
        requestParams.addParam("coord_type", coordTypeToString(SDKInitializerImpl.getCoordType()));
        requestParams.addParam("ret_coordtype", coordTypeToString(SDKInitializerImpl.getCoordType()));
        requestParams.addParam("output", "json");
        // Locale.ROOT keeps the lowercasing independent of the device locale. For example, CIRCLE
        // always becomes "circle", even under a locale whose lowercase of "I" is not "i".
        requestParams.addParam("shape", option.getShape().name().toLowerCase(Locale.ROOT));
        // Circle keys are added only when a center exists. The radius is sent only together with
        // that center.
        if (PoiPolygonSearchOptions.Shape.CIRCLE == option.getShape() && option.getCircleCenter() != null) {
            requestParams.addParam("circle.lat", String.valueOf(option.getCircleCenter().getLatitude()));
            requestParams.addParam("circle.lng", String.valueOf(option.getCircleCenter().getLongitude()));
            requestParams.addParam("radius", String.valueOf(option.getRadius()));
        }
        // Each corner is added on its own: southwest supplies the min_lon and min_lat pair,
        // northeast the max pair. A missing corner simply leaves its two keys out.
        if (PoiPolygonSearchOptions.Shape.RECTANGLE == option.getShape() && option.getRectangleBound() != null) {
            if (option.getRectangleBound().getSouthwestLatLng() != null) {
                requestParams.addParam("rect.min_lon", String.valueOf(option.getRectangleBound().getSouthwestLatLng().getLongitude()));
                requestParams.addParam("rect.min_lat", String.valueOf(option.getRectangleBound().getSouthwestLatLng().getLatitude()));
            }
            if (option.getRectangleBound().getNortheastLatLng() != null) {
                requestParams.addParam("rect.max_lon", String.valueOf(option.getRectangleBound().getNortheastLatLng().getLongitude()));
                requestParams.addParam("rect.max_lat", String.valueOf(option.getRectangleBound().getNortheastLatLng().getLatitude()));
            }
        }
        if (PoiPolygonSearchOptions.Shape.POLYGON == option.getShape()) {
            List<LatLng> latLngList = option.getPolygonLatLng();
            // With a null or empty point list no "polygon" key is added, and the request is still
            // sent.
            if (latLngList != null && !latLngList.isEmpty()) {
                // Each point is written longitude first. For example, points (lat 1, lng 2) and
                // (lat 3, lng 4) produce "[[[2.0,1.0],[4.0,3.0]]]".
                StringBuilder sb = new StringBuilder("[[");
                // Every point but the last is followed by a comma. The last point is appended
                // after the loop without one, so the array closes cleanly.
                for (int i = 0; i < latLngList.size() - 1; i++) {
                    LatLng latLng = latLngList.get(i);
                    // A null point adds nothing, comma included.
                    sb.append(latLng != null ? "[" + latLng.getLongitude() + "," + latLng.getLatitude() + "]" + "," : "");
                }
                LatLng latLng = latLngList.get(latLngList.size() - 1);
                sb.append(latLng != null ? "[" + latLng.getLongitude() + "," + latLng.getLatitude() + "]" : "");
                sb.append("]]");
                requestParams.addParam("polygon", sb.toString());
            }
        }
        // The request is sent with whatever shape keys were added, even if none were.
        sendRequest(listener, parser, requestParams);
    }
    
}
