package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/** Stand-in for the WeChat SDK's API (billing; see WXAPIFactory). */
public interface IWXAPI {
    int getWxappSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(PayReq request);
}
