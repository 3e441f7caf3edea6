/*
 * Shows a web page inside a Material bottom sheet dialog and switches its title bar, divider and
 * background as the sheet moves between states. showTeamDialog puts the URL into the arguments.
 * onViewCreated reads it into jumpUrl, binds the views and calls initWebView, which configures the
 * web view, installs a JavaScript bridge and loads the URL with a suffix built from the bridge's
 * token. Both EventBus handlers rerun initWebView, so the page reloads with a new bridge.
 * Navigations pass through shouldOverrideUrl, and ProgressChromeClient drives the progress bar and
 * copies page titles into the title view.
 */
package com.welreno.uikit.business.session.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.obtenia.webview.JavascriptHandler
import com.obtenia.webview.ProgressWebView
import com.obtenia.webview.TellData
import com.welreno.common.tools.ToastUtils2
import com.welreno.im.R
import com.welreno.im.api.service.IImService
import com.welreno.user.api.service.IUserService
import de.greenrobot.event.EventBus
import kotlin.math.roundToInt
import service.ServiceLocator
import urlsuffix.UrlSuffixHelper
import zc.EventMessage
import zc.SessionEvent

class TeamBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Set in onViewCreated from the arguments, falling back to an empty string when the argument
     * is absent; the sheet state callback and shouldOverrideUrl both read it.
     */
    lateinit var jumpUrl: String
    var bottomSheetLayout: FrameLayout? = null
    lateinit var wv_content: ProgressWebView
    var jsHandler: JavascriptHandler? = null
    lateinit var text_title:TextView
    lateinit var line:View
    lateinit var rl_title:View
    private var resumed: Boolean = false
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var mFirstWebView: Boolean = true   //微信支付页面只用 loadDataWithBaseURL 跳转一次

    /**
     * Arguments are set before show so that onViewCreated, which runs only after the fragment
     * transaction commits, can read the URL back.
     */
    fun showTeamDialog(activity: FragmentActivity, jumpUrl: String) {
        val bundle = Bundle().apply {
            putString(ARG_JUMP_URL, jumpUrl)
        }
        arguments = bundle

        // 显示 Fragment
        show(activity.supportFragmentManager, "team_bottom_showdialog")
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built; onCreate precedes onCreateDialog, so the sheet
        // style is applied to it.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
        // Paired with unregister in onDestroy; while registered, either posted event type reloads
        // the page through onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container and its behavior are looked up only once the dialog is showing,
        // after the fragment's view has been placed inside it.
        dialog.setOnShowListener { dialogInterface ->
            bottomSheetLayout = (dialogInterface as BottomSheetDialog)
                .findViewById(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!)
            // 设置peek高度
            bottomSheetBehavior?.peekHeight = (resources.displayMetrics.heightPixels * 0.8f).roundToInt()
            // With a 2000-pixel-tall screen the peek height is 1600 and the sheet is laid out 2000
            // tall, so the collapsed sheet shows 80% and the expanded one fills the screen.
            val screenHeight = resources.displayMetrics.heightPixels
            // 设置初始高度为屏幕高度
            setSheetHeight(screenHeight)
            // For URLs containing payPage=1, this callback never makes the title bar visible.
            // Expanding switches to a plain white background with the title text shown, while
            // dragging uses the drawable resource and hides the title text.
            bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            bottomSheet.setBackgroundResource(R.drawable.team_bottom_webview)
                            if (!jumpUrl.contains("payPage=1")) {
                                rl_title.visibility = View.VISIBLE
                            }
                            text_title.visibility = View.GONE
                            line.visibility = View.VISIBLE
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            bottomSheet.background = ColorDrawable(Color.WHITE)
                            if (!jumpUrl.contains("payPage=1")) {
                                rl_title.visibility = View.VISIBLE
                                text_title.visibility = View.VISIBLE
                                line.visibility = View.GONE
                            }

                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            if (!jumpUrl.contains("payPage=1")) {
                                rl_title.visibility = View.VISIBLE
                            }
                            line.visibility = View.VISIBLE
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }
        return dialog

    }

    /**
     * Both calls are null-safe; the only caller runs after bottomSheetLayout has been assigned in
     * the show listener.
     */
    private fun setSheetHeight(height: Int) {
        bottomSheetLayout?.layoutParams?.height = height
        bottomSheetLayout?.requestLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is destroyed together with the fragment, and events stop only after that, so
        // both handlers stay live until this point.
        wv_content.destroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus of this package finds handlers by the onEvent name and parameter type. Each handler
     * redoes the whole setup, creating a new bridge and reloading jumpUrl with a new token suffix.
     */
    fun onEvent(event: EventMessage) {
        initWebView(wv_content)
    }

    public fun onEvent(sessionEvent: SessionEvent) {
        initWebView(wv_content)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        jumpUrl = arguments?.getString(ARG_JUMP_URL) ?: ""
        wv_content = view.findViewById(R.id.wv_content)
        wv_content.progressbar.visibility = View.GONE
        text_title = view.findViewById(R.id.text_title)
        line = view.findViewById(R.id.line)
        rl_title = view.findViewById(R.id.rl_title)

        initWebView(wv_content)
    }


    private fun evaluateScript(wvContent: ProgressWebView, script: String) {
        val buffer = StringBuffer("javascript:").apply {
            append(script)
        }
        wvContent.post {
            try {
                wvContent.loadUrl(buffer.toString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadJumpUrl() {
        // initWebView assigns jsHandler just before calling this, so the token comes from the
        // current bridge.
        val url = UrlSuffixHelper.getSuffix(jumpUrl, jsHandler?.getToken())
        wv_content.loadUrl(url)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initWebView(wv_content: ProgressWebView) {
        var isLogin = ServiceLocator.with(IUserService::class.java).isLogin()

        val settings: WebSettings = wv_content.getSettings()
        // 支持javascript
        settings.setJavaScriptEnabled(true)
        // 默认编码
        settings.setDefaultTextEncodingName("GBK")
        // 开启 DOM 本地存储模型
        settings.setDomStorageEnabled(true)
        // 存储缓存路径
        settings.setAppCachePath(context?.cacheDir?.absolutePath.toString())
        //其他一些优化
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAppCacheEnabled(true)
        settings.setAllowFileAccess(false)
        settings.setBlockNetworkImage(false)
       wv_content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
      // A new bridge is created on every initWebView call and exposed to page scripts under the
      // name javascriptHandler.
      jsHandler =  ServiceLocator.getH5Service().getJavascripHandler(requireActivity(),wv_content, TellData())
        wv_content.addJavascriptInterface(jsHandler, "javascriptHandler")

        loadJumpUrl()
        //webview 滑到顶部时才允许父布局拦截触摸事件
        wv_content.setOnTouchListener(View.OnTouchListener { v, event ->
            if (!wv_content.canScrollVertically(-1)) {
                // At the top of the page the parent sheet may intercept, so a downward drag moves
                // the sheet; otherwise the web view keeps the gesture to scroll its content.
                // Returning false keeps the normal touch handling.
                wv_content.requestDisallowInterceptTouchEvent(false)
            } else {
                wv_content.requestDisallowInterceptTouchEvent(true)
            }
            false
        })

        wv_content.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webview: WebView, url: String?): Boolean {
                // Null or blank URLs are not intercepted, so the web view handles them itself.
                if(url.isNullOrBlank()){
                    return  false
                }
                return shouldOverrideUrl(webview, url)

            }


        })
        wv_content.setWebChromeClient(ProgressChromeClient(wv_content, this))


    }

    /**
     * A blank uid returns 0 without contacting the IM service; otherwise the count comes from the
     * service found through ARouter.
     */
    fun getUnreadCount(uid: String): Int {
        if(uid.isBlank()){
            return  0
        }
        return ARouter.getInstance().navigation(IImService::class.java).getUnReadByUid(uid)
    }

    /**
     * Does not call the base method. Instead it rewires clicks on the outside-touch area to cancel
     * the dialog and switches whether dragging can hide the sheet. The dialog and its sheet view
     * must already exist, because bottomSheet is force-unwrapped.
     */
    override fun setCancelable(cancelable: Boolean) {
        val dialog: Dialog? = dialog
        val touchOutside: View? = dialog?.window?.decorView?.findViewById(
            com.google.android.material.R.id.touch_outside
        )
        val bottomSheet: View? = dialog?.window?.decorView?.findViewById(
            com.google.android.material.R.id.design_bottom_sheet
        )
        if (cancelable) {
            touchOutside?.setOnClickListener {
                if (dialog != null && dialog.isShowing) {
                    dialog.cancel()
                }
            }
            BottomSheetBehavior.from(bottomSheet!!).setHideable(true)
        } else {
            touchOutside?.setOnClickListener(null)
            BottomSheetBehavior.from(bottomSheet!!).setHideable(false)
        }
    }

    private fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        // App-scheme links go to an outside app through ACTION_VIEW. If the start fails, for
        // example because no app handles the scheme, a toast is shown. Returning true stops the
        // web view from loading the scheme itself.
        if (url.startsWith("weixin://")) {
            try {
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {
                ToastUtils2.showToast("该手机没有安装微信")
            }
            return true
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            try {
                // Same handling as the weixin branch, but a failed start is ignored silently.
                var intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            } catch (e: Exception) {

            }
            return true
        } else if (url.contains("wx.tenpay.com")) { //微信支付h5
            var uri = Uri.parse(url)
            var referUri =
                Uri.parse(uri.getQueryParameter("redirect_url") ?: return false)
            var refer = referUri.scheme + "://" + referUri.host
            /**
             * URL 改变时回调此方法, 在此拦截 url, 带上 Referer 重新加载
             */
            if ("4.4.3" == Build.VERSION.RELEASE ||
                "4.4.4" == Build.VERSION.RELEASE
            ) {
                // On releases 4.4.3 and 4.4.4, a one-line page served at the refer origin
                // redirects to the URL, and this happens only the first time because mFirstWebView
                // is then cleared. Both paths return false.
                if (mFirstWebView) {
                    val html = "<script>window.location.href=\"$url\";</script>"
                    view.loadDataWithBaseURL(refer, html, "text/html", "utf-8", null)
                    mFirstWebView = false
                }
                return false
            }
            // On other releases the URL is reloaded with the Referer header, and true cancels the
            // original navigation that lacked it.
            val header = HashMap<String, String>(1)
            header["Referer"] = refer
            view.loadUrl(url, header)
            return true
        } else if (url.contains("alipay")) {
        } else if (url.startsWith("http") && Uri.parse(url).host != Uri.parse(jumpUrl).host) {
            // The bridge is for the sheet's own site: another site's page opens outside it.
            try {
                // Only http(s) URLs whose host differs from jumpUrl's reach this branch, and they
                // open in an outside app while the sheet keeps its page. Start failures are
                // ignored, and same-host links fall through to false and load in place.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
            }
            return true
        }
        // False lets the web view carry out the navigation itself.
        return false
    }

    companion object {

        /**
         * The single key that showTeamDialog writes and onViewCreated reads.
         */
        @JvmStatic
        private val ARG_JUMP_URL = "jumpUrl"


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.team_webview, container,false)
    }

    /**
     * Holds the fragment so that page titles can be written into its title view.
     */
    class ProgressChromeClient(
        private val progressWebView: ProgressWebView,
        private val fragment: TeamBottomSheetDialogFragment
    ) : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the bar is hidden; any lower value shows it and sets it, so 40 leaves a
            // visible bar at 40.
            if (newProgress == 100) {
                progressWebView.progressbar.visibility = View.GONE
            } else {
                if (progressWebView.progressbar.visibility == View.GONE) {
                    progressWebView.progressbar.visibility = View.VISIBLE
                }
                progressWebView.progressbar.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // text_title is bound in onViewCreated before initWebView installs this client, so it
            // is initialised whenever a title arrives.
            fragment.text_title.text = title
        }

        override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
            return super.onJsAlert(webView, url, message, result)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return true
        }

        override fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String, capture: String) {
        }
    }
}
