package com.welreno.ydl_pay.common.bean.params;

import android.text.TextUtils;

import com.obtenia.ydlcommon.base.BaseApp;

/**
 * A non-empty configured WeChat pay type overrides every rule below.
 */
public class WxPayParam extends CommonPayParam {

    public WxPayParam(String payId, int isThreePay,String merchantType) {
        // wxapp_hz is the default and stays when appFrom matches none of the listed values.
        super(payId, "wxapp_hz", isThreePay,merchantType);

        if(!TextUtils.isEmpty(BaseApp.Companion.getGlobalConfig().getAppWxPayType())){
            type =  BaseApp.Companion.getGlobalConfig().getAppWxPayType();
            return;
        }

        if ("ATK_7_android".equals(BaseApp.Companion.getGlobalConfig().getAppFrom())) {
            type = "wxapp_consult";
        } else if ("android".equals(BaseApp.Companion.getGlobalConfig().getAppFrom()) || "BaiduSem".equals(BaseApp.Companion.getGlobalConfig().getAppFrom())) {
            type = "wxapp_hz";
        }
    }
}
