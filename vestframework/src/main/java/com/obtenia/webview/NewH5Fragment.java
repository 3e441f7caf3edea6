/*
 * Hosts an H5 page in a smtt WebView inside a fragment, set up from an H5Params stored in the
 * arguments bundle. onViewCreated binds the views and calls initData, which reads the params and
 * runs initView to configure settings, the JS bridge, the chrome and page clients, and the
 * optional search bar and pull-to-refresh. The first URL is loaded only later, in loadOnResume,
 * guarded by mHasLoaded. Share and preview state come either from H5Params.getShareData() or at
 * runtime through showShareMenu and showPreviewAction, which update the title bar on the UI
 * thread. The isError flag, set by the page client, makes a refresh load the start URL instead of
 * reloading.
 */
package com.obtenia.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.apm.insight.log.VLog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.base.config.AppConfig;
import com.obtenia.ydlcommon.data.http.api.EventTracker;
import com.obtenia.ydlcommon.utils.ActionTracker;
import com.obtenia.ydlcommon.utils.ImageSaver;
import com.obtenia.ydlcommon.utils.LogUtils;
import com.obtenia.ydlcommon.utils.log.LogReporter;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.welreno.dynamic.api.IDynamicService;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import statistics.Analytics;
import urlsuffix.UrlSuffixHelper;
import service.ServiceLocator;

/**
 * Acts as its own PtrHandler. The frame calls checkCanDoRefresh and onRefreshBegin only after
 * initRefreshHeader registers this fragment, which happens only when h5Params.isNeedFresh() is
 * true.
 */
public class NewH5Fragment extends Fragment implements PtrHandler {
    /**
     * Set to true in onReceivedError just before the inline error page is loaded, and cleared in
     * onPageFinished. While it is true, both refresh paths load h5Params.getUrl() instead of
     * reloading the current page.
     */
    boolean isError = false;
    /**
     * Stays null until initData assigns it. loadOnResume returns early while it is null, so no
     * page loads when canInitData returns false.
     */
    private H5Params h5Params;
    /**
     * The views below are bound in onViewCreated before initData runs, so initView and the web
     * clients rely on them being set.
     */
    TitleBar h5TbTitle;
    private View viewFakeBack;
    ProgressWebView h5ExpertEnterWb;
    PtrFrameLayout h5ExpertEnterPfl;
    /**
     * Inflated from vsSearch only when getHasSearch() is 1; backBtn is looked up inside it.
     */
    private View searchViewContainer;
    private ViewStub vsSearch;
    private ImageView backBtn;
    private TextView tvBack;
    private EditText et_search;
    private TextView tv_search;

    /**
     * 搜索地址
     */
    private static final String EXPERT_SEARCH_URL = AppConfig.Companion.getH5_URL() + "experts/search?search_word=%s";
    /**
     * 预览H5地址
     */
    private static final String PREVIEW_URL = AppConfig.Companion.getMH5_URL() + "%s?isDoctor=1";
    /**
     * Filled by showPreviewAction and opened by openPreviewPage. For example, a params url of
     * "a/b" gives the MH5 base plus "a/b?isDoctor=1".
     */
    private String previewUrl = "";
    /**
     * Nothing in this class reads photoUri or photoFile; they are reached only through the getters
     * and setters at the end.
     */
    private Uri photoUri;
    private File photoFile;
    public static final int RESULT_CAMERA = 2;
    /**
     * The legacy openFileChooser overloads store a single-value callback here, and
     * onShowFileChooser stores the array form below. Both fields are public, so whoever receives
     * the picker result can read them.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public static final String mimeType = "image/jpeg";
    /**
     * openImagePicker passes this request code to the host activity's startActivityForResult, so
     * the result goes to that activity's onActivityResult, not to the fragment's.
     */
    public static final int FILECHOOSER_RESULTCODE = 10000;
    /**
     * Obtained from the H5 service in initView and exposed to page scripts under the name
     * javascriptHandler. loadUrl asks it for the token when adding the URL suffix, so loadUrl must
     * not run before initView.
     */
    protected JavascriptHandler javascripHandler;
    /**
     * 分享title
     */
    private String shareTitle;
    /**
     * 分享url
     */
    private String shareUrl;
    /**
     * 分享内容
     */
    private String shareRemark;
    /**
     * 分享图片
     */
    private String shareIconUrl;
    /**
     * Set in showShareDialog to shareUrlBackup when that is non-empty, otherwise to shareUrl. It
     * only decides whether a share dialog opens at all.
     */
    private String shareUrlSuffix;
    /**
     * 分享url
     */
    protected String shareUrlBackup;
    /***
     * 分享参数
     */
    private PreviewModel.PreviewResource.PreviewResourceParams shareParams;
    /**
     * 自定义标题
     */
    private String titleByNative;
    //用于判断是否是问题评论分享跳转
    private boolean fromQuestionList;


    /**
     * Guards the one-time initial load in loadOnResume, so later resumes only resume the WebView
     * and fire viewWillAppear.
     */
    protected boolean mHasLoaded = false;

    /**
     * Stores params under the "h5Params" key that getH5ParamsFromArguments reads back.
     */
    public static NewH5Fragment newInstance(H5Params params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("h5Params", params);
        NewH5Fragment fragment = new NewH5Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 触发JS回调
     */
    public void triggerJsCallback(String msg) {
        // Appends msg to a javascript: prefix and runs it through loadUrl; for example, "cb(1)"
        // becomes "javascript:cb(1)". Posting to the WebView puts the call on the UI thread, so
        // this method may be called from another thread.
        LogUtils.warn("JS触发回调" + msg);
        LogReporter.getInstance().log("Web", "JS触发回调" + msg);
        final StringBuffer script = new StringBuffer();
        script.append("javascript:").append(msg);
        h5ExpertEnterWb.post(() -> runJavascript(script));
    }

    /**
     * Exceptions from loadUrl are printed and swallowed, so a failing script call does not crash
     * the posted runnable.
     */
    private void runJavascript(StringBuffer script) {
        try {
            h5ExpertEnterWb.loadUrl(script.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there are no arguments, or when the stored value is missing or not an
     * H5Params. It is protected, so subclasses can supply params another way.
     */
    protected H5Params getH5ParamsFromArguments() {
        if (getArguments() != null) {
            Serializable h5Params = getArguments().getSerializable("h5Params");
            if (h5Params instanceof H5Params) {
                return (H5Params) h5Params;
            }
        }
        return null;
    }

    /**
     * A subclass hook. Returning false skips initData entirely, which leaves h5Params null, so
     * loadOnResume loads nothing.
     */
    protected boolean canInitData() {
        return true;
    }

    protected void initData() {
        if (!canInitData()) {
            return;
        }
        this.h5Params = getH5ParamsFromArguments();
        // Missing params show a short toast and finish the host activity. Because this runs from
        // onViewCreated, getActivity() is expected to be attached.
        if (this.h5Params == null) {
            ToastUtils.showShort("参数错误");
            getActivity().finish();
            return;
        }

        initView();
        // A start URL containing hidebar=1 hides the title bar and never sets titleByNative, so
        // page titles from onReceivedTitle are used. Otherwise the native title is kept, and
        // getHideTitle may still hide the bar.
        if (this.h5Params.getUrl() != null && this.h5Params.getUrl().contains("hidebar=1")) {
            hideTitleBar();
        } else {
            titleByNative = h5Params.getTitle();
            if (h5Params.getHideTitle()) {
                hideTitleBar();
            }
        }

        // The fake back view finishes the activity when tapped, which gives a way out while the
        // title bar is hidden.
        if (h5Params.getShowFakeBackView()) {
            showFakeBackView();
        }
    }

    /**
     * Must run after onViewCreated binds the views and after h5Params is set. It handles share
     * data and the search UI first, then the title bar listeners, WebView settings, the JS bridge,
     * the chrome and page clients, and finally the refresh header.
     */
    void initView() {
        //设置分享参数
        if (h5Params.getShareData() != null) {
            shareRemark = h5Params.getShareData().getDesc();
            shareUrlBackup = h5Params.getShareData().getUrl();
            // Prefers share_url and falls back to url; for example, an empty share_url with url
            // "u" makes shareUrl "u". shareUrlBackup keeps the raw url and takes priority in
            // showShareDialog.
            shareUrl = TextUtils.isEmpty(h5Params.getShareData().getShare_url()) ? h5Params.getShareData().getUrl() : h5Params.getShareData().getShare_url();
            shareTitle = h5Params.getShareData().getTitle();
            shareIconUrl = h5Params.getShareData().getCover();
            showShareIcon();
        }
        if (h5Params.getHasSearch() == 1) {
            initSearchView();
        }
        // The back image steps back through history or finishes. The left text, which
        // onPageFinished fills once history exists, always finishes the activity.
        h5TbTitle.setImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrFinish();
            }
        });
        h5TbTitle.setOnLeftTextClick(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onTitleBarClick(View view, boolean isRight) {
                getActivity().finish();
            }
        });
        h5TbTitle.setImage(ContextCompat.getDrawable(requireActivity(), R.drawable.ps_ic_back));
        h5TbTitle.setPaddingLeft(10);
        viewFakeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
        WebSettings webSettings = h5ExpertEnterWb.getSettings();
        // 支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setDomStorageEnabled(true);
        // A fixed 100 percent text zoom keeps the page layout independent of the system font size
        // setting.
        webSettings.setTextZoom(100);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 混合内容只允许图片等被动内容
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //不显示滚动条
        h5ExpertEnterWb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //JS互调
        TellData tellData = (TellData) getArguments().getSerializable("tell_data");
        // tell_data is optional in the arguments; an empty TellData is passed to the handler when
        // it is absent.
        if (tellData == null) {
            tellData = new TellData();
        }
        // The handler is built around this activity and WebView, then registered under the name
        // page scripts call.
        javascripHandler = ServiceLocator.instance.getH5Service().getJavascripHandler(
                requireActivity(), h5ExpertEnterWb, tellData
        );
        h5ExpertEnterWb.addJavascriptInterface(javascripHandler, "javascriptHandler");
        h5ExpertEnterWb.setWebChromeClient(new WebChromeClient() {
                                               // Every file chooser entry point stores its callback
                                               // and opens the same image-only picker, so any
                                               // accept type or capture hint from the page is
                                               // ignored.
                                               public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                                                   mUploadMessage = uploadMsg;
                                                   openImagePicker();
                                               }

                                               public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                                                   mUploadMessage = uploadMsg;
                                                   openImagePicker();
                                               }

                                               @Override
                                               public void onProgressChanged(WebView view, int newProgress) {
                                                   // At 100 the bar hides. Any lower value re-shows a
                                                   // hidden bar and sets the progress, so a navigation
                                                   // that starts after completion brings the bar back.
                                                   if (newProgress == 100) {
                                                       h5ExpertEnterWb.getProgressbar().setVisibility(View.GONE);
                                                   } else {
                                                       if (h5ExpertEnterWb.getProgressbar().getVisibility() == View.GONE) {
                                                           h5ExpertEnterWb.getProgressbar().setVisibility(View.VISIBLE);
                                                       }
                                                       h5ExpertEnterWb.getProgressbar().setProgress(newProgress);
                                                   }
                                                   super.onProgressChanged(view, newProgress);
                                               }

                                               @Override
                                               public void onReceivedTitle(WebView view, String title) {
                                                   super.onReceivedTitle(view, title);
                                                   if (TextUtils.isEmpty(titleByNative)) {
                                                       if (TextUtils.isEmpty(title) || title.contains("http")) {
                                                           h5ExpertEnterWb.setTitle("示例应用");
                                                       } else {
                                                           h5ExpertEnterWb.setTitle(title);
                                                       }
                                                   } else {
                                                       h5ExpertEnterWb.setTitle(titleByNative);
                                                   }
                                                   h5TbTitle.post(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           h5TbTitle.setTitle(h5ExpertEnterWb.getTitle());
                                                       }
                                                   });
                                               }

                                               @Override
                                               public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                                                FileChooserParams fileChooserParams) {
                                                   // Returning true claims the request for this code,
                                                   // so the stored callback is owed a result from the
                                                   // picker flow.
                                                   mUploadMessageForAndroid5 = filePathCallback;
                                                   openImagePicker();
                                                   return true;
                                               }

                                               @Override
                                               public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                                                   mUploadMessage = uploadMsg;
                                                   openImagePicker();
                                               }
                                           }
        );
        h5ExpertEnterWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished load clears isError and refreshes the bar title. With back
                // history, the normal bar shows the close text, or the search layout shows tvBack.
                // Without history, the close text is cleared or tvBack is hidden.
                isError = false;
                h5TbTitle.setTitle(TextUtils.isEmpty(titleByNative) ? h5ExpertEnterWb.getTitle() : titleByNative);
                if (h5ExpertEnterWb.canGoBack()) {
                    if (h5Params.getHasSearch() != 1) {
                        h5TbTitle.setmLeftText("关闭");
                        h5TbTitle.setImageVis(1);
                    } else {
                        tvBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (h5Params.getHasSearch() != 1) {
                        h5TbTitle.setmLeftText("");
                        h5TbTitle.setImageVis(1);
                    } else {
                        tvBack.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                VLog.i("web", "onReceivedError 加载地址失败failingUrl：" + failingUrl + "---errorCode:" + errorCode + "---description:" + description);
                LogReporter.getInstance().log("Web", "onReceivedError 加载地址失败failingUrl：" + failingUrl + "---description:" + description);
                // isError is set before the inline message page replaces the failed one. That page
                // is loaded with a null base URL.
                isError = true;
                String notFoundFormatUrl = "<!doctype html>\n" +
                        "<html>\n" + "<head>\n" + "<meta charset=\"utf-8\">\n" + "<title>加载错误</title>\n" + "</head>\n" + "\n" + "<body>\n" + "\t<p>网页加载失败</p>\n" + "</body>\n" + "<ml>";

                // 显示错误页
                h5ExpertEnterWb.loadDataWithBaseURL(null, notFoundFormatUrl, "text/html", "utf-8", null);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // HTTP error statuses are only logged; whatever response the server returned stays
                // on screen.
                VLog.i("web", "onReceivedHttpError error url:：" + webResourceRequest.getUrl() + "---StatusCode:" + webResourceResponse.getStatusCode() + "---ReasonPhrase" + webResourceResponse.getReasonPhrase());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every certificate error cancels the load, whatever its kind, and only the URL is
                // logged.
                sslErrorHandler.cancel();
                VLog.i("web", "onReceivedSslError error url:：" + sslError.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Routes each navigation. External schemes and .apk links go to an app via
                // ACTION_VIEW, the payment host is reloaded with a Referer, map and market schemes
                // launch apps, and bdapi: is left to the WebView. All remaining URLs are loaded by
                // this code, and true stops the WebView from loading them again. An empty URL also
                // returns true, which cancels it.
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("ydl-expert:") || url.startsWith("tel:") || url.startsWith("weixin:") || url.startsWith("alipays:") || (url.startsWith("http:") || url.startsWith("https:")) && url.contains(".apk")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // When no activity resolves, weixin: URLs show an install toast and
                            // are consumed, while other schemes return false so the WebView tries
                            // them. When an activity resolves, the app is launched and control
                            // falls through to the final return true.
                            if (requireActivity().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                                if (url.startsWith("weixin:")) {
                                    ToastUtils.showShort("未安装微信,请先安装微信");
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            return false;
                        }
                    } else if (url.contains("wx.tenpay.com")) {
                        String redirect = Uri.parse(url).getQueryParameter("redirect_url");
                        if (redirect == null) return false;
                        Uri uri = Uri.parse(redirect);
                        String referer = uri.getScheme() + "://" + uri.getHost();
                        Map<String, String> extraHeaders = new HashMap<>(1);
                        extraHeaders.put("Referer", referer);
                        webView.loadUrl(url, extraHeaders);
                        return true;
                    } else if (url.startsWith("amapuri")) {
                        // The amapuri, baidumap and market schemes open an external app. If the
                        // launch throws, the map schemes show a toast, and false hands the URL
                        // back to the WebView.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception amapuri_html5_ex) {
                            ToastUtils.showShort("请安装高德地图APP!");
                            return false;
                        }
                        return true;
                    } else if (url.startsWith("baidumap")) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception baidumap_html5_ex) {
                            ToastUtils.showShort("请安装百度地图APP!");
                            return false;
                        }
                        return true;
                    } else if (url.startsWith("market")) {
                        try {
                            //来源应用商店
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception market_ex) {
                            return false;
                        }
                        return true;
                    } else if (url.startsWith("bdapi:")) {
                        return false;
                    } else {
                        // URLs without "v=" go through loadUrl so the params can add the token
                        // suffix. The exception is the openapi host tested here, which loads
                        // unchanged; URLs with no host are dropped. URLs containing "v=" load
                        // directly without the suffix.
                        if (!url.contains("v=")) {
                            if (url.startsWith("https://openapi.alipay.com")) {
                                h5ExpertEnterWb.loadUrl(url);
                            } else if (!TextUtils.isEmpty(Uri.parse(url).getHost())) {
                                loadUrl(url);
                            }
                        } else {
                            // These two paths are only logged for diagnosis before they load.
                            if (url.contains("wb/server/list") || url.contains("pages/collection/Initiate")) {
                                VLog.i("web", "shouldOverrideUrlLoading 加载地址" + url);
                            }
                            h5ExpertEnterWb.loadUrl(url);
                        }

                    }
                }
                return true;

            }

        });
        // The refresh header and handler are installed only when isNeedFresh is true. loadUrl
        // separately sets the frame's enabled state on every call.
        if (h5Params.isNeedFresh()) {
            initRefreshHeader();
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Only the entry added in onCreateContextMenu has this title. The hit test result is
        // captured on the UI thread, Glide fetches the image on an io thread, and saving happens
        // on the main thread. A null bitmap makes fromCallable signal an error, so it is printed
        // and nothing is saved.
        if (item.getTitle().equals("保存图片")) {
            WebView.HitTestResult hitTestResult = h5ExpertEnterWb.getHitTestResult();
            Observable.fromCallable(() -> loadBitmap(hitTestResult)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::saveBitmap, Throwable::printStackTrace);
        }
        // Returns true for every item, marking it handled.
        return true;
    }

    /**
     * For image hits, getExtra holds the image URL. submit().get() blocks, which is why the caller
     * runs this on the io scheduler. Any failure returns null.
     */
    private Bitmap loadBitmap(WebView.HitTestResult hitTestResult) throws Exception {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(requireActivity()).asBitmap().load(hitTestResult.getExtra()).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        WebView.HitTestResult result = h5ExpertEnterWb.getHitTestResult();
        // Only plain image hits and images inside links get the save entry.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.add("保存图片");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the h5ExpertEnterWb.onResume call in loadOnResume.
        if (h5ExpertEnterWb != null) {
            h5ExpertEnterWb.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first page load happens on the first resume, inside loadOnResume, not in
        // onViewCreated.
        loadOnResume();
    }

    public void loadUrl(String url) {
        // The frame's enabled state is reset from the params on every call, even when the URL is
        // empty and nothing loads. When getSuffix is true, UrlSuffixHelper rewrites the URL using
        // the handler's token, so javascripHandler must already exist.
        h5ExpertEnterPfl.setEnabled(h5Params.isNeedFresh());
        if (TextUtils.isEmpty(url)) return;
        if (h5Params.getSuffix()) {
            url = UrlSuffixHelper.getSuffix(url, javascripHandler.getToken());
        }
        LogUtils.debug("loadUrl", url);
        h5ExpertEnterWb.loadUrl(url);
    }

    public void goBackOrFinish() {
        // With history, it first finishes if the current page matches the start page, and
        // otherwise steps back. Without history, it finishes.
        if (h5ExpertEnterWb.canGoBack()) {
            if (finishIfAtStartPage())
                return;
            h5ExpertEnterWb.goBack();
        } else {
            requireActivity().finish();
        }
    }

    /**
     * 当前页面与初始页面相同时关闭页面
     */
    private boolean finishIfAtStartPage() {
        String currentUrl = h5ExpertEnterWb.getUrl();
        String startUrl = h5Params.getUrl();
        if (!TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(startUrl)) {
            Uri currentUri = Uri.parse(currentUrl);
            Uri startUri = Uri.parse(startUrl);
            if (TextUtils.equals(currentUri.getHost(), startUri.getHost()) && TextUtils.equals(currentUri.getPath(), startUri.getPath())) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                    return true;
                }
            }
        }
        return false;
    }

    public void reloadWebView() {
        // Does nothing before the WebView is bound.
        if (h5ExpertEnterWb != null) h5ExpertEnterWb.reload();
    }

    public void setTitleBarStyle(String argb, String alpha) {
        try {
            // Colors the refresh frame background. argb is parsed by Color.parseColor (for example
            // "#80FF0000"), and alpha is a decimal string from 0 to 255 applied to the background
            // drawable (for example "128"). A parse failure is ignored, possibly after the color
            // was already applied.
            h5ExpertEnterPfl.setBackgroundColor(Color.parseColor(argb));
            int alphaInt = Integer.parseInt(alpha);
            h5ExpertEnterPfl.getBackground().setAlpha(alphaInt);
        } catch (Exception ignored) {
        }
    }

    /**
     * Bound to the search layout's back image. Unlike goBackOrFinish, it finishes without stepping
     * back.
     */
    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void showShareIcon() {
        // Whichever of showShareIcon and showPreviewIcon runs last decides what the right-side
        // action does.
        h5TbTitle.setRightIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.web_common_share));
        h5TbTitle.setOnRightTextClick((v, isRight) -> onShareClick(v, isRight));
        LogUtils.info("setSeccessful");
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Returns false even after searching, so the editor's default action handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
        }
        return false;
    }

    private void onBackButtonClick(View v) {
        // Bound to tvBack, which onPageFinished shows only when history exists.
        h5ExpertEnterWb.goBack();
    }

    public void showFakeBackView() {
        viewFakeBack.setVisibility(View.VISIBLE);
    }

    private void onSearchButtonClick(View v) {
        performSearch();
    }

    private void saveBitmap(Bitmap bitmap) throws Exception {
        ImageSaver.save(requireActivity(), bitmap);
    }

    /**
     * Sends analytics first. The evaluation and wiki share types send a common_click event whose
     * part includes the id, and wiki without an id uses a page-level part; for example, evaluation
     * with id 7 gives "test_detail_7". A commentList share then sets fromQuestionList and passes
     * the image data and params to the dialog; every other case passes neither.
     */
    private void onShareClick(View v, boolean isRight) {

        String type = null;
        String id = "";
        if (shareParams != null && shareParams.getShare() != null) {
            type = shareParams.getShare().getType();
            id = shareParams.getShare().getId();
        }
        if ("evaluation".equals(type)) {
            Map maps = new HashMap();
            maps.put("part", "test_detail_" + id);
            maps.put("position", "top_column");
            maps.put("element", "share");
            EventTracker.onEvent("common_click", maps);
        } else if ("wiki".equals(type)) {
            if (id != null && !id.isEmpty()) {
                Map maps = new HashMap();
                maps.put("part", "psy_encyclopedia_detail_" + id);
                maps.put("position", "top_column");
                maps.put("element", "share");
                EventTracker.onEvent("common_click", maps);
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("part", "psy_encyclopedia_page");
                map.put("position", "top_column");
                map.put("element", "share");
                EventTracker.onEvent("common_click", map);
            }
        }

        if (shareParams != null && shareParams.getShare() != null
                && "commentList".equals(shareParams.getShare().getType())) {
            fromQuestionList = true;
            Analytics.StatsReporter.reportEvent("experts_comment_list_page", "comment_share_click");
            showShareDialog(shareParams.getShare().getImageBase64(), shareParams);
        } else {
            showShareDialog(null, null);
        }
    }

    private void showShareDialog(String imageBase64, PreviewModel.PreviewResource.PreviewResourceParams params) {
        // No dialog opens when both shareUrlBackup and shareUrl are empty. A default remark is
        // written into shareRemark only when an image is given and no remark exists, so it carries
        // over to later shares.
        if (!TextUtils.isEmpty(shareUrlBackup)) {
            shareUrlSuffix = shareUrlBackup;
        } else {
            shareUrlSuffix = shareUrl;
        }
        if (TextUtils.isEmpty(shareUrlSuffix)) return;
        if (!TextUtils.isEmpty(imageBase64) && TextUtils.isEmpty(shareRemark)) {
            shareRemark = "示例应用，温暖而有力地爱着你";
        }
        YDLShareDialog dialog;

        String path = "";
        String appId = "";
        if (params != null && params.getShare() != null){
            path = params.getShare().getMinProgramPath();
            appId = params.getShare().getMinProgramId();
        }
        // The dialog type is chosen in order: image share type, then a course id, then no
        // IDynamicService registered, then fromQuestionList, else the mini-program variant. For
        // example, null params with the service present and the flag false gives createMiniProgram
        // with empty path and appId.
        if (params != null && params.getShare() != null && "image".equals(params.getShare().getType())) {
            dialog = YDLShareDialog.Companion.createType4(requireActivity(), shareTitle, shareUrl, shareRemark, shareIconUrl);
            dialog.setBase64Mode(true);
        } else if (params != null && !TextUtils.isEmpty(params.getCourse_id())) {
            dialog = YDLShareDialog.Companion.createType5(requireActivity(), shareTitle, shareUrl, shareRemark, shareIconUrl);
        } else if (!ServiceLocator.instance.hasService(IDynamicService.class)) {
            dialog = YDLShareDialog.Companion.createType4(requireActivity(), shareTitle, shareUrl, shareRemark, shareIconUrl);
        } else if (fromQuestionList) {
            dialog = YDLShareDialog.Companion.createMiniProgramDisabled(requireActivity(), shareTitle, shareUrl, shareRemark, shareIconUrl,path,appId,false);
        } else {
            dialog = YDLShareDialog.Companion.createMiniProgram(requireActivity(), shareTitle, shareUrl, shareRemark, shareIconUrl,path,appId);
        }
        if (!TextUtils.isEmpty(imageBase64)) {
            dialog.setBase64Data(imageBase64);
        }
        // Share tracking is attached only when the bar title equals this article title. Both
        // callbacks send the same Share event, which differs only in share_succeed, and share_what
        // joins shareTitle with the articalParams argument.
        if ("文章详情".equals(h5TbTitle.getTitle())) {
            dialog.setShareListener(new YDLShareDialog.ShareListener() {
                @Override
                public void onShareSuccess(@NotNull SHARE_MEDIA platform) {
                    Bundle bundle = getArguments();
                    String articalData = bundle.getString("articalParams");
                    ActionTracker.getInstance().tracker()
                            .put("share_where", platform.toString())
                            .put("share_what", shareTitle + "," + articalData)
                            .putBoolean("share_succeed", true)
                            .send("Share");
                }

                @Override
                public void onShareError(@NotNull SHARE_MEDIA platform, @NotNull Throwable throwable) {
                    Bundle bundle = getArguments();
                    String articalData = bundle.getString("articalParams");
                    ActionTracker.getInstance().tracker()
                            .put("share_where", platform.toString())
                            .put("share_what", shareTitle + "," + articalData)
                            .putBoolean("share_succeed", false)
                            .send("Share");
                }
            });
        }
        // Shown through the activity's framework FragmentManager, not this fragment's child
        // manager.
        dialog.show(requireActivity().getFragmentManager(), "lose");
    }

    /**
     * 开启相册选择图片
     */
    private void openImagePicker() {
        // Started on the host activity, so the result returns there under FILECHOOSER_RESULTCODE.
        // Nothing opens while the fragment is detached.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        if (getActivity() != null)
            getActivity().startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
    }

    private void performSearch() {
        // Puts the trimmed text into search_word; for example, "  anx " gives search_word=anx.
        // Empty input shows a toast and refocuses the field. Otherwise the keyboard is hidden and
        // the URL goes through loadUrl, which may add the suffix.
        String continueSearchUrl = String.format(EXPERT_SEARCH_URL, et_search.getText().toString().trim());
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            ToastUtils.showShort("请输入搜索内容!");
            et_search.requestFocus();
            return;
        }
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        //继承搜索页面
        loadUrl(continueSearchUrl);
    }

    private void showPreviewIcon() {
        // Sets the icon, text and click handler together; a tap opens previewUrl in a new
        // NewH5Activity.
        h5TbTitle.setRightIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.preview));
        h5TbTitle.setmRightText("评价预览");
        h5TbTitle.setOnRightTextClick(this::openPreviewPage);
    }

    private void finishRefresh() {
        // Both finish methods end the refresh animation. They are scheduled 1800 ms after a load
        // starts, not when the page completes.
        h5ExpertEnterPfl.refreshComplete();
    }

    private void openPreviewPage(View view, boolean isRight) {
        NewH5Activity.launch(getActivity(), new H5Params(previewUrl));
    }

    private void finishRefreshAfterReload() {
        h5ExpertEnterPfl.refreshComplete();
    }

    /**
     * 设置预览页面部分
     */
    public void showPreviewAction(PreviewModel.PreviewResource.PreviewResourceParams params) {
        LogUtils.info("showPreviewAction");
        // The title bar change is posted through runOnUiThread, so this method can be called from
        // a non-UI thread.
        previewUrl = String.format(PREVIEW_URL, params.getUrl());
        LogUtils.info("showPreviewAction====" + previewUrl);
        requireActivity().runOnUiThread(this::setupPreviewAction);
    }


    /**
     * 设置分享部分内容
     */
    public void showShareMenu(PreviewModel.PreviewResource.PreviewResourceParams params) {
        LogUtils.info("showShareMenu");
        // Ignored when params has no share block. Otherwise it overwrites every share field,
        // including those initView set from H5Params, and keeps params so onShareClick can read
        // the type and id.
        if (params.getShare() != null) {
            shareUrlBackup = params.getShare().getUrl();
            shareUrl = TextUtils.isEmpty(params.getShare().getShare_url()) ? params.getShare().getUrl() : params.getShare().getShare_url();
            shareTitle = params.getShare().getTitle();
            shareRemark = params.getShare().getDesc();
            shareIconUrl = params.getShare().getCover();
            shareParams = params;
            LogUtils.info("title: " + shareTitle + " url: " + shareUrl + " desc: " + shareRemark + " cover: " + shareIconUrl);
            requireActivity().runOnUiThread(this::setupShareAction);
        }

    }


    /**
     * 设置预览部分按钮内容
     */
    private void setupPreviewAction() {
        // Runs on the UI thread, posted by showPreviewAction.
        showPreviewIcon();
    }

    /**
     * 设置分享部分内容
     */
    private void setupShareAction() {
        showShareIcon();
    }

    public void hideTitleBar() {
        h5TbTitle.setVisibility(View.GONE);
    }

    /**
     * The search layout replaces the title bar, so the bar is hidden first. vsSearch.inflate works
     * only once. backBtn comes from the inflated stub, while tvBack, et_search and tv_search come
     * from the lookups in onViewCreated.
     */
    private void initSearchView() {
        hideTitleBar();
        searchViewContainer = vsSearch.inflate();
        backBtn = searchViewContainer.findViewById(R.id.iv_back);
        backBtn.setOnClickListener(this::onBackClick);

        et_search.setOnEditorActionListener(this::onSearchAction);
        tvBack.setOnClickListener(this::onBackButtonClick);
        tv_search.setOnClickListener(this::onSearchButtonClick);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_h5_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        h5TbTitle = view.findViewById(R.id.h5_tb_title);
        viewFakeBack = view.findViewById(R.id.view_fake_back);
        h5ExpertEnterWb = view.findViewById(R.id.h5_expert_enter_wb);
        h5ExpertEnterPfl = view.findViewById(R.id.h5_expert_enter_pfl);
        vsSearch = view.findViewById(R.id.vs_search);
        tvBack = view.findViewById(R.id.tv_back);
        et_search = view.findViewById(R.id.search_tv);
        tv_search = view.findViewById(R.id.tv_search);
        // Registering the WebView makes a long press call onCreateContextMenu. initData runs last
        // so every view is bound first.
        this.registerForContextMenu(h5ExpertEnterWb);
        initData();
    }

    private void initRefreshHeader() {
        // Uses the theme color and the default vertical padding. The header is attached as both
        // the header view and a UI handler, and this fragment becomes the PtrHandler. Horizontal
        // moves are ignored, so sideways swipes in the page do not start a pull.
        MaterialHeader header = new MaterialHeader(getActivity());

        int[] colors = {ContextCompat.getColor(requireActivity(), R.color.platform_main_theme)};
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = (int) getResources().getDimension(R.dimen.platform_default_dis_size);
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(h5ExpertEnterPfl);
        h5ExpertEnterPfl.setHeaderView(header);
        h5ExpertEnterPfl.setPtrHandler(this);
        h5ExpertEnterPfl.addPtrUIHandler(header);

        h5ExpertEnterPfl.disableWhenHorizontalMove(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when the WebView itself can scroll no further up; the check
        // uses the WebView, not the passed content view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, h5ExpertEnterWb, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Hops to the UI thread, then reloads, or loads the start URL after an error. The refresh
        // ends after 1800 ms whether or not the load succeeds.
        getActivity().runOnUiThread(() -> reloadAndFinishRefresh(frame));
    }

    private void loadUrlAndFinishRefresh(String url) {
        // Priority order: the error state loads the start URL through loadUrl, a non-empty url
        // loads directly without the suffix, and an empty url reloads. The refresh ends after 1800
        // ms.
        if (isError) {
            loadUrl(h5Params.getUrl());
        } else if (!url.isEmpty()) {
            h5ExpertEnterWb.loadUrl(url);
        } else {
            h5ExpertEnterWb.reload();
        }
        h5ExpertEnterPfl.postDelayed(this::finishRefresh, 1800);
    }

    private void reloadAndFinishRefresh(@NonNull PtrFrameLayout frame) {
        if (isError) {
            loadUrl(h5Params.getUrl());
        } else {
            h5ExpertEnterWb.reload();
        }
        frame.postDelayed(this::finishRefreshAfterReload, 1800);
    }

    public void reloadWithUrl(String url) {
        // Public entry point that hops to the UI thread; getActivity() must be attached when it is
        // called.
        getActivity().runOnUiThread(() -> loadUrlAndFinishRefresh(url));
    }

    protected void loadOnResume() {
        // On the first resume it loads h5Params.getUrl() and sets mHasLoaded. If the params are
        // still null, it returns before dismissing the dialog or resuming the WebView. Every later
        // resume dismisses the host's progress dialog; the cast fails silently for hosts that are
        // not a BaseActivity. It then resumes the WebView and fires viewWillAppear.
        if (!mHasLoaded) {
            if (h5Params == null) return;
            loadUrl(h5Params.getUrl());
            mHasLoaded = true;
        }
        try {
            if (getActivity()!=null){
                BaseActivity act = (BaseActivity) getActivity();
                act.dismissProgressDialog();
            }
        } catch (Exception ignored) {
        }
        if (h5ExpertEnterWb != null) {
            h5ExpertEnterWb.onResume();
            notifyViewWillAppear();
        }
    }

    private void dispatchViewWillAppear() {
        // Dispatches a DOM event named viewWillAppear on document so page scripts can listen for
        // it. The callback ignores the returned value.
        h5ExpertEnterWb.evaluateJavascript("var sendEvent = new Event('viewWillAppear');" + " document.dispatchEvent(sendEvent)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    public void notifyViewWillAppear() {
        // Posted, so it runs after work already queued for the WebView on the UI thread.
        h5ExpertEnterWb.post(this::dispatchViewWillAppear);
    }

    /**
     * Returns null before onViewCreated binds the view.
     */
    public WebView getWebView() {
        return h5ExpertEnterWb;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }
}
