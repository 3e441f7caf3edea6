/*
 * Shared pay-request parameters: payId, payment type, third-party flag and merchantType. The one
 * constructor sets all four, and the fields are public so subclasses can overwrite type after
 * calling super.
 */
package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;

public class CommonPayParam extends HttpRequestParams {

    public String payId;

    public int isThreePay;//是否为第三方支付

    public String type;

    public String merchantType;

    public CommonPayParam(String payId, String type, int isThreePay,String merchantType) {
        this.payId = payId;
        this.isThreePay = isThreePay;
        this.type = type;
        this.merchantType = merchantType;
    }
}
