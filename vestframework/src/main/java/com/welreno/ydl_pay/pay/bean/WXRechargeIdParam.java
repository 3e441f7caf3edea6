/*
 * Recharge request carrying rechargeId and a type chosen by the same AppConfig rules as
 * WxPayParam.
 */
package com.welreno.ydl_pay.pay.bean;

import android.text.TextUtils;

import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.data.http.HttpRequestParams;

public class WXRechargeIdParam extends HttpRequestParams {

    public String rechargeId;
    public String type;

    public WXRechargeIdParam(String rechargeId) {
        this.rechargeId = rechargeId;

        // A configured getWxPayType takes priority; otherwise getFrom selects the type, and unlike
        // WxPayParam there is no starting value, so an unmatched source leaves type null.
        if(!TextUtils.isEmpty(AppConfig.Companion.getInstance().getWxPayType())){
            type =  AppConfig.Companion.getInstance().getWxPayType();
            return;
        }

        if ("ATK_7_android".equals(AppConfig.Companion.getInstance().getFrom())) {
            type = "wxapp_consult";
        } else if ("android".equals(AppConfig.Companion.getInstance().getFrom()) || "BaiduSem".equals(AppConfig.Companion.getInstance().getFrom())) {
            type = "wxapp_hz";
        }
    }
}
