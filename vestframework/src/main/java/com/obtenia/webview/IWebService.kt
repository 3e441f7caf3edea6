package com.obtenia.webview

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider
import com.tencent.smtt.sdk.WebView

/**
 * 跟web接口对接的服务
 */
interface IWebService : IProvider {
    //通过控制器 获取 JavascriptHandler
    fun getJavascripHandler(activity: Activity, webView: WebView?, tellData: TellData): JavascriptHandler
}
