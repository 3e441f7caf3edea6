/*
 * Hosts a screen-wide web page that shows one doctor's consult product template inside a
 * RelativeLayout. Construction inflates the layout and configures the ProgressWebView. loadProduct
 * must then be called to build the template URL, add the token suffix and load it. Every
 * navigation goes through handleUrl. It sends payment-app schemes to the system as ACTION_VIEW
 * intents and reloads tenpay requests with a Referer header. The chrome client claims file chooser
 * requests but opens no picker.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.RelativeLayout
import urlsuffix.UrlSuffixHelper
import com.tamsiree.rxkit.RxDeviceTool
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.obtenia.webview.ProgressWebView
import com.obtenia.webview.TellData
import service.ServiceLocator
import com.obtenia.ydlcommon.base.config.AppConfig
import com.obtenia.ydlcommon.utils.CacheUtils
import com.welreno.common.tools.Logger
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.R
import com.welreno.uikit.custom.http.response.ProductResponse.ProductBean

/**
 * 专家咨询服务的WebView视图
 */
class ExpertConsultWebview(context: Context, doctorID: String) : RelativeLayout(context) {

    private var productBean: ProductBean? = null
    /**
     * This shadows the View's own context. It is cast to Activity when the JavaScript handler is
     * fetched, so the view must be created with an Activity context.
     */
    private var context: Context? = null
    private var doctorId: String
    private lateinit var webView: ProgressWebView
    /**
     * This stays empty until loadProduct fills it, so the load issued from initWebView during
     * construction starts from an empty string.
     */
    private var url: String = ""
    private var consultType: Int = 0

    init {
        this.context = context
        this.doctorId = doctorID
        initView()
    }

    private fun initView() {
        // The width is the screen width in pixels and the height fills the parent; context is
        // already set by init when this runs.
        layoutParams = LayoutParams(RxDeviceTool.getScreenWidth(context!!), LayoutParams.MATCH_PARENT).apply {
            height = LayoutParams.MATCH_PARENT
        }
        // Inflating with this as root attaches the layout, so wv_content is found inside this
        // view.
        val view = inflate(context, R.layout.im_expert_consult_webview_view, this)
        webView = view.findViewById(R.id.wv_content)
        initWebView(webView, doctorId)
    }

    /**
     * 对URL进行处理
     */
    private fun handleUrl(view: WebView, url: String): Boolean {
        // Returning true tells the WebView this method handled the navigation, so the page does
        // not load it.
        if (url.startsWith("weixin://")) {
            try {
                if (context != null) {
                    context!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } catch (e: Exception) {
                // startActivity throws when no app handles the scheme, and the toast then tells
                // the user the app is not installed.
                ToastUtils2.show("该手机没有安装微信")
            }

            return true
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                if (context != null) {
                    context!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } catch (e: Exception) {
            }

            return true
        } else if (url.contains("wx.tenpay.com")) {
            //拦截微信支付请求，带上Referer重新加载
            val params = Uri.parse(url).getQueryParameter("redirect_url") ?: return false
            val parse = Uri.parse(params)
            val host = parse.scheme + "://" + parse.host
            var phoneVersion: String = Build.VERSION.RELEASE
            // On Android 4.4.3 and 4.4.4 no header is added, and the method falls through to
            // return false.
            if ("4.4.3" != phoneVersion && "4.4.4" != phoneVersion) {
                val extraHeaders = HashMap<String, String>(1)
                extraHeaders["Referer"] = host
                view.loadUrl(url, extraHeaders)
                return true
            }
        } else if (url.contains("alipay")) {
            //处理url跳转
            return false
        }
        return false
    }

    /**
     * The template URL carries doctorId, the product's category id, productDto.id and
     * consultStatus, with AppConfig.MH5_URL as its base. webView must already be set by initView.
     */
    fun loadProduct(productBean: ProductBean, consultStatus: Int) {
        this.productBean = productBean
        url = "${AppConfig.MH5_URL}wb/product/chat/template?" +
                "doctorId=${doctorId}&cateId=${productBean.getcatenewId()}&productId=${productBean.productDto.id}" +
                "&consultStatus=${consultStatus}"
        // A new handler is fetched here only to read the token; the one registered on the page
        // comes from initWebView.
        var user = ServiceLocator.getH5Service().getJavascripHandler(context as Activity, webView, TellData())
        val suffix = UrlSuffixHelper.getSuffix(url, user.getToken())
        Logger.log(suffix)
        webView.loadUrl(suffix)
    }

    /**
     * 处理WebView设置
     */
    fun initWebView(wv_content: ProgressWebView, doctorID: String) {
        val settings = wv_content.settings
        settings.javaScriptEnabled = true
        // Pages that declare no charset are decoded as GBK.
        settings.defaultTextEncodingName = "GBK"
        settings.domStorageEnabled = true
        val audioCacheDir = CacheUtils.getCacheDirectory(context!!)
        settings.setAppCachePath(audioCacheDir?.absolutePath ?: "")
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        //启用或禁用应用程序缓存api
        settings.setAppCacheEnabled(true)
        //启用和禁用webview内的内容访问
        settings.allowFileAccess = true
        //是否从网络加载图片
        settings.blockNetworkImage = false
        wv_content.scrollBarStyle = android.view.View.SCROLLBARS_INSIDE_OVERLAY

        var javascripHandler = ServiceLocator.getH5Service().getJavascripHandler(context as Activity, wv_content, TellData())
        // This exposes the H5 service handler to page scripts as javascriptHandler. It is
        // registered before the first load so pages can call it.
        wv_content.addJavascriptInterface(javascripHandler, "javascriptHandler")

        wv_content.loadUrl(UrlSuffixHelper.getSuffix(url, javascripHandler.getToken()))

        wv_content.webViewClient = object : WebViewClient() {
            // Null or blank URLs return false, so the WebView loads them normally; all other URLs
            // go through handleUrl.
            override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
                return if (url == null || url.isBlank()) {
                    false
                } else {
                    handleUrl(webview, url)
                }
            }
        }
        wv_content.webChromeClient = ExpertConsultChromeClient()

    }

    /**
     * The title, progress and alert callbacks only delegate to WebChromeClient.
     */
    class ExpertConsultChromeClient internal constructor() : WebChromeClient() {

        /**
         * Returning true tells the WebView this client took the request; filePathCallback is never
         * called.
         */
        override fun onShowFileChooser(
            webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return true
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onJsAlert(webView: WebView, url: String, message: String, jsResult: JsResult): Boolean {
            return super.onJsAlert(webView, url, message, jsResult)
        }

        /**
         * These overloads are empty, so the older file chooser callbacks also open no picker.
         */
        fun openFileChooser(valueCallback: ValueCallback<Uri>) {
        }

        fun openFileChooser(valueCallback: ValueCallback<*>, acceptType: String?) {
        }

        override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        }
    }
}
