/*
 * Recharge request parameters holding the amount as a string, passed through unchanged.
 */
package com.welreno.ydl_pay.pay.bean;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;

public class RechargeParam extends HttpRequestParams {

    public String money;

    public RechargeParam(String money) {
        this.money = money;
    }
}
