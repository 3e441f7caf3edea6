/*
 * Request parameters carrying only a payId, set directly on the public field.
 */
package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;

public class BalancePayParam extends HttpRequestParams {

    public String payId;
}
