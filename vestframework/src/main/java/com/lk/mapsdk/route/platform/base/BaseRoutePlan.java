/*
 * Sends one route plan GET request and passes its reply through a parser to a listener. request
 * stores the listener and parser, builds a callback that copies them, builds the URL from
 * requestParameters and the parser's user type, then sends it. The callback parses the reply body,
 * or on failure a small built string, and posts the parser's notify call to the WeakHandler.
 */
package com.lk.mapsdk.route.platform.base;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkClient;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkRequestCallback;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.network.RequestUrlBuilder;
import com.lk.mapsdk.base.platform.mapapi.network.WeakHandler;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

public class BaseRoutePlan {

    public BaseResultParser parser;
    public Object listener;
    public final WeakHandler handler = new WeakHandler();
    public RequestParameters requestParameters = new RequestParameters();

    public class RoutePlanRequestCallback extends NetworkRequestCallback {
        private final BaseResultParser parser = BaseRoutePlan.this.parser;
        private final Object listener = BaseRoutePlan.this.listener;

        @Override
        public void onResponseSuccess(final String result) {
            handleSuccessCallbackResult(result);
        }

        @Override
        public void onResponseFailed(final NetWorkConstant.NetWorkResponseState responseState) {
            handleFailedCallbackResult(responseState);
        }

        /**
         * The built text has the form {SDK_ROUTE_PLAN:{ResponseStateError:X}}, where X is the
         * string form of responseState, so the parser receives a failure as an ordinary body.
         */
        private void handleFailedCallbackResult(final NetWorkConstant.NetWorkResponseState responseState) {
            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("{");
            stringBuilder.append("SDK_ROUTE_PLAN:");
            stringBuilder.append("{");
            stringBuilder.append("ResponseStateError");
            stringBuilder.append(":");
            stringBuilder.append(responseState);
            stringBuilder.append("}");
            stringBuilder.append("}");
            // Parsing runs on whatever thread invoked the callback; only the notify call is posted
            // to the handler.
            final BaseResult baseResult = parser.parseSearchResult(stringBuilder.toString());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    parser.notifySearchResult(baseResult, listener);
                }
            });
        }

        private void handleSuccessCallbackResult(final String result) {
            final BaseResult baseResult = parser.parseSearchResult(result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    parser.notifySearchResult(baseResult, listener);
                }
            });
        }
    }

    public void request(Object listener, BaseResultParser parser) {
        // With a missing listener or parser, no request is sent and nothing is ever delivered.
        if(listener == null || parser == null) {
            LKMapSDKLog.dforce("BaseRoutePlan", "Listener or Parser is null, must be applied");
            return;
        }

        // The callback keeps the listener and parser of its own request, so a second request on
        // the same object leaves a pending reply to the first.
        this.listener = listener;
        this.parser = parser;

        // Built only after both fields are set, because the callback copies them when it is
        // created.
        RoutePlanRequestCallback callback = new RoutePlanRequestCallback();
        NetworkClient networkClient = new NetworkClient(callback);
        RequestUrlBuilder requestUrlBuilder = new RequestUrlBuilder(requestParameters, parser.getRequestUserType());
        String url = requestUrlBuilder.getRequestUrl();
        // An empty URL ends the call before sending, so the listener is not notified.
        if(TextUtils.isEmpty(url)) {
            LKMapSDKLog.dforce("BaseRoutePlan", "Url is null, must be applied");
            return;
        }

        networkClient.sendGetRequest(url);
    }

    /**
     * Maps the coordinate type to the id string 1, 2 or 3; any other type, including null, gives
     * null.
     */
    public String getCoordTypeId(CoordType coordType) {
        if(CoordType.WGS84 == coordType) {
            return "1";
        } else if(CoordType.GCJ02 == coordType) {
            return "2";
        } else if(CoordType.BD09LL == coordType) {
            return "3";
        }

        return null;
    }
}
