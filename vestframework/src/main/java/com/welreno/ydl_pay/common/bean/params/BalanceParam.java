/*
 * Request parameters with a single public balance field that starts at 1.
 */
package com.welreno.ydl_pay.common.bean.params;

import com.obtenia.ydlcommon.data.http.HttpRequestParams;

//{"balance":1}
public class BalanceParam extends HttpRequestParams {

    public int balance = 1;
}
