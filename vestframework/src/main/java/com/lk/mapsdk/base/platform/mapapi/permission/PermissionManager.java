/*
 * Obtains an access token for the SDK and caches it in SharedPreferences. init stores the
 * application context, and permissionCheck must come after it. permissionCheck reuses the cached
 * token unless the API key changed, no token is stored or the stored time is over three hours old;
 * otherwise it starts a thread that posts signed credentials. PermissionCheckCallback writes the
 * token, status, time and key back to preferences and broadcasts the outcome. The token, status
 * and context are static fields, shared by the calling thread and the network callback.
 */
package com.lk.mapsdk.base.platform.mapapi.permission;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.network.NetWorkConstant;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkClient;
import com.lk.mapsdk.base.platform.mapapi.network.NetworkRequestCallback;
import com.lk.mapsdk.base.platform.mapapi.network.OkHttpHeaderUtil;
import com.lk.mapsdk.base.platform.mapapi.network.RequestParameters;
import com.lk.mapsdk.base.platform.mapapi.network.RequestUrlProvider;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.base.platform.mapapi.util.PhoneInfo;
import com.lk.mapsdk.base.platform.mapapi.util.SignUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionManager {

    public Thread permissionCheckThread;
    /**
     * Null until a token is read from preferences or taken from a successful response.
     */
    public static String permissionToken;
    public static Context applicationContext;
    /**
     * broadcastResult treats 0 as authorized; after a failed request it holds the ordinal of the
     * error state.
     */
    public static int permissionStatus;
    /**
     * Counts retries made after server, network or inner errors; a stored token resets it to zero.
     */
    public int retryCount = 0;

    public static PermissionManager getInstance() {
        return PermissionManager.SingletonHolder.instance;
    }

    /**
     * The JVM creates the instance only on the first getInstance call, when this holder class is
     * initialized.
     */
    public static class SingletonHolder {
        public static final PermissionManager instance = new PermissionManager();
    }

    /**
     * 获取解析权限后的token
     * @return token
     */
    public String getPermissionToken() {
        return permissionToken;
    }

    /**
     * 初始化ApplicationContext
     * @param context 上下文
     */
    public void init(Context context) {
        PermissionManager.applicationContext = context.getApplicationContext();
    }

    /**
     * 开始权限验证
     */
    public synchronized void permissionCheck() {
        // Only init sets this, so calling permissionCheck first throws.
        if (applicationContext == null) {
            throw new IllegalArgumentException("LKMapSDKException: Context is null, please check!");
        }
        boolean needToRequest = true;
        // The preferences file is named per package; PermissionCheckCallback writes the same file
        // with the same keys.
        SharedPreferences pref = applicationContext.
                getSharedPreferences("permission_" + applicationContext.getPackageName(), Context.MODE_PRIVATE);
        String appKey = pref.getString("permission_api_key", null);
        String newAppKey = OkHttpHeaderUtil.getMapSDKApiKey();
        //如果appKey更改、当前没有缓存授权码或授权已超时，则重新授权
        if(TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(newAppKey)
                || !appKey.equals(newAppKey)) {
            // A missing stored key, a missing current key or a changed key forces a request
            // without reading the cached token.
            needToRequest = true;
        } else {
            permissionToken = pref.getString("permission_key", null);
            permissionStatus = pref.getInt("permission_status_KEY", 0);

            // The default is the current time, so a missing timestamp counts as fresh and the
            // decision falls to the token check.
            long permissionTimeOut = pref.getLong("permission_time_out_key", System.currentTimeMillis());
            // 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours, which still fits in an int before
            // the long comparison.
            if(System.currentTimeMillis() - permissionTimeOut > 3 * 60 * 60 * 1000) {
                needToRequest = true;
            } else {
                needToRequest = TextUtils.isEmpty(permissionToken);
            }
        }
        if(needToRequest) {
            //启动线程进行权限验证
            permissionCheckThread = new Thread(new PermissionCheckThread(), "Permission check");
            permissionCheckThread.start();
        }
    }

    public class PermissionCheckThread implements Runnable {

        @Override
        public void run() {
            NetworkRequestCallback networkRequestCallback = new PermissionCheckCallback();
            NetworkClient networkClient = new NetworkClient(networkRequestCallback);
            // The response arrives in PermissionCheckCallback, which stores the token and
            // broadcasts the outcome.
            networkClient.sendPostRequest(new RequestUrlProvider().getPermissionCheckUrlDomain(),
                    getRequestParametersMap());
        }

        public Map<String, String> getRequestParametersMap() {
            RequestParameters requestParameters = new RequestParameters();
            String grantType = "password";
            String userName = PhoneInfo.getDeviceId();
            long timeStamp = System.currentTimeMillis();
            String nonAlphabeticString = PermissionHelp.getRandomString(10);
            requestParameters.addParam("grant_type", grantType);
            requestParameters.addParam("username", userName);
            requestParameters.addParam("timestamp", String.valueOf(timeStamp));
            requestParameters.addParam("nonce", nonAlphabeticString);
            // The password hash covers client_id (the API key) and credentials, which are never
            // sent as fields; the LinkedHashMap keeps the insertion order used here.
            Map<String, String> forPwdMd5 = new LinkedHashMap<>();
            forPwdMd5.put("client_id", OkHttpHeaderUtil.getMapSDKApiKey());
            forPwdMd5.put("grant_type", requestParameters.getRequestParametersMap().get("grant_type"));
            forPwdMd5.put("username", requestParameters.getRequestParametersMap().get("username"));
            forPwdMd5.put("timestamp", requestParameters.getRequestParametersMap().get("timestamp"));
            forPwdMd5.put("nonce", requestParameters.getRequestParametersMap().get("nonce"));
            // The one-argument overload appends the package name, so credentials read
            // "AB:CD:...;package".
            forPwdMd5.put("credentials", PermissionHelp.getMapSdkUserMCode(applicationContext));
            //生成加密密码
            String password = SignUtils.getSign(forPwdMd5, OkHttpHeaderUtil.getMD5Digest());
            requestParameters.addParam("password", password);
            //生成签名
            String sign = SignUtils.getSign(requestParameters.getRequestParametersMap(), OkHttpHeaderUtil.getMD5Digest());
            // sign is computed after password is added, so it covers password as well as the four
            // plain fields.
            requestParameters.addParam("sign", sign);
            return requestParameters.getRequestParametersMap();
        }
    }

    // 权限校验结果处理规则
    // 1、授权成功（返回access_token）或请求失败时发送广播
    // 2、服务器错误、网络错误、内部错误时最多重新请求两次
    public class PermissionCheckCallback extends NetworkRequestCallback {

        @Override
        public void onResponseSuccess(String string) {
            // An empty body returns without a broadcast, and retryCount stays as it is.
            if(TextUtils.isEmpty(string)) {
                LKMapSDKLog.dforce("PermissionManager", "Permission check failed");
                return;
            }
            JSONObject responseJsonObject = null;
            try {
                responseJsonObject = new JSONObject(string);
            } catch (JSONException e) {
                LKMapSDKLog.dforce("PermissionManager", "Convert to JSONObject failed", e);
            }
            // A body that is not valid JSON leaves the object null, so nothing is stored or
            // broadcast.
            if (responseJsonObject == null) {
                return;
            }
            if (responseJsonObject.length() == 0) {
                LKMapSDKLog.dforce("PermissionManager", "Json object is null, get result failed");
                return;
            }
            // The status is set before the result check, so it changes in memory even when the
            // response holds no token and nothing is saved.
            permissionStatus = responseJsonObject.optInt("status");
            String statusMsg = responseJsonObject.optString("message");
            if(!responseJsonObject.has("result")) {
                return;
            }
            try {
                JSONObject result = responseJsonObject.getJSONObject("result");
                // Without access_token the method returns before storing or broadcasting anything.
                if(!result.has("access_token")) {
                    return;
                }
                permissionToken = result.optString("access_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(applicationContext == null) {
                LKMapSDKLog.dforce("PermissionManager", "Context must not be null");
            } else {
                SharedPreferences pref = applicationContext.
                        getSharedPreferences("permission_" + applicationContext.getPackageName(), Context.MODE_PRIVATE);
                // The stored time and API key are what permissionCheck later compares against the
                // three-hour limit and the current key.
                pref.edit()
                        .putString("permission_key", permissionToken)
                        .putInt("permission_status_KEY", permissionStatus)
                        .putLong("permission_time_out_key", System.currentTimeMillis())
                        .putString("permission_api_key", OkHttpHeaderUtil.getMapSDKApiKey()).apply();
            }
            retryCount = 0;
            broadcastResult(statusMsg);
        }

        @Override
        public void onResponseFailed(NetWorkConstant.NetWorkResponseState error) {
            // Only these three states trigger a retry; any other failure is just broadcast.
            if(NetWorkConstant.NetWorkResponseState.SERVER_ERROR == error
                    || NetWorkConstant.NetWorkResponseState.NETWORK_ERROR == error
                    || NetWorkConstant.NetWorkResponseState.INNER_ERROR == error) {
                // retryCount values 0 and 1 pass, so at most two retries follow; permissionCheck
                // still starts no thread if a valid cached token exists.
                if(retryCount < 2) {
                    permissionCheck();
                    retryCount++;
                }
            }
            // Each failure is broadcast, including those that also started a retry.
            permissionStatus = error.ordinal();
            broadcastResult(error.name().toLowerCase());
        }

        /**
         * The action is "authorized success" when permissionStatus is 0 and "authorized failed"
         * otherwise, with the code and message as extras.
         */
        public void broadcastResult(String statusMsg) {
            Intent intent;
            if(permissionStatus == 0) {
                intent = new Intent("authorized success");
            } else {
                intent = new Intent("authorized failed");
            }
            intent.putExtra("status code", permissionStatus);
            intent.putExtra("status message", statusMsg);
            // setPackage limits delivery to receivers in the app's own package.
            intent.setPackage(applicationContext.getPackageName());
            if(applicationContext != null) {
                applicationContext.sendBroadcast(intent);
            }
        }
    }
}
