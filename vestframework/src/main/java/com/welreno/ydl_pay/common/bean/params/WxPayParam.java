/*
 * Pay request whose type starts as "wxapp_hz" from super and may then be replaced using AppConfig.
 */
package com.welreno.ydl_pay.common.bean.params;

import android.text.TextUtils;

import com.obtenia.ydlcommon.base.config.AppConfig;

public class WxPayParam extends CommonPayParam {

    public WxPayParam(String payId, int isThreePay,String merchantType) {
        super(payId, "wxapp_hz", isThreePay,merchantType);

        // A non-empty getWxPayType wins and returns early; otherwise getFrom picks the type, and
        // any unmatched source keeps the "wxapp_hz" set by super.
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
