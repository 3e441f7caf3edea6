/*
 * Shared request path for the search implementations. A subclass calls sendRequest with a
 * listener, a parser and its parameters. sendRequest stores the pair, builds a URL from the
 * parameters and the parser's request user type, and issues a GET through NetworkClient. The
 * SearchRequestCallback created for each request parses the reply, or a generated error JSON on
 * failure, and posts notifyListener through the shared handler. coordTypeToString gives the
 * coordinate type code that subclasses send as a request parameter.
 */
package com.lk.mapsdk.search.platform.base;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkClient;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkRequestCallback;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.network.RequestUrlBuilder;
import com.lk.mapsdk.base.platform.mapapi.network.WeakHandler;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

/**
 * 搜索基类
 */
public abstract class BaseSearch {

    /**
     * 声明请求的监听器
     */
    public Object listener;

    /**
     * 声明请求结果解析器
     */
    public BaseResultParser resultParser;

    /**
     * 处理子线程到主线程
     */
    public final WeakHandler handler = new WeakHandler();

    /**
     * 发送Get请求
     *
     * @param listener        eg:OnGeoCodeSearchListener
     * @param resultParser    eg:GeoCodeResultParser
     * @param requestParams   RequestParameters
     */
    public void sendRequest(Object listener, BaseResultParser resultParser, RequestParameters requestParams) {
        // Without a listener or parser there is no way to parse or report, so nothing is sent and
        // no callback happens.
        if (listener == null || resultParser == null) {
            LKMapSDKLog.dforce("BaseSearch", "Listener or Parser is null, must be applied");
            return;
        }
        // listener and resultParser are stored on the instance; each callback keeps the pair that
        // was current when it was created, so a later request does not change an earlier one.
        this.listener = listener;
        this.resultParser = resultParser;
        // The callback must be created after the two fields are assigned, because its field
        // initializers copy them. Created earlier, it would hold the previous request's listener
        // and parser.
        SearchRequestCallback requestCallback = new SearchRequestCallback();
        NetworkClient client = new NetworkClient(requestCallback);

        // The URL depends on the parser's request user type, so each subclass must set it on the
        // parser before calling.
        String url = new RequestUrlBuilder(requestParams, resultParser.getRequestUserType()).getRequestUrl();
        // If no URL can be built, the request ends silently here, even though the listener and
        // parser were already stored.
        if (TextUtils.isEmpty(url)) {
            LKMapSDKLog.dforce("BaseSearch", "Url is null, must be applied");
            return;
        }
        client.sendGetRequest(url);
    }

    /**
     * 将坐标系类型转换成String
     *
     * @return String
     */
    public String coordTypeToString(CoordType coordType) {
        // Codes sent to the server: WGS84 is "1", GCJ02 is "2", BD09LL is "3"; any other value,
        // including null, gives null.
        if (CoordType.WGS84 == coordType) {
            return "1";
        } else if (CoordType.GCJ02 == coordType) {
            return "2";
        } else if (CoordType.BD09LL == coordType) {
            return "3";
        }
        return null;
    }

    /**
     * 请求回调接口
     */
    public class SearchRequestCallback extends NetworkRequestCallback {

        /**
         * These copies are taken when the callback is built, so later sendRequest calls on the
         * same instance do not redirect this response.
         */
        private final Object requestListener = listener;

        private final BaseResultParser requestParser = resultParser;

        public SearchRequestCallback() {
        }

        /**
         * 请求成功处理数据
         *
         * @param response 请求成功，返回的结果是json格式数据
         */
        @Override
        public void onResponseSuccess(String response) {
            // An empty body is only logged, and the listener is never notified for this request.
            if (TextUtils.isEmpty(response)) {
                LKMapSDKLog.dforce("BaseSearch","Response result is null");
                return;
            }
            handleSuccessCallbackResult(response);
        }

        /**
         * 请求失败处理数据
         *
         * @param netWorkResponseState 网络请求异常状态码
         */
        @Override
        public void onResponseFailed(NetWorkConstant.NetWorkResponseState netWorkResponseState) {
            handleFailedCallbackResult(netWorkResponseState);
        }

        /**
         * 请求失败处理结果
         *
         * @param netWorkResponseState 网路请求异常状态码
         */
        private void handleFailedCallbackResult(NetWorkConstant.NetWorkResponseState netWorkResponseState) {
            // A failure is expressed as JSON with an "SDK_Search" key so that parseResult's
            // checkResponse turns the state's string form into a status code, and listeners
            // receive a normal result object either way.
            String jsonStr = "{SDK_Search:{ResponseStateError:" + netWorkResponseState + "}}";
            //进行解析并返回
            final SearchResult result = requestParser.parseResult(jsonStr);
            // Parsing happens on the callback's thread; only notifyListener is posted through the
            // handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestParser.notifyListener(result, requestListener);
                }
            });
        }

        /**
         * 处理请求数据
         *
         * @param response 请求成功，返回的结果是json格式数据
         */
        private void handleSuccessCallbackResult(String response) {
            final SearchResult result = requestParser.parseResult(response);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestParser.notifyListener(result, requestListener);
                }
            });
        }
    }
}
