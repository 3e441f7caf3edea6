/*
 * Turns URLs from H5 pages into ARouter navigations: each method parses the URL with Uri, reads
 * its query parameters and opens the list, detail or result route, passing values along as string
 * or boolean extras. The methods keep no state and do not depend on each other. An empty URL or a
 * missing required parameter makes a method return without navigating. The exception is test_list,
 * which falls back to opening the plain list.
 */
package com.obtenia.js_module.listener

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import org.json.JSONObject
import java.text.DecimalFormat

/**
 *  des : H5 中调用的方法全部在这里实现
 */
class JSInterfaceImpl:IJSInterface {

    private val TAG = JSInterfaceImpl::class.java.name
    //跳转心理测试列表
    override fun test_list(url: String?) {
        // Both an empty URL and a URL without a tab parameter open the list with no extras; only a
        // non-empty tab is forwarded, so ?tab=2 passes "2".
        if (TextUtils.isEmpty(url))
            ARouter.getInstance().build("/ceshi/list").navigation()
        else {
            val uri: Uri = Uri.parse(url)
            val tab = uri.getQueryParameter("tab")
            if (TextUtils.isEmpty(tab))
                ARouter.getInstance().build("/ceshi/list").navigation()
            else
                ARouter.getInstance().build("/ceshi/list").withString("tab",tab).navigation()
        }
    }
    //跳转测试详情
    override fun test_detail(url: String?) {
        // Returns without navigating when the URL is empty or lacks test_items_id;
        // ?test_items_id=7 opens the detail route with testId "7".
        if (TextUtils.isEmpty(url))
            return
        val uri: Uri = Uri.parse(url)
        val testId = uri.getQueryParameter("test_items_id")
        if (TextUtils.isEmpty(testId))
            return

        Log.e("test_detail", "--------params=${url}" )
        ARouter.getInstance().build("/ceshi/detail").withString("testId",testId).navigation()
    }

    /**
     *
     *  支付入参 app.example://test_pay?test_items_id=id&weiMoney=60&redPackArray=10&payId=订单号
     *
     */
    override fun test_pay(url: String?) {
        if (TextUtils.isEmpty(url))
            return
        val uri: Uri = Uri.parse(url)
        val weiMoney = uri.getQueryParameter("weiMoney")
        val redPackArray = uri.getQueryParameter("redPackArray")
        val payId = uri.getQueryParameter("payId")
        val testId = uri.getQueryParameter("test_items_id")

        // weiMoney, payId and test_items_id are required, while redPackArray is optional.
        if (TextUtils.isEmpty(weiMoney) || TextUtils.isEmpty(payId) || TextUtils.isEmpty(testId))
            return

        // The button amount is the price minus the coupon, shown with two decimals: weiMoney=60
        // and redPackArray=10 give ￥50.00, and a missing or non-numeric coupon counts as 0, giving
        // ￥60.00.
        val df = DecimalFormat("0.00")
        // payId is escaped with JSONObject.quote, while weiMoney and redPackArray are inserted as
        // they are, so an absent redPackArray becomes the literal null.
        val params = "{\n" +
                "    \"inlet\":1,\n" +
                "    \"payId\":${JSONObject.quote(payId)},\n" +
                "    \"needPay\":${weiMoney},\n" +
                "    \"title\":\"心理测试\",\n" +
                "    \"type\":2,\n" +
                "    \"btnPayText\":（￥${df.format((weiMoney!!.toFloat() - (redPackArray?.toFloatOrNull() ?: 0f)))}）确认付款,\n" +
                "    \"coupon_money\":${redPackArray}\n" +
                "}"

        // The payment parameters go to the detail route together with testId, so the detail screen
        // receives both.
        ARouter.getInstance().build("/ceshi/detail").withString("params",params).withString("testId",testId).navigation()
    }
    //跳转测试结果
    override fun test_result(url: String?) {
        if (TextUtils.isEmpty(url))
            return
        val uri: Uri = Uri.parse(url)
        val testId = uri.getQueryParameter("test_items_id")
        if (TextUtils.isEmpty(testId))
            return
        // hasJumpDetail is always true on this path.
        ARouter.getInstance().build("/ceshi/result").withString("testId",testId).withBoolean("hasJumpDetail",true).navigation()
    }
}
