/*
 * Downloads dynamic custom style layer ids and caches the response in SharedPreferences together
 * with its md5. init must run before the other methods, since it sets the listener, network
 * client, context and preferences they use. loadCustomStyleLayerId sends a GET from a new thread
 * with the stored md5, and the listener saves a new md5 and the whole response only when the md5
 * differs. A failed request starts another load until the failure count reaches three.
 */
package com.lk.mapsdk.base.platform.mapapi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkClient;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkRequestCallback;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.network.RequestUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态加载图层id
 */
public final class DynamicCustomStyleLayerIdLoader {
    public CustomStyleLayerIdLoaderListener listener;
    public NetworkClient networkClient;
    public Context sdkContext;
    public SharedPreferences preferences;
    //异步请求失败次数
    public volatile int failureCount = 0;

    public static DynamicCustomStyleLayerIdLoader getInstance() {
        return DynamicCustomStyleLayerIdLoader.SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final DynamicCustomStyleLayerIdLoader instance = new DynamicCustomStyleLayerIdLoader();
    }

    public DynamicCustomStyleLayerIdLoader() {}

    public void init() {
        listener = new CustomStyleLayerIdLoaderListener();
        networkClient =  new NetworkClient(listener);
        sdkContext = SDKInitializerImpl.getSdkUserContext();
        preferences = sdkContext.getSharedPreferences("lk_map_style_layer_id", Context.MODE_PRIVATE);
    }

    public void loadCustomStyleLayerId() {
        new Thread(new LoadCustomStyleFileRunnable(), "Load custom style").start();
    }

    /**
     * Returns "" until a response has been saved; the stored value is the whole JSON response
     * text.
     */
    public String getCustomStyleLayerIds() {
        return preferences.getString("dynamic_custom_style_layer_id", "");
    }

    public class LoadCustomStyleFileRunnable implements Runnable {

        @Override
        public void run() {
            RequestParameters requestParameters = new RequestParameters();
            // On the first run no md5 is stored, so an empty md5 is sent.
            requestParameters.addParam("md5", preferences.getString("dynamic_custom_style_md5", ""));
            String requestUrl = new RequestUrlBuilder(requestParameters,
                    NetWorkConstant.RequestUserType.DYNAMIC_CUSTOM_STYLE_QUERY).getRequestUrl();
            // Returning here triggers no callback, so an empty URL is neither retried nor counted
            // as a failure.
            if (TextUtils.isEmpty(requestUrl)) {
                LKMapSDKLog.dforce("DynamicCustomStyleLayerIdLoader", "Url is null, must be applied");
                return;
            }
            networkClient.sendGetRequest(requestUrl);
        }
    }

    public class CustomStyleLayerIdLoaderListener extends NetworkRequestCallback {

        @Override
        public void onResponseSuccess(String response) {
            // Any success, even an empty body, resets the failure counter.
            failureCount = 0;
            if(TextUtils.isEmpty(response)) {
                return;
            }
            try {
                JSONObject result = new JSONObject(response);
                //md5校验
                if(result.has("md5")) {
                    String currentMd5 = preferences.getString("dynamic_custom_style_md5", "");
                    String targetMd5 = result.optString("md5");
                    // The update is skipped only when both md5 values are non-empty, the new one
                    // is not the literal "null" and they match; stored "abc" with "abc" returns
                    // here.
                    if(!TextUtils.isEmpty(currentMd5)
                            && !TextUtils.isEmpty(targetMd5)
                            && !targetMd5.equals("null")
                            && currentMd5.equals(targetMd5)) {
                        return;
                    }
                    //md5不同时更新md5值及图层id
                    saveMd5(targetMd5);
                    saveLayerId(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(NetWorkConstant.NetWorkResponseState error) {
            // Failures 1 and 2 start another load and failure 3 stops, so at most three requests
            // run until a success resets the count.
            failureCount++;
            if (failureCount < 3) {
                loadCustomStyleLayerId();
            }
            LKMapSDKLog.e("DynamicCustomStyleLayerIdLoader", "Reponse failed, error = " + error);
        }
    }

    /**
     * An empty md5 is ignored, so the previously stored value stays.
     */
    public final void saveMd5(String md5) {
        if(TextUtils.isEmpty(md5)) {
            return;
        }
        preferences.edit().putString("dynamic_custom_style_md5", md5).apply();
    }

    /**
     * An empty string is ignored, so getCustomStyleLayerIds keeps returning the last saved
     * response.
     */
    public final void saveLayerId(String layerIds) {
        if(TextUtils.isEmpty(layerIds)) {
            return;
        }
        preferences.edit().putString("dynamic_custom_style_layer_id", layerIds).apply();
    }

}
