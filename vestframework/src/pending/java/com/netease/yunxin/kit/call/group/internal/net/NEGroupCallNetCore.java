/*
 * Sends group-call requests through the IM SDK's passthrough HTTP proxy and turns each reply into
 * a typed response. sendRequest converts the request with toProxyData, logs it and sends it
 * through httpProxy. In the callback it builds T by reflection from the result code, exception and
 * reply data. It then calls parse on T with the reply and hands the response to the observer. The
 * service is fetched lazily and cached in a static field shared by all calls.
 */
package com.netease.yunxin.kit.call.group.internal.net;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.passthrough.PassthroughService;
import com.netease.nimlib.sdk.passthrough.model.PassthroughProxyData;
import com.netease.yunxin.kit.alog.ALog;
import com.netease.yunxin.kit.alog.ParameterMap;
import com.netease.yunxin.kit.call.NEResultObserver;
import com.netease.yunxin.kit.call.group.internal.net.request.BaseRequest;
import com.netease.yunxin.kit.call.group.internal.net.response.BaseResponse;

public final class NEGroupCallNetCore {

    private static final String TAG = "NEGroupCallNetCore";

    /**
     * Public and non-final: when it is assigned before the first request, getService returns that
     * instance instead of asking NIMClient.
     */
    public static PassthroughService passthroughService;

    /**
     * Synchronized so the lazy lookup and the cache write are not interleaved between threads.
     */
    private static synchronized PassthroughService getService() {
        if (passthroughService != null) {
            return passthroughService;
        }
        PassthroughService tPassthroughService = NIMClient.getService(PassthroughService.class);
        passthroughService = tPassthroughService;
        return tPassthroughService;
    }

    public static <T extends BaseResponse> void sendRequest(BaseRequest request,
            Class<T> clazz,
            NEResultObserver<T> observer) {
        ALog.d(TAG, new ParameterMap("sendRequest")
                .append("request", request)
                .append("clazz", clazz)
                .append("observer", observer)
                .toValue());
        PassthroughProxyData requestData = request.toProxyData();
        ALog.d(TAG, new ParameterMap("sendRequest")
                .append("data", getDataContent(requestData))
                .toValue());
        getService().httpProxy(requestData).setCallback(new RequestCallbackWrapper<PassthroughProxyData>() {
            @Override
            public void onResult(int code, PassthroughProxyData result, Throwable exception) {
                ALog.d(TAG, new ParameterMap("sendRequest-result")
                        .append("code", code)
                        .append("result", NEGroupCallNetCore.getDataContent(result))
                        .append("exception", exception)
                        .toValue());
                // With a null observer the request is still sent, but the reply is only logged.
                if (observer == null) {
                    return;
                }
                try {
                    // T must declare a public constructor taking exactly (int, Throwable,
                    // PassthroughProxyData), because getConstructor finds only public
                    // constructors. Without it, an exception is thrown and the observer is not
                    // called.
                    T response = clazz.getConstructor(int.class, Throwable.class, PassthroughProxyData.class).newInstance(code, exception, result);
                    response.parse(result);
                    observer.onResult(response);
                } catch (Throwable error) {
                    ALog.e(TAG, "sendRequest error.", error);
                }
            }
        });
    }

    /**
     * Builds a log string from the path, header, method and body, and gives a fixed placeholder
     * for null data.
     */
    private static String getDataContent(PassthroughProxyData data) {
        if (data == null) {
            return "PassthroughProxyData{}";
        }
        return "PassthroughProxyData{" +
                "path:" + data.getPath() +
                ",header:" + data.getHeader() +
                ",method:" + data.getMethod() +
                ",body:" + data.getBody() +
                '}';
    }

}
