/*
 * Pay request with type fixed to "aliapp" and an empty merchantType.
 */
package com.welreno.ydl_pay.common.bean.params;

public class AliPayParam extends CommonPayParam {

    public AliPayParam(String payId, int isThreePay) {
        super(payId, "aliapp", isThreePay, "");
    }
}
