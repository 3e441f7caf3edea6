/*
 * Hosts a web page in a Tencent X5 WebView with a native title bar, pull-to-refresh, a loading and
 * error view, and several share dialogs. initDataAndEvent reads H5Params from the intent, rewrites
 * the URL, gets a JavaScript bridge from the H5 service, and calls init, which configures the
 * WebView, installs its clients and starts the first load. The page reaches back through that
 * bridge into the public methods here (showShare, setLeftMode, setTitleDelayed, runJavascript and
 * others), and many of them move their work onto the UI thread. Mutable fields carry state between
 * navigation callbacks, EventBus events and activity results: share fields, loadError,
 * clearHistoryPending, pendingLogin and routerUrl. A delayed handler message switches to the empty
 * state if the first load has not reached 100% progress within 15 seconds.
 */
package com.obtenia.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obtenia.view.ArticleDialogFragment;
import com.obtenia.view.MoreClickView;
import com.obtenia.view.ShareMeditationDialog;
import com.obtenia.ydl_router.manager.Router;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.bean.ShareData;
import com.obtenia.ydlcommon.data.http.api.EventTracker;
import com.obtenia.ydlcommon.ui.LogoLoadingView;
import com.obtenia.ydlcommon.utils.ActionTracker;
import com.obtenia.ydlcommon.utils.ActivityStack;
import com.obtenia.ydlcommon.utils.CacheUtils;
import com.obtenia.ydlcommon.utils.ImageSaver;
import com.obtenia.ydlcommon.utils.LogUtils;
import com.obtenia.ydlcommon.utils.StatusBarUtils;
import com.obtenia.ydlcommon.utils.UrlUtils;
import com.obtenia.ydlcommon.utils.WebViewCleaner;
import com.obtenia.ydlcommon.utils.log.AgoraLogger;
import com.obtenia.ydlcommon.view.TitleBar;
import com.obtenia.webview.ExitConfirmDialog;
import com.obtenia.ydlcommon.view.dialog.YDLShareDialog;
import com.welreno.common.tools.ToastUtils2;
import com.welreno.dynamic.api.IDynamicService;
import com.welreno.user.api.service.IAppService;

import de.greenrobot.event.EventBus;

import events.CommentRefreshEvent;
import events.LoginEvent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import service.ServiceLocator;
import statistics.Analytics;
import com.obtenia.ydlcommon.bean.StatusViewOptions;
import tracking.TrackEvent;
import urlsuffix.UrlSuffixHelper;

/**
 * Registered with ARouter under this path so routed navigation can open it, and acts as the
 * PtrHandler for its own pull-to-refresh frame. It decides when a pull is allowed and what a
 * refresh does.
 */
@Route(path = "/new_h5/h5")
public class NewH5Activity
        extends BaseActivity
        implements PtrHandler {
    /**
     * Intent key for a serialized H5Params. readIntentParams reads it first, and a router JSON
     * extra can replace it.
     */
    public static final String EXTRA_H5_PARAMS = "h5Params";
    /**
     * Intent key for a JSON string whose "url" field becomes a new H5Params with an empty second
     * argument, replacing any serialized params.
     */
    public static final String EXTRA_ROUTER_PARAM = "routerParam";
    /**
     * Static, so every instance shares the callback from the most recent startWithCallback call.
     * The right-text click uses it only when it was non-null and rightText was non-empty during
     * initDataAndEvent.
     */
    @Nullable
    private static ShareCallback shareCallback;
    /**
     * Passed by openFileChooser and matched in onActivityResult to route picker results to the
     * pending WebView file callbacks.
     */
    protected static final int REQUEST_CODE_FILE_CHOOSER = 10000;
    protected ProgressWebView webView;
    protected ImageView backgroundView;
    protected PtrFrameLayout refreshLayout;
    protected SafeTipView safeTipView;
    protected TitleBar titleBar;
    protected View titleCoverView;
    /**
     * Publish URL taken from the "purl" extra or from share data. showShareDialog prefers it over
     * shareUrl when choosing publishUrl.
     */
    protected String purl;
    protected String shareUrl;
    protected String shareTitle;
    protected String shareDesc;
    /**
     * Single-URI upload callback. onActivityResult delivers to it only when fileChooserCallback is
     * null, and then clears it.
     */
    protected ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser. It must receive exactly one value per request, so
     * handleFileChooserResult clears it after delivering, even when the result is null.
     */
    protected ValueCallback<Uri[]> fileChooserCallback;
    protected JavascriptHandler jsHandler;
    /**
     * Written from outside this class. On LoginEvent it gains uid and barHeight parameters and
     * becomes the page URL; on a successful request-33 result it is opened as a new page.
     */
    public String routerUrl;
    /**
     * Read only by the LoginEvent handler: 0 keeps the history after the reload, and any other
     * value clears it at the next page finish.
     */
    public int pageState = -1;
    /**
     * Makes the manual tenpay redirect on Android 4.4.3 and 4.4.4 happen only once per activity,
     * so the injected redirect page cannot loop.
     */
    boolean redirectFirst = true;
    private H5Params params;
    /**
     * Read from the "startType" extra. Value 1 hides the back image and turns the right text into
     * a close button.
     */
    private int startType = 0;
    /**
     * Status bar height in pixels, measured first in initDataAndEvent because every URL rewrite
     * appends it as the barHeight query value.
     */
    private int barHeight;
    private LinearLayout webContainer;
    /**
     * Set whenever a load should start a fresh history. The next onPageFinished clears the WebView
     * history and resets it, so Back cannot return to pages from before the reload.
     */
    private boolean clearHistoryPending = false;
    private LogoLoadingView loadingView;
    /**
     * createTime is stamped in onCreate. initDuration covers creation up to just before the first
     * load. loadDuration covers the first load start to the first onPageFinished, and both are
     * logged once.
     */
    private long loadStartTime = 0, createTime = 0L, initDuration = 0L, loadDuration = 0L;
    /**
     * pageFinished limits the timing log to the first finish. loadError keeps the loading view up
     * after a failure and makes a pull-to-refresh go back instead of reloading.
     */
    private boolean pageFinished = false, loadError = false;
    private Handler timeoutHandler = null;
    /**
     * Timeout delay in milliseconds and the Message.what used to post and remove it.
     * onTimeoutMessage does not check what, so only this message is expected on the handler.
     */
    private final int timeoutMillis = 15000, timeoutMessage = 4096;
    /**
     * Set when a share action needs login first. The LoginEvent handler clears it and finishes the
     * publish with publishUrl.
     */
    private boolean pendingLogin = false;
    private String publishUrl;
    private ShareMeditationDialog meditationDialog;
    private String shareCover;
    /**
     * The share payload last passed to showShareMenu. onShareRightClick reads its tracking JSON
     * and type when the share icon is tapped.
     */
    private PreviewModel.PreviewResource.PreviewResourceParams shareInfo;
    /**
     * Becomes true after the first commentList share tap and is never reset. Every later
     * showShareDialog call in this activity therefore builds the mini-program-disabled variant
     * when the dynamic service exists.
     */
    private boolean commentListShare;
    private ArticleDialogFragment articleDialog;
    /**
     * Blocks on Glide's future for the hit-test image URL, so it must run off the main thread;
     * onContextItemSelected runs it on the io scheduler. Load failures are printed and produce a
     * null bitmap.
     */
    private Bitmap loadImageBitmap(WebView.HitTestResult result) throws Exception {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(NewH5Activity.this).asBitmap().load(result.getExtra()).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Adds barHeight unless the URL already has it, choosing "&" or "?" from whether a query
     * exists. For example, with barHeight 72, a URL ending in /a becomes /a?barHeight=72 and one
     * ending in /a?b=1 becomes /a?b=1&barHeight=72. It then applies the hideNavBar flag or the
     * doctor-page rule to the title bar.
     */
    private String appendBarHeight(String originUrl) {
        String url = originUrl;
        if (!url.contains("barHeight")) {
            url += url.contains("?") ? "&barHeight=" + barHeight : "?barHeight=" + barHeight;
        }

        // hideNavBar=1 hides the title bar and hideNavBar=2 shows it. Both go through
        // runOnUiThread because this method also runs from WebView callbacks.
        if (url.contains("hideNavBar=1")) {
            hideTitleBarDelayed();
        } else if (url.contains("hideNavBar=2")) {
            showTitleBarDelayed();
        } else {
            // Applies only when no hideNavBar flag is present. For each prefix in
            // platform_doctorUrls, removing the prefix (replaceAll, so the prefix is read as a
            // regex) and cutting at "?" must leave a pure number. For prefix P and URL P123?x=1,
            // the remainder is 123, which parses, so barHeight is appended again and the title bar
            // is hidden.
            StringBuilder sb = new StringBuilder(url);
            for (String tmp : getResources().getStringArray(R.array.platform_doctorUrls)) {
                if (sb.toString().contains(tmp)) {
                    String idStr = sb.toString().replaceAll(tmp, "");
                    if (idStr.contains("?")) {
                        idStr = idStr.substring(0, idStr.indexOf("?"));
                    }
                    try {
                        // Non-numeric or empty remainders throw NumberFormatException. That
                        // exception is caught and printed, and the loop moves on to the next
                        // prefix without changing the URL.
                        Long.parseLong(idStr);
                        if (!idStr.contains("/")) {
                            // A trailing "?" is cut at the first "?" before appending. For
                            // example, P123? becomes P123 and then P123?barHeight=72 rather than
                            // ending in "?&".
                            if (sb.toString().endsWith("?")) {
                                sb = new StringBuilder(sb.substring(0, sb.indexOf("?")));
                            }
                            sb.append(sb.toString().contains("?") ? ("&barHeight=" + barHeight) : ("?barHeight=" + barHeight));
                            hideTitleBarDelayed();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            url = sb.toString();
        }
        return url;
    }
    /**
     * Does nothing until initTimeoutHandler has created the handler, which happens after init has
     * already started the first load.
     */
    private void startTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessage, timeoutMillis);
        }
    }
    /**
     * Removes any pending timeout message. It is called on every page finish and in onDestroy, so
     * a finished or destroyed page never switches to the empty state.
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(timeoutMessage);
        }
    }
    /**
     * Pages whose params control Back keep their existing title instead of taking the WebView page
     * title.
     */
    private void setTitleIfAllowed(String title) {
        if (!params.isControlBack()) {
            titleBar.setTitle(title);
        }
    }
    /**
     * For hosts containing nodeapi.sample it first appends the token suffix from the bridge. A URI
     * parse failure is printed and the unmodified URL still goes through appendBarHeight. Every
     * in-page http navigation passes through here before loadUrl.
     */
    private String processUrl(String url) {
        String originUrl = url;
        try {
            String host = Uri.parse(originUrl).getHost();
            if (!TextUtils.isEmpty(host)) {
                if (host.contains("nodeapi.sample")) {
                    originUrl = UrlSuffixHelper.getSuffix(originUrl, jsHandler.getToken());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appendBarHeight(originUrl);
    }
    /**
     * Rewrites old course detail links to the v2 path and writes the result, plus barHeight, back
     * into params, so later reloads and the retry button use it. A link under the fe-app-sampleapp
     * host keeps only the part from course/Detail onward and is rebuilt on a fixed test host if it
     * contains "test", or on a fixed production host otherwise.
     */
    private void normalizeCourseUrl() {
        String url = params.getUrl();
        if (!TextUtils.isEmpty(url) && url.contains("course/Detail/") && !url.contains("course/Detail/v2/")) {
            //统一改为详情页新版链接
            url = url.replace("course/Detail/", "course/Detail/v2/");
            if (url.contains("fe-app-sampleapp")) {
                String suffix = url.substring(url.indexOf("course/Detail"));
                if (url.contains("test")) {
                    url = "https://testnewm.sample.example/" + suffix;
                } else {
                    url = "https://m.sample.example/" + suffix;
                }
            }
        }
        url = appendBarHeight(url);
        params.setUrl(url);
    }
    /**
     * The router JSON extra is checked after the serialized params and wins when its "url" parses.
     * A JSONException leaves the serialized params, which may be null; initDataAndEvent handles
     * that case.
     */
    private void readIntentParams() {
        if (getIntent() != null) {
            params = (H5Params) getIntent().getSerializableExtra(EXTRA_H5_PARAMS);

            if (getIntent().hasExtra(EXTRA_ROUTER_PARAM)) {
                String paramsJson = getIntent().getStringExtra(EXTRA_ROUTER_PARAM);
                try {
                    JSONObject obj = new JSONObject(paramsJson);
                    params = new H5Params(obj.getString("url"), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Action 1 publishes the shared URL as a trend. If one-key login does not complete
     * immediately, pendingLogin defers the publish until a LoginEvent arrives.
     */
    private void onShareDialogAction(int action) {
        if (1 == action) {
            if (!ServiceLocator.instance.getUserService().loginByOneKeyLogin(this, true)) {
                pendingLogin = true;
            } else {
                publishArticle(publishUrl);
            }
        }
    }
    /**
     * Same rule as onShareDialogAction, used by the dialog from showShareDialogWithProgram.
     */
    private void onProgramShareDialogAction(int action) {
        if (1 == action) {
            if (!ServiceLocator.instance.getUserService().loginByOneKeyLogin(this, true)) {
                pendingLogin = true;
            } else {
                publishArticle(publishUrl);
            }
        }
    }
    /**
     * The params argument shadows the activity field, and when its share object exists it
     * overwrites the share title, description and cover. The dialog is chosen in order: image type
     * gives type 4 in base64 mode, a course id gives type 5, no dynamic service gives type 4,
     * otherwise a mini-program dialog that is disabled after a commentList share. Returns silently
     * when both purl and shareUrl are empty.
     */
    private void showShareDialog(String base64, PreviewModel.PreviewResource.PreviewResourceParams params) {
        if (TextUtils.isEmpty(purl)) {
            publishUrl = this.shareUrl;
        } else {
            publishUrl = purl;
        }

        if (TextUtils.isEmpty(publishUrl)) {
            return;
        }
        // The default description is applied only for image shares (non-empty base64) that have no
        // description of their own.
        if (!TextUtils.isEmpty(base64)) {
            if (TextUtils.isEmpty(shareDesc)) {
                shareDesc = "示例平台，温暖而有力地爱着你";
            }
        }
        YDLShareDialog dialog = null;
        String miniProgramPath = "";
        String miniProgramId = "";
        if (params != null && params.getShare() != null) {
            miniProgramPath = params.getShare().getMinProgramPath();
            miniProgramId = params.getShare().getMinProgramId();
            shareTitle = params.getShare().getTitle();
            shareDesc = params.getShare().getDesc();
            shareCover = params.getShare().getCover();
        }

        if (params != null && params.getShare() != null && "image".equals(params.getShare().getType())) {
            dialog = YDLShareDialog.Companion.createType4(this, shareTitle, shareUrl, shareDesc, shareCover);
            dialog.setBase64Mode(true);
        } else if (params != null && !TextUtils.isEmpty(params.getCourse_id())) {
            dialog = YDLShareDialog.Companion.createType5(this, shareTitle, shareUrl, shareDesc, shareCover);
        } else {
            if (!ServiceLocator.instance.hasService(IDynamicService.class)) {
                dialog = YDLShareDialog.Companion.createType4(this, shareTitle, shareUrl, shareDesc, shareCover);
            } else {
                if (commentListShare) {
                    dialog = YDLShareDialog.Companion.createMiniProgramDisabled(this, shareTitle, shareUrl, shareDesc, shareCover,
                            miniProgramPath, miniProgramId, false);
                } else {
                    dialog = YDLShareDialog.Companion.createMiniProgram(this, shareTitle, shareUrl,
                            shareDesc, shareCover, miniProgramPath, miniProgramId);
                }
            }
        }

        // Routes the dialog's action code to onShareDialogAction, which reads publishUrl as set at
        // the top of this method.
        dialog.setActionCallback(action -> onShareDialogAction(action));
        if (!TextUtils.isEmpty(base64)) {
            dialog.setBase64Data(base64);
        }
        // Share tracking is attached only when the title bar shows the fixed article-detail title.
        // Success and failure both send a "Share" event with the platform, the title plus the
        // articalParams extra, and a success flag.
        if ("文章详情".equals(titleBar.getTitle())) {
            dialog.setShareListener(new YDLShareDialog.ShareListener() {
                @Override
                public void onShareSuccess(@NotNull SHARE_MEDIA share_media) {
                    String articalParams = getIntent().getStringExtra("articalParams");
                    ActionTracker.getInstance().tracker()
                            .put("share_where", share_media.toString())
                            .put("share_what", shareTitle + "," + articalParams)
                            .putBoolean("share_succeed", Boolean.TRUE)
                            .send("Share");
                }

                @Override
                public void onShareError(@NotNull SHARE_MEDIA share_media, @NotNull Throwable throwable) {
                    String articalParams = getIntent().getStringExtra("articalParams");
                    ActionTracker.getInstance().tracker()
                            .put("share_where", share_media.toString())
                            .put("share_what", shareTitle + "," + articalParams)
                            .putBoolean("share_succeed", Boolean.FALSE)
                            .send("Share");
                }
            });
        }

        // Shown through the framework fragment manager with the tag "lose".
        // showShareDialogWithProgram uses the same tag.
        dialog.show(getFragmentManager(), "lose");
    }
    /**
     * Used when the page sends top-level share fields without a share object. Unlike
     * showShareDialog, it does not overwrite the share fields from params, and it offers a
     * mini-program share only when both path and id are non-empty, falling back to the default
     * dialog otherwise.
     */
    private void showShareDialogWithProgram(String base64, PreviewModel.PreviewResource.PreviewResourceParams params) {
        if (TextUtils.isEmpty(purl)) {
            publishUrl = this.shareUrl;
        } else {
            publishUrl = purl;
        }

        if (TextUtils.isEmpty(publishUrl)) {
            return;
        }

        if (!TextUtils.isEmpty(base64)) {
            if (TextUtils.isEmpty(shareDesc)) {
                shareDesc = "示例平台，温暖而有力地爱着你";
            }
        }
        YDLShareDialog dialog = null;
        String miniProgramPath = "";
        String miniProgramId = "";
        if (params != null && params.getShare() != null) {
            miniProgramPath = params.getShare().getMinProgramPath();
            miniProgramId = params.getShare().getMinProgramId();
        }

        if (params != null && params.getShare() != null && "image".equals(params.getShare().getType())) {
            dialog = YDLShareDialog.Companion.createType4(this, shareTitle, shareUrl, shareDesc, shareCover);
            dialog.setBase64Mode(true);
        } else if (params != null && !TextUtils.isEmpty(params.getCourse_id())) {
            dialog = YDLShareDialog.Companion.createType5(this, shareTitle, shareUrl, shareDesc, shareCover);
        } else {
            if (!ServiceLocator.instance.hasService(IDynamicService.class)) {
                dialog = YDLShareDialog.Companion.createType4(this, shareTitle, shareUrl, shareDesc, shareCover);
            } else {
                if (commentListShare) {
                    dialog = YDLShareDialog.Companion.createMiniProgramDisabled(this, shareTitle, shareUrl, shareDesc, shareCover,
                            miniProgramPath, miniProgramId, false);
                } else {
                    if (!TextUtils.isEmpty(miniProgramPath) && !TextUtils.isEmpty(miniProgramId)) {
                        dialog = YDLShareDialog.Companion.createMiniProgram(this, shareTitle, shareUrl,
                                shareDesc, shareCover, miniProgramPath, miniProgramId);
                    } else {
                        dialog = YDLShareDialog.Companion.createDefault(this, shareTitle, shareUrl,
                                shareDesc, shareCover);
                    }
                }
            }
        }

        dialog.setActionCallback(action -> onProgramShareDialogAction(action));
        if (!TextUtils.isEmpty(base64)) {
            dialog.setBase64Data(base64);
        }

        if ("文章详情".equals(titleBar.getTitle())) {
            dialog.setShareListener(new YDLShareDialog.ShareListener() {
                @Override
                public void onShareSuccess(@NotNull SHARE_MEDIA share_media) {
                    String articalParams = getIntent().getStringExtra("articalParams");
                    ActionTracker.getInstance().tracker()
                            .put("share_where", share_media.toString())
                            .put("share_what", shareTitle + "," + articalParams)
                            .putBoolean("share_succeed", Boolean.TRUE)
                            .send("Share");
                }

                @Override
                public void onShareError(@NotNull SHARE_MEDIA share_media, @NotNull Throwable throwable) {
                    String articalParams = getIntent().getStringExtra("articalParams");
                    ActionTracker.getInstance().tracker()
                            .put("share_where", share_media.toString())
                            .put("share_what", shareTitle + "," + articalParams)
                            .putBoolean("share_succeed", Boolean.FALSE)
                            .send("Share");
                }
            });
        }

        dialog.show(getFragmentManager(), "lose");
    }
    private void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }
    /**
     * Posts to the refresh layout so that calls from the JavaScript bridge thread apply the change
     * on the view's thread.
     */
    public void setRefreshEnabledOnMain(boolean enabled) {
        refreshLayout.post(() -> setRefreshEnabled(enabled));
    }
    /**
     * Returns a tri-state result: true means the URL was handled and the WebView must not load it,
     * false lets the WebView load it, and null means the URL is not special so
     * shouldOverrideUrlLoading continues its own checks. The container padding is reset on every
     * navigation, and only Alipay-like URLs add barHeight top padding.
     */
    private Boolean handleSpecialScheme(WebView webView, String url) {
        webContainer.setPadding(0, 0, 0, 0);
        // Even when no app can open the weixin URL, it returns true after the toast, so the
        // WebView never tries to load the scheme itself.
        if (url.startsWith("weixin://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (Exception e) {
                ToastUtils2.showToast("该手机没有安装微信");
                return true;
            }
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) { //支付宝处理
            webContainer.setPadding(0, barHeight, 0, 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                }
            }
            return false;
        } else if (url.startsWith("hiapplink://com.huawei.appmarket") && url.contains("appId=YOUR_HUAWEI_APP_ID")) { //跳转华为应用市场
            Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
            intent.setPackage("com.huawei.appmarket");
            intent.putExtra("appId", "YOUR_HUAWEI_APP_ID");
            // 通过resolveActivity方法检查是否有支持该intent启动的activity
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                }
            }
            return false;
        } else if (url.contains("wx.tenpay.com")) { //微信H5处理
            //分割出来真实的referer
            Uri uri = Uri.parse(url);
            // A missing redirect_url is logged and the navigation is consumed with nothing loaded.
            String redirectUrlStr = uri.getQueryParameter("redirect_url");
            if (redirectUrlStr == null) {
                LogUtils.warn("redirectUrlStr is null");
                return true;
            }
            Uri redirectUri = Uri.parse(redirectUrlStr);
            String realRefererStr = redirectUri.getScheme() + "://" + redirectUri.getHost();
            String release = Build.VERSION.RELEASE;
            // On these two releases, the first match loads a small script page whose base URL is
            // the referer origin, and that script navigates to the payment URL. Every match,
            // including that one, returns false.
            if ("4.4.3".equals(release) || "4.4.4".equals(release)) {
                if (redirectFirst) {
                    //通过手动拼接的html来实现
                    String redirectHtml = "<script>window.location.href=\"" + url + "\";</script>";
                    //需要重新加载以下，利用loadDataWithBaseURL来实现
                    webView.loadDataWithBaseURL(realRefererStr, redirectHtml, "text/html", "utf-8", null);
                    redirectFirst = false;
                }
                return false;
            }
            //拼装成一个HashMap
            HashMap<String, String> extraHeaders = new HashMap<>(1);
            //设置referer
            extraHeaders.put("Referer", realRefererStr);
            //访问一个外部URL
            webView.loadUrl(url, extraHeaders);
            return true;
        } else if (url.contains("alipay")) {
            webContainer.setPadding(0, barHeight, 0, 0);
            return false;
        }
        return null;
    }
    /**
     * The status view stays visible in close mode (leftMode == LEFT_MODE_CLOSE), so hiding the
     * title bar never removes it on those pages.
     */
    private void hideTitleBarNow() {
        titleBar.setVisibility(View.GONE);
        if (null != getStatusView() && leftMode != LEFT_MODE_CLOSE)
            getStatusView().setVisibility(View.GONE);
    }
    private void showTitleBarNow() {
        titleBar.setVisibility(View.VISIBLE);
        if (null != getStatusView())
            getStatusView().setVisibility(View.VISIBLE);
    }
    /**
     * Called from appendBarHeight, which runs on bridge and WebView callback threads, so the
     * visibility change is moved to the UI thread.
     */
    public void hideTitleBarDelayed() {
        runOnUiThread(() -> hideTitleBarNow());
    }
    public void showTitleBarDelayed() {
        runOnUiThread(() -> showTitleBarNow());
    }
    /**
     * Runs before the null-params check in initDataAndEvent, so each refresh rule tests for null.
     * controlBack pages never refresh, downRefresh values other than -1 enable it only when equal
     * to 1, and the default is enabled. The WebView is registered for the image-saving context
     * menu.
     */
    private void initView() {
        //初始化标题栏
        titleBar = findViewById(R.id.tb_title);
        titleCoverView = findViewById(R.id.tb_title_cover_v);
        titleBar.setPaddingLeft(10);
        //初始化webView
        webView = findViewById(R.id.wv_content);
        backgroundView = findViewById(R.id.iv_background);
        refreshLayout = findViewById(R.id.store_house_ptr_frame);
        safeTipView = findViewById(R.id.safe_tip_view);
        if (null != params && params.isControlBack()) {
            refreshLayout.setEnabled(false);
        } else if (null != params && params.getDownRefresh() != -1) {
            refreshLayout.setEnabled(params.getDownRefresh() == 1);
        } else {
            refreshLayout.setEnabled(true);
        }
        registerForContextMenu(webView);
    }
    private void hideTitleCover() {
        titleCoverView.setVisibility(View.GONE);
    }
    private void showTitleCover() {
        titleCoverView.setVisibility(View.VISIBLE);
    }
    private void saveImage(Bitmap bmp) throws Exception {
        ImageSaver.save(NewH5Activity.this, bmp);
    }
    /**
     * A splash page always opens the main screen. Otherwise the main screen opens only when this
     * is the last activity on the stack, so finishing never leaves the app with nothing to show.
     */
    private void onBackClick(View view) {
        if (params.isSplash()) {
            ServiceLocator.instance.openMainActivity(NewH5Activity.this);
            this.finish();
        } else {
            if (ActivityStack.instance.getDefault().getActivities().size() == 1) {
                ServiceLocator.instance.openMainActivity(NewH5Activity.this);
            }
            this.finish();
        }
    }
    /**
     * Installed by updateLeftButton("top") when the WebView has history.
     */
    private void onBackWebClick(View v) {
        webView.goBack();
    }
    private void onMoreClick(View v) {
        showMoreMenu();
    }
    /**
     * The header is both the layout's header view and its UI handler, so it animates with pull
     * progress. This activity supplies the pull rules as the PtrHandler.
     */
    private void initRefreshHeader() {
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(new int[]{ContextCompat.getColor(this, R.color.platform_main_theme)});
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int dis = (int) getResources().getDimension(R.dimen.platform_default_dis_size);
        header.setPadding(0, dis, 0, dis);
        header.setPtrFrameLayout(refreshLayout);

        refreshLayout.setHeaderView(header);
        refreshLayout.setPtrHandler(this);
        refreshLayout.addPtrUIHandler(header);
    }
    /**
     * The WebView is made transparent so the loading view and background show through it. The
     * retry action clears loadError, restarts the timeout, shows the container again and reloads
     * params' URL with a history clear pending.
     */
    private void initLoadingView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);

        loadingView = findViewById(R.id.v_loading);
        loadingView.setListener(new LogoLoadingView.LoadingActionListener() {
            @Override
            public void onResetClick() {
                loadError = false;
                startTimeout();
                webContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showState(LogoLoadingView.TYPE_LOADING, null);
                loadUrl(params.getUrl()); //重新加载
                clearHistoryPending = true;
            }
            @Override
            public void onBackClick() {
                NewH5Activity.this.finish();
            }
        });
    }
    /**
     * clearAll clears cache and history and reloads the original URL. A target URL clears them and
     * loads that URL. Otherwise the original URL is reloaded; the last two cases also clear the
     * history at the next finish.
     */
    public void onEvent(LoginSuccessEvent event) {
        if (event.clearAll) {
            webView.clearCache(true);
            webView.clearHistory();
            loadUrl(params.getUrl());
        } else if (!TextUtils.isEmpty(event.targetUrl)) {
            webView.clearCache(true);
            webView.clearHistory();
            loadUrl(event.targetUrl);
            clearHistoryPending = true;
        } else {
            loadUrl(params.getUrl());
            clearHistoryPending = true;
        }
    }
    /**
     * Needs params, jsHandler and the views already set, because it reads params throughout,
     * registers jsHandler with the page and starts the first load. It records initDuration, runs
     * the cleaner, then stamps loadStartTime right before loadUrl, so loadDuration measures only
     * the page load.
     */
    @SuppressLint({"WrongConstant", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    void init() {
        purl = getIntent().getStringExtra("purl");
        if (params.isShowMenu()) {
            titleBar.setRightImageListener(v -> onMoreClick(v));
            titleBar.setRightImageLeftMargin();
        } else {
            titleBar.resetRightImageMargin();
        }

        // The share icon appears only when the intent's share data carries a share URL. The other
        // share fields are copied along with it for later dialogs.
        if (params.getShareData() != null && params.getShareData().getShare_url() != null) {
            shareUrl = params.getShareData().getShare_url();
            shareTitle = params.getShareData().getTitle();
            shareDesc = params.getShareData().getDesc();
            shareCover = params.getShareData().getCover();
            showShareIcon();
        }

        if (!TextUtils.isEmpty(params.getTitle())) {
            // With showUrlTitle the fixed title is skipped here, so the page title can take over.
            if (!params.getShowUrlTitle()) {
                titleBar.setTitle(params.getTitle());
            }
        }

        titleBar.setImage(ContextCompat.getDrawable(this, R.drawable.web_common_back));

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // GBK becomes the default encoding for pages that do not declare their own charset.
        ws.setDefaultTextEncodingName("GBK");
        ws.setDomStorageEnabled(true);
        File cacheDir = CacheUtils.instance.getCacheDirectory(getApplicationContext());
        String path = "";
        if (cacheDir != null) {
            path = cacheDir.getAbsolutePath();
        }
        ws.setAppCachePath(path);
        ws.setAllowFileAccessFromFileURLs(true);

        ws.setAppCacheEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setBlockNetworkImage(false);

        // Only pages on these two hosts get the wide viewport, narrow columns and fit-to-screen
        // overview; others keep the default layout.
        if (params.getUrl().contains("l.sampleapp.example") || params.getUrl().contains("l.sample.example")) {
            ws.setUseWideViewPort(true); //将图片调整到适合webview的大小
            ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //支持内容重新布局
            ws.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        }

        // The X5 settings take the int constant from android.webkit, so pages over https can still
        // load http resources.
        ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        titleBar.setImageListener(view -> onCloseNavClick(view));
        // startType 1 leaves the back image as it is; initDataAndEvent hides it after init
        // returns.
        if (startType != 1) {
            titleBar.setImageVis(1);
        }
        //添加js接口
        webView.addJavascriptInterface(jsHandler, "javascriptHandler");
        //处理js等事件
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the progress bar is hidden. Below 100 it is shown again if hidden and
                // updated, so a new load after a finished one brings it back.
                if (newProgress == 100) {
                    webView.getProgressbar().setVisibility(View.GONE);
                } else {
                    if (webView.getProgressbar().getVisibility() == View.GONE) {
                        webView.getProgressbar().setVisibility(View.VISIBLE);
                    }
                    webView.getProgressbar().setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 要么在这里面设置头部导航标题
                super.onReceivedTitle(view, title);
                // The page title reaches the title bar only when params has no fixed title. The
                // WebView always keeps the title for later reads by setTitleIfAllowed.
                if (TextUtils.isEmpty(params.getTitle())) {
                    titleBar.setTitle(title);
                }
                webView.setTitle(title);
                // The order-list page title turns on the safe tip at the "orderList" location.
                // onResume refreshes it again for the same title.
                if ("我的订单".equals(title)) {
                    safeTipView.setVisibility(View.VISIBLE);
                    safeTipView.updateVisibility();
                    safeTipView.setLocation("orderList");
                }
                // A title containing 404, 500 or Error is reported as a page error with its URL.
                // These are substring checks, so any title containing those characters matches.
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    AgoraLogger.LogReporter.getInstance().report("Web", "页面错误 : url:" + view.getUrl() + "title:" + title);
                }
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app owns this callback and must answer it once.
                // handleFileChooserResult does that after the picker returns.
                fileChooserCallback = filePathCallback;
                NewH5Activity.this.openFileChooser();
                return true;
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // showUrlTitle pages get a client whose finish delegates the left button to
        // updateLeftButton("top") and that also handles baidumap and market links. The other
        // client sets up the left button inline. Both share the same timing, error and SSL
        // handling.
        if (params.getShowUrlTitle()) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Only the first finish records loadDuration, so later navigations do not
                    // overwrite the startup measurement.
                    if (!pageFinished) {
                        pageFinished = true;
                        loadDuration = System.currentTimeMillis() - loadStartTime;
                        LogUtils.warn("initDuration:" + initDuration + ",loadDuration:" + loadDuration);
                    }

                    // Clearing here, after the marked load has finished, is what drops the older
                    // entries. Clearing before the load would leave the page that was current at
                    // that moment.
                    if (clearHistoryPending) {
                        webView.clearHistory();
                        clearHistoryPending = false;
                    }

                    updateLeftButton("top");
                    // After an error the blank placeholder page also finishes, and skipping the
                    // hide keeps the empty-state view on screen.
                    if (!loadError) {
                        loadingView.setVisibility(View.GONE);
                    }
                    cancelTimeout();
                }
                @Override
                public void onReceivedError(WebView view, int statusCode, String description, String failingUrl) {
                    super.onReceivedError(view, statusCode, description, failingUrl);
                    AgoraLogger.LogReporter.getInstance().report("Web", "onReceivedError---- errorCode: " + statusCode + "----failingUrl:" + failingUrl);
                    LogUtils.warn("webviewErrorCode:"+statusCode+"description:"+description);
                    loadError = true;

                    titleBar.setTitle("加载中");
                    if (webView != null) {
                        webView.loadDataWithBaseURL(null, "<!doctype html>\n" +
                                "<html>\n" +
                                "<head>\n" +
                                "<meta charset=\"utf-8\">\n" +
                                "<title></title>\n" +
                                "</head>\n" +
                                "\n" +
                                "<body>\n" +
                                "\t<p></p>\n" +
                                "</body>\n<ml>", "text/html", "utf-8", null);
                    }
                    webContainer.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showState(LogoLoadingView.TYPE_EMPTY, "哎呦，网络开小差了");
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Boolean specialSchemeRet = handleSpecialScheme(view, url);
                    if (specialSchemeRet != null) {
                        return specialSchemeRet;
                    }
                    if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }else if (url.startsWith("tel://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                    }else if(!TextUtils.isEmpty(url) && url.startsWith("http")){
                        // startsWith("http") also covers https. The rewritten URL is loaded by
                        // this activity, and the method then returns true at the end.
                        loadUrl(processUrl(url));
                    } else if (url.startsWith("amapuri")) {
                        try {
                            Intent gaodeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(gaodeIntent);
                            return true;
                        } catch (Exception exception) {
                            ToastUtils2.showToast("请安装高德地图APP");
                            return false;
                        }
                    } else if (url.startsWith("baidumap")) {
                        try {
                            Intent baiduIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(baiduIntent);
                            return true;
                        } catch (Exception exception) {
                            ToastUtils2.showToast("请安装百度地图APP");
                            return false;
                        }
                    } else if (url.startsWith("market")) {
                        try {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(marketIntent);
                            return true;
                        } catch (Exception exception) {
                            return false;
                        }
                    } else{
                        // URLs the router cannot handle are still loaded in the WebView after the
                        // same rewriting as http links.
                        if (!Router.Companion.router(url)) {
                            loadUrl(processUrl(url));
                        }
                    }
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    handleSslError(sslErrorHandler);
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {
                // Used once a page has history: the back image steps back in the WebView, or
                // closes the page when no history is left.
                private void goBackOrFinish(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        NewH5Activity.this.finish();
                    }
                }
                // Opens the main screen before finishing when this is the last activity on the
                // stack, or when params asks for the URL title.
                private void onCloseClick(View v) {
                    if (NewH5Activity.this.params.getShowUrlTitle()) {
                        ServiceLocator.instance.openMainActivity(NewH5Activity.this);
                    } else if (ActivityStack.instance.getDefault().getActivities().size() == 1) {
                        ServiceLocator.instance.openMainActivity(NewH5Activity.this);
                    }
                    NewH5Activity.this.finish();
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!pageFinished) {
                        pageFinished = true;
                        loadDuration = System.currentTimeMillis() - loadStartTime;
                        LogUtils.warn("initDuration:" + initDuration + ",loadDuration:" + loadDuration);
                    }

                    if (clearHistoryPending) {
                        webView.clearHistory();
                        clearHistoryPending = false;
                    }

                    // With history, the left text reads close and the back image steps back.
                    // Without history, the default back image closes the page instead.
                    if (webView.canGoBack()) {
                        setTitleIfAllowed(webView.getTitle());
                        titleBar.setmLeftText("关闭");
                        titleBar.setImageListener(v -> goBackOrFinish(v));
                    } else {
                        titleBar.setImage(ContextCompat.getDrawable(NewH5Activity.this, R.drawable.web_common_back));
                        titleBar.setmLeftText("");
                        titleBar.setImageListener(v -> onCloseClick(v));
                    }
                    // Re-shows the back image after each finish unless startType 1 hid it.
                    if (startType != 1) {
                        titleBar.setImageVis(1);
                    }
                    if (!loadError) {
                        loadingView.setVisibility(View.GONE);
                    }
                    cancelTimeout();
                }
                @Override
                public void onReceivedError(WebView view, int statusCode, String description, String failingUrl) {
                    super.onReceivedError(view, statusCode, description, failingUrl);
                    AgoraLogger.LogReporter.getInstance().report("Web", "onReceivedError---- errorCode: " + statusCode + "----failingUrl:" + failingUrl);
                    titleBar.setTitle("加载中");
                    loadError = true;
                    if (webView != null) {
                        webView.loadDataWithBaseURL(null, "<!doctype html>\n" +
                                "<html>\n" +
                                "<head>\n" +
                                "<meta charset=\"utf-8\">\n" +
                                "<title></title>\n" +
                                "</head>\n" +
                                "\n" +
                                "<body>\n" +
                                "\t<p></p>\n" +
                                "</body>\n<ml>", "text/html", "utf-8", null);
                    }
                    webContainer.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.showState(LogoLoadingView.TYPE_EMPTY, "哎呦，网络开小差了");
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Same routing as the other client, minus the baidumap and market cases, which
                    // here fall through to the router.
                    Boolean specialSchemeRet = handleSpecialScheme(view, url);
                    if (specialSchemeRet != null) {
                        return specialSchemeRet;
                    }
                    if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }else if (url.startsWith("tel://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                    }else if(!TextUtils.isEmpty(url) && url.startsWith("http")){
                        loadUrl(processUrl(url));
                    }else if (url.startsWith("amapuri")) {
                        try {
                            Intent gaodeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(gaodeIntent);
                            return true;
                        } catch (Exception exception) {
                            ToastUtils2.showToast("请安装高德地图APP");
                            return false;
                        }
                    } else{
                        if (!Router.Companion.router(url)) {
                            loadUrl(processUrl(url));
                        }
                    }
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    handleSslError(sslErrorHandler);
                }
            });
        }
        // Downloads are not handled in the WebView; onDownloadStart gives http and https links to
        // an external viewer.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));

        // Measured after the clients are installed and just before the cleaner and first load, so
        // the WebView setup time counts as init.
        initDuration = System.currentTimeMillis() - createTime;
        new WebViewCleaner(this).clean();
        loadStartTime = System.currentTimeMillis();
        loadUrl(params.getUrl());
        LogUtils.info(params.getUrl());
        initRefreshHeader();
    }
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (null != url && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            startActivity(intent);
        }
    }
    private void onCloseNavClick(View view) {
        if (params.isSplash()) {
            ServiceLocator.instance.openMainActivity(NewH5Activity.this);
        } else {
            if (ActivityStack.instance.getDefault().getActivities().size() == 1) {
                ServiceLocator.instance.openMainActivity(NewH5Activity.this);
            }
        }
        this.finish();
    }
    @Override
    protected int layoutResId() {
        return R.layout.web_activity_h5_new;
    }
    /**
     * The order matters. barHeight must exist before the URL rewrites, views before the
     * null-params exit, and jsHandler before init, because init registers it and loadUrl reads its
     * token. A null params shows a toast and finishes before EventBus registration. webContainer,
     * the loading view and the timeout are set up only after init has started loading.
     */
    @Override
    protected void initDataAndEvent() {
        barHeight = StatusBarUtils.getStatusBarHeight(this);
        readIntentParams();

        // A missing tell_data extra becomes an empty TellData, so the bridge always receives an
        // object.
        TellData tellData = (TellData) getIntent().getSerializableExtra("tell_data");
        if (tellData == null) {
            tellData = new TellData();
        }

        initView();

        startType = getIntent().getIntExtra("startType", 0);
        String rightText = getIntent().getStringExtra("rightText");

        if (params == null) {
            ToastUtils2.showToast("参数错误");
            AgoraLogger.LogReporter.getInstance().report("Web", "参数错误 Params == null");
            finish();
            return;
        }

        normalizeCourseUrl();

        EventBus.getDefault().register(this);
        jsHandler = ServiceLocator.instance.getH5Service().getJavascripHandler(this, webView, tellData);
        init();

        // startType 1 hides the back image and left text and turns the right text into a close
        // button. Otherwise the right text is wired to the static share callback, but only if both
        // were supplied.
        if (startType == 1) {
            titleBar.setImageVis(0);
            titleBar.setLeftTextVisible(View.GONE);
            titleBar.setmRightText(rightText);
            titleBar.setOnRightTextClick((v, isClick) -> onRightTextCloseClick(v, isClick));
        } else if (!TextUtils.isEmpty(rightText) && shareCallback != null) {
            titleBar.setmRightText(rightText);
            titleBar.setOnRightTextClick((v, isClick) -> onRightTextClick(v, isClick));
        }
        webContainer = findViewById(R.id.ll_web_view);
        initLoadingView();
        initTimeoutHandler();
    }
    private void onRightTextCloseClick(View v, boolean isClick) {
        finish();
    }
    /**
     * Static, so it reads the shared callback set by the last startWithCallback call, which may
     * belong to a different launch.
     */
    private static void onRightTextClick(View v, boolean isClick) {
        shareCallback.onRightClick(v);
    }
    /**
     * Created on the UI thread, so the timeout message runs there. The first 15-second timeout
     * starts here, after the first load has begun.
     */
    private void initTimeoutHandler() {
        timeoutHandler = new Handler(msg -> onTimeoutMessage(msg));
        startTimeout();
    }
    private boolean onTimeoutMessage(Message msg) {
        // Shows the empty state only when the page is still below 100% progress. Returning false
        // leaves the message unconsumed.
        if (webView.getProgress() < 100) {
            webContainer.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showState(LogoLoadingView.TYPE_EMPTY, null);
        }
        return false;
    }
    /**
     * Passes startType and rightText for the close-button mode used by initDataAndEvent.
     */
    public static void start(Activity activity, H5Params params, int startType, String rightText) {
        if (activity == null) return;
        Intent intent = new Intent(activity, NewH5Activity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("rightText", rightText);
        intent.putExtra(EXTRA_H5_PARAMS, params);
        activity.startActivity(intent);
    }
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since starting an activity
     * from another context needs a task.
     */
    public static void launch(Context context, H5Params params) {
        if (context == null) return;
        Intent i = new Intent(context, NewH5Activity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(EXTRA_H5_PARAMS, params);
        context.startActivity(i);
    }
    /**
     * No new-task flag is added here, so a non-Activity context needs its own handling.
     */
    public static void startWithTellData(Context context, H5Params params, TellData tellData){
        if (context == null) return;
        Intent intent = new Intent(context, NewH5Activity.class);
        intent.putExtra(EXTRA_H5_PARAMS, params);
        intent.putExtra("tell_data", tellData);
        context.startActivity(intent);
    }
    private void loadScript(StringBuffer stringBuffer) {
        try {
            webView.loadUrl(stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The callback is stored statically before the start, so a later caller replaces it for every
     * instance still open.
     */
    public static void startWithCallback(Context context, H5Params params, String shareText, ShareCallback shareCallback) {
        if (context == null) return;
        NewH5Activity.shareCallback = shareCallback;
        Intent i = new Intent(context, NewH5Activity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("rightText", shareText);
        i.putExtra(EXTRA_H5_PARAMS, params);
        context.startActivity(i);
    }
    public static void startForResult(Activity activity, H5Params params, int requestCode) {
        if (activity == null) return;
        ServiceLocator.instance.getUserService().isLogin();
        Intent i = new Intent(activity, NewH5Activity.class);
        i.putExtra(EXTRA_H5_PARAMS, params);
        activity.startActivityForResult(i, requestCode);
    }
    /**
     * Combines the result request code with startType and right text, so a type-1 page can close
     * back into the caller's onActivityResult.
     */
    public static void startForResultWithType(Activity activity, H5Params params, int requestCode, int type, String rightText) {
        if (activity == null) return;
        Intent i = new Intent(activity, NewH5Activity.class);
        i.putExtra(EXTRA_H5_PARAMS, params);
        i.putExtra("startType", type);
        i.putExtra("rightText", rightText);
        activity.startActivityForResult(i, requestCode);
    }
    /**
     * Empty URLs are ignored. When params asks for a suffix, the token suffix is added here too,
     * so a nodeapi URL that already went through processUrl can be suffixed twice. Needs params
     * and jsHandler set.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;

        if (params.getSuffix()) {
            url = UrlSuffixHelper.getSuffix(url, jsHandler.getToken());
        }

        LogUtils.debug("loadUrl", url);
        webView.loadUrl(url);
        onUrlLoaded(url);
    }
    private void onUrlLoaded(String url) {
    }
    /**
     * A new popup is built for each tap and anchored to the top end of the window via the title
     * bar. Outside touches dismiss it, and focus lets Back close it.
     */
    public void showMoreMenu() {
        MoreClickView moreClickView = new MoreClickView(this, jsHandler);
        PopupWindow popupWindow = new PopupWindow(moreClickView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreClickView.setPopupWindow(popupWindow);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(titleBar, Gravity.TOP|Gravity.END, 0, 0);
    }

    /**
     * A Meditation share opens the meditation dialog. Any other share object sets purl and the
     * share fields and opens showShareDialog with its base64 image. Without a share object but
     * with a top-level share URL, the top-level fields go to showShareDialogWithProgram. When
     * neither is present nothing happens.
     */
    public void showShare(PreviewModel.PreviewResource.PreviewResourceParams params) {
        if (null != params && (null != params.getShare() || null != params.getShare_url())) {
            if (null != params.getShare()) {
                if ("Meditation".equals(params.getShare().getType())) {
                    shareUrl = params.getShare().getShare_url();
                    shareTitle = params.getShare().getTitle();
                    shareDesc = params.getShare().getDesc();
                    shareCover = params.getShare().getCover();
                    String miniProgramId = params.getShare().getMinProgramId();
                    String miniProgramPath = params.getShare().getMinProgramPath();
                    boolean isDarkMode = params.getShare().isDarkMode();

                    // A new dialog is built whenever the last one is not attached. When one is
                    // already showing, the show step is skipped, so repeated bridge calls never
                    // stack dialogs.
                    if (meditationDialog == null || !meditationDialog.isAdded()) {
                        meditationDialog =
                                ShareMeditationDialog.Companion.newInstance(isDarkMode,shareUrl, shareTitle, shareDesc, shareCover, miniProgramId, miniProgramPath);
                    }
                    if (!meditationDialog.isAdded()) {
                        meditationDialog.show(getSupportFragmentManager(), "share_meditation");
                    }
                } else {
                    purl = params.getShare().getUrl();
                    shareUrl = params.getShare().getShare_url();
                    shareTitle = params.getShare().getTitle();
                    shareDesc = params.getShare().getDesc();
                    shareCover = params.getShare().getCover();
                    LogUtils.info("title: " + shareTitle + " url: " + shareUrl + " desc: " + shareDesc + " cover: " + shareCover);
                    showShareDialog(params.getImageBase64(), params);
                }
            } else {
                purl = params.getUrl();
                shareUrl = params.getShare_url();
                shareTitle = params.getTitle();
                shareDesc = params.getDesc();
                shareCover = params.getCover();
                LogUtils.info("title: " + shareTitle + " url: " + shareUrl + " desc: " + shareDesc + " cover: " + shareCover);
                showShareDialogWithProgram(params.getImageBase64(), params);
            }
        }
    }
    /**
     * Also triggered by request 44 in onActivityResult. It leads to onRefreshBegin, as a manual
     * pull would.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * The color goes through Color.parseColor, for example "#FF0000", and alpha is a decimal from
     * 0 to 255, for example "128" for half transparency. Any parse failure leaves the background
     * unchanged without a message.
     */
    public void setFrameColorAndAlpha(String color, String alpha) {
        try {
            refreshLayout.setBackgroundColor(Color.parseColor(color));
            int alphaInt = Integer.valueOf(alpha);
            refreshLayout.getBackground().setAlpha(alphaInt);
        } catch (Exception e) {
        }
    }

    /**
     * With scene "top" only the title bar is updated, after each page finish. Any other scene, as
     * the Back key passes, performs the action. For example, Back with history goes one page back;
     * Back with no history finishes the page, reporting the payment-detail return first and
     * opening the main screen for splash pages.
     */
    public void updateLeftButton(String scene) {
        if (webView.canGoBack()) {
            titleBar.setmLeftText("关闭");
            titleBar.setLeftTextVisible(View.VISIBLE);
            if ("top".equals(scene)) {
                setTitleIfAllowed(webView.getTitle());
                titleBar.setImageListener(v -> onBackWebClick(v));
            } else {
                webView.goBack();
            }
        } else {
            titleBar.setImage(ContextCompat.getDrawable(NewH5Activity.this, R.drawable.web_common_back));
            titleBar.setmLeftText("");
            if ("top".equals(scene)) {
                setTitleIfAllowed(webView.getTitle());
                titleBar.setImageListener(v -> onBackClick(v));
            } else {
                if (params.getUrl() != null && params.getUrl().contains("user/payment/detail"))
                    Analytics.StatsReporter.reportPage("consult_order_pay_details_page|return_click");
                if (params.isSplash()) {
                    ServiceLocator.instance.openMainActivity(NewH5Activity.this);
                    finish();
                } else {
                    finish();
                }
            }
        }

        if (startType != 1)
            titleBar.setImageVis(1);
    }
    /**
     * Moves the bridge call onto the UI thread before changing the bottom color.
     */
    public void applyBottomColorOnMain(String color) {
        runOnUiThread(() -> applyBottomColor(color));
    }

    private void applyBottomColor(String color) {
        setBottomColor(color);
    }
    /**
     * Builds a "javascript:" URL and posts it to the WebView, so bridge-thread callers run the
     * script on the WebView's thread.
     */
    public void runJavascript(String name) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("javascript:").append(name);
        webView.post(() -> loadScript(stringBuffer));
    }

    /**
     * Returns the params URL as last rewritten, not the WebView's current address after in-page
     * navigation.
     */
    public String getCurrentUrl() {
        return params.getUrl();
    }

    public void closePage() {
        finish();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The 1800 ms delay lets the header animation play before completion and the reload.
        frame.postDelayed(() -> reloadOrGoBack(), 1800);
    }
    /**
     * After an error the current entry is the blank placeholder, so going back returns to the
     * failed page's predecessor instead of reloading the blank document.
     */
    private void reloadOrGoBack() {
        refreshLayout.refreshComplete();
        if (loadError) {
            loadError = false;
            webView.goBack();
        } else {
            webView.reload();
        }
    }
    public void closeSelf() {
        finish();
    }
    /**
     * Stores the share fields and the whole payload for onShareRightClick. The icon is installed
     * on the main looper because bridge calls arrive on another thread. A payload without a share
     * object is ignored.
     */
    public void showShareMenu(PreviewModel.PreviewResource.PreviewResourceParams params) {
        LogUtils.info("showShareMenu");
        if (null != params && null != params.getShare()) {
            LogUtils.info("params.getShare() not null");
            purl = params.getShare().getUrl();
            shareUrl = params.getShare().getShare_url();
            shareTitle = params.getShare().getTitle();
            shareDesc = params.getShare().getDesc();
            shareCover = params.getShare().getCover();
            shareInfo = params;
            LogUtils.info("title: " + shareTitle + " url: " + shareUrl + " desc: " + shareDesc + " cover: " + shareCover);

            new Handler(getMainLooper()).post(() -> {
                        showShareIcon();
                    }
            );

        }
    }

    /**
     * Close mode replaces both left click handlers with the exit dialog. If the title bar does not
     * exist yet, only the mode is stored, and Back and status-view behavior still follow it.
     */
    public void setLeftMode(int leftMode) {
        this.leftMode = leftMode;
        if (leftMode == LEFT_MODE_CLOSE && titleBar != null) {
            titleBar.setImageListener(view -> onLeftCloseClick(view));
            titleBar.setOnLeftTextClick((v, isClick) -> onLeftTextClick(v, isClick));
        }
    }

    private void onLeftCloseClick(View view) {
        // While the page intercepts Back, left clicks do nothing; otherwise they ask before
        // exiting.
        if (backIntercepted) {

        } else {
            showExitDialog();
        }
    }

    private void onLeftTextClick(View v, boolean isClick) {
        if (backIntercepted) {

        } else {
            showExitDialog();
        }
    }

    /**
     * Shows the cover over the title bar so its buttons are hidden while interception is on.
     * Called from the bridge and from the exit dialog's cancel, so the view change runs on the UI
     * thread.
     */
    public void setBackIntercepted() {
        backIntercepted = true;
        runOnUiThread(() -> showTitleCover());
    }

    public void clearBackIntercepted() {
        backIntercepted = false;
        runOnUiThread(() -> hideTitleCover());
    }

    /**
     * Uses a one-item Observable only to move the title update onto the main thread.
     */
    public void setTitleDelayed(String title) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> setTitleFromRx(title, integer));
    }

    private void setTitleFromRx(String title, Integer integer) throws Exception {
        titleBar.setTitle(title);
    }

    @Override
    public void finish() {
        // Cookies are synced after finishing, so session changes made by the page are persisted
        // for the next WebView.
        super.finish();
        CookieSyncManager.createInstance(NewH5Activity.this);
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * The dialog is created once, titled with the given URL or with the page title when none is
     * given, and reused. A second call while it is showing does not add it again.
     */
    public void showArticleComment(String url) {
        if (articleDialog == null) {
            String title = url == null ? webView.getTitle() : url;
            articleDialog = ArticleDialogFragment.create(title);
            articleDialog.setOnCommentListener(commentStr -> sendComment(commentStr));
        }
        if (articleDialog != null && !articleDialog.isAdded()) {
            articleDialog.show(getSupportFragmentManager(), "article_comment");
        }
    }

    private void sendComment(String commentStr) {
        // JSONObject.quote turns the text into a valid JavaScript string literal. For example, the
        // input a"b becomes sendComment("a\"b"), so quotes in a comment cannot break the script.
        String script = "sendComment(" + JSONObject.quote(commentStr) + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }

    /**
     * Sentinel mode that the page sets through setLeftMode. It routes Back and left clicks to the
     * exit dialog and keeps the status view visible.
     */
    private final int LEFT_MODE_CLOSE = 1000001;
    private int leftMode = -1;
    private ExitConfirmDialog exitDialog = null;
    private boolean backIntercepted = false;

    /**
     * Built lazily once and reused. Cancel turns on back interception, which also shows the title
     * cover, then dismisses. Confirm finishes the page.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitConfirmDialog(this, new ExitConfirmDialog.ExitListener() {
                @Override
                public void onSure() {
                    NewH5Activity.this.finish();
                }

                @Override
                public void onCancel() {
                    setBackIntercepted();
                    exitDialog.dismiss();
                }
            }).setTitle("你确定要退出测试吗？")
                    .setDescription("98%的人都说结果很有用哦")
                    .setSureText("退出")
                    .setCancelText("继续测试");
        }

        exitDialog.show();
    }

    /**
     * Only images are offered, wrapped in a system chooser. The result comes back under
     * REQUEST_CODE_FILE_CHOOSER.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * Multiple selections come from ClipData, but a single data string, when present, replaces
     * that array. For example, a three-item clip with no data string yields three URIs. A cancel
     * or missing intent delivers null, which still completes the WebView request.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || fileChooserCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }

            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }
        fileChooserCallback.onReceiveValue(result);
        fileChooserCallback = null;
    }

    /**
     * File picker results go to whichever callback is pending. Request 33 with OK opens routerUrl
     * as a new page and closes this one. Request 55 with OK shows a toast and reloads, and request
     * 44 triggers a refresh. Every result is also forwarded to UMShareAPI so the share SDK
     * receives its own callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (uploadCallback == null && fileChooserCallback == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (fileChooserCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        } else if (requestCode == 33) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(routerUrl)) {
                    NewH5Activity.launch(this, new H5Params(routerUrl,""));
                }
                if (params.isSplash()) {
                    ServiceLocator.instance.openMainActivity(NewH5Activity.this);
                    finish();
                } else {
                    finish();
                }
            }
        } else if (requestCode == 55) {
            if (resultCode == RESULT_OK) {
                ToastUtils2.showToast(getString(R.string.platform_attend_course_success));
                webView.reload();
            }
        } else if (requestCode == 44) {
            autoRefresh();
        }
        UMShareAPI.get(NewH5Activity.this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Shared by both WebViewClient variants, so SSL errors get the same outcome in either title
     * mode.
     */
    private void handleSslError(SslErrorHandler sslErrorHandler) {
        // 证书校验失败时不继续加载
        sslErrorHandler.cancel();
    }

    @Override
    @SuppressLint("CheckResult")
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches the item by its visible title, as added in onCreateContextMenu. The hit test is
        // read on the UI thread, the bitmap is loaded on io, and it is saved back on the main
        // thread.
        if (item.getTitle().equals("保存图片")) {
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            Observable.fromCallable(() -> loadImageBitmap(hitTestResult)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> saveImage(bitmap), throwable -> throwable.printStackTrace());
        }
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stamped before super.onCreate, so initDuration includes everything the base class does
        // while creating the activity.
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // Plain images and linked images both offer the save item. Other hit types show no added
        // menu entries.
        switch (hitTestResult.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
                menu.add("保存图片");
                break;
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                menu.add("保存图片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the timeout first means no delayed message touches views after destruction.
        cancelTimeout();
        EventBus.getDefault().unregister(this);
        if(webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Close mode shows the exit dialog and returns false for the key.
            if (leftMode == LEFT_MODE_CLOSE) {
                showExitDialog();
                return false;
            } else if (params.getBackLimit() != null && params.getBackLimit() == H5Params.BackLimit.NEW_USER_PAGE) {
                ServiceLocator.get(IAppService.class).mainIntent(this);
                return true;
            } else {
                // controlBack pages finish on Back; updateLeftButton("key") then still runs with
                // the same history check.
                if (params.isControlBack()) {
                    finish();
                }
                updateLeftButton("key");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the order-list safe tip and the menu's unread icon, hides the background image,
     * and tells the page it is reappearing. The unread check failing only logs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ("我的订单".equals(titleBar.getTitle())) {
            safeTipView.updateVisibility();
        }
        if (params.isShowMenu()) {
            try {
                if (ServiceLocator.instance.getMessageService().isHasUnread()) {
                    titleBar.setImage_right(ContextCompat.getDrawable(this, R.drawable.web_common_notice_more_en));
                } else {
                    titleBar.setImage_right(ContextCompat.getDrawable(this, R.drawable.web_common_notice_more_un));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (backgroundView.getVisibility() == View.VISIBLE) {
            backgroundView.setVisibility(View.GONE);
        }

        scheduleViewAppear();
    }

    public void scheduleViewAppear() {
        // Posted so the script runs on the WebView's thread after the resume has finished.
        webView.post(() -> notifyViewAppear());
    }

    private void notifyViewAppear() {
        // Dispatches a DOM event named viewWillAppear on the page's document. The returned value
        // is ignored.
        webView.evaluateJavascript("var sendEvent = new Event('viewWillAppear'); document.dispatchEvent(sendEvent)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    public void postTrackEvent(int type, long eventId, int firstMode, int secondMode, String part, String position, String element, String channel, String thirdParam, int firstLevelEntry) {
        // The TrackEvent constructor takes firstLevelEntry fifth, before part, so the arguments
        // are reordered here.
        TrackEvent evt = new TrackEvent(type, eventId, firstMode, secondMode, firstLevelEntry, part, position, element, channel, thirdParam);
        EventBus.getDefault().post(evt);
    }

    public void onEvent(CommentRefreshEvent event) {
        // Reloads the original URL and clears the history at the next finish, so the comment list
        // starts fresh.
        loadUrl(params.getUrl());
        clearHistoryPending = true;
    }

    /**
     * When a routerUrl exists, the login uid is added or replaced and barHeight is appended if
     * missing, then the result becomes the page URL. For example, with no query, uid 7 and
     * barHeight 72, routerUrl becomes routerUrl?uid=7&barHeight=72. With an existing uid, the
     * query is rebuilt from the parsed map with the new value.
     */
    public void onEvent(LoginEvent event) {
        if (!TextUtils.isEmpty(routerUrl)) {
            if (!TextUtils.isEmpty(event.getUid())) {
                String routeUrlParam = "uid=" + event.getUid();
                if (TextUtils.isEmpty(URI.create(routerUrl).getQuery())) {
                    routerUrl += "?" + routeUrlParam;
                } else {
                    Map query = UrlUtils.parseParams(routerUrl);
                    if (query != null && query.containsKey("uid")) {
                        query.put("uid", event.getUid());
                        routerUrl = routerUrl.substring(0, routerUrl.indexOf("?")) + "?" + UrlUtils.buildQuery(query);
                    } else {
                        routerUrl += "&" + routeUrlParam;
                    }
                }
            }
            if (!routerUrl.contains("barHeight")) {
                routerUrl += routerUrl.contains("?") ? "&barHeight=" + barHeight : "?barHeight=" + barHeight;
            }
            params.setUrl(routerUrl);
        }

        loadUrl(params.getUrl());
        // pageState 0 keeps the existing history after this reload, and any other state clears it
        // at the next finish.
        if (pageState == 0) {
            clearHistoryPending = false;
        } else {
            clearHistoryPending = true;
        }
        // Finishes a publish that waited for login in onShareDialogAction.
        if (pendingLogin) {
            pendingLogin = false;
            publishArticle(publishUrl);
        }
    }

    @Override
    @NotNull
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    private void publishArticle(String url) {
        // Publishes using the current shareCover and shareTitle, which the latest share call may
        // have overwritten.
        startActivity(ServiceLocator.instance.getTrendService().publishTrendIntent(this, url, shareCover, shareTitle));
    }
    /**
     * Replaces the right icon and its click handler, so the share handler takes over from any
     * right-text action set earlier.
     */
    private void showShareIcon() {
        titleBar.setRightIcon(ContextCompat.getDrawable(NewH5Activity.this, R.drawable.web_common_share));
        titleBar.setOnRightTextClick((v, isClick) -> onShareRightClick(v, isClick));
        LogUtils.info("setSeccessful");
    }

    /**
     * When the stored share carries a tracking JSON, its event id and fields are sent. A malformed
     * JSON leaves empty values, which are still sent. Evaluation and wiki shares also send a
     * common_click with an id-based or page-level part.
     */
    private void onShareRightClick(View v, boolean isClick) {
        JSONObject obj;
        String element = "";
        String eventId;
        String part;
        String position = "";


        PreviewModel.PreviewResource.PreviewResourceParams info = this.shareInfo;
        ShareData share = null;
        if (null != info) {
            share = info.getShare();
        }
        if (null != share) {
            if (!TextUtils.isEmpty(share.getTrack())){
                eventId = "";
                part = "";
                try {
                    obj = new JSONObject(share.getTrack());
                    eventId = obj.optString("event_id");
                    part = obj.optString("part");
                    position = obj.optString("position");
                    element = obj.optString("element");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("part", part);
                map.put("position", position);
                map.put("element", element);
                EventTracker.onEvent(eventId, map);
            }

            if (null != share && "evaluation".equals(share.getType())) {
                HashMap map = new HashMap();
                map.put("part", "test_detail_" + share.getId());
                map.put("position", "top_column");
                map.put("element", "share");
                EventTracker.onEvent("common_click", map);
            } else if (null != share && "wiki".equals(share.getType())) {
                if (share.getId() != null && !share.getId().isEmpty()) {
                    HashMap map = new HashMap();
                    map.put("part", "psy_encyclopedia_detail_" + share.getId());
                    map.put("position", "top_column");
                    map.put("element", "share");
                    EventTracker.onEvent("common_click", map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("part", "psy_encyclopedia_page");
                    map.put("position", "top_column");
                    map.put("element", "share");
                    EventTracker.onEvent("common_click", map);
                }
            }

        }
        // A commentList share passes its image and payload and latches commentListShare. Any other
        // tap opens the generic dialog with the current share fields and no payload, which skips
        // the image, course and mini-program-path choices.
        if (share != null && "commentList".equals(share.getType())) {
            commentListShare = true;
            Analytics.StatsReporter.reportEvent("experts_comment_list_page", "comment_share_click");

            showShareDialog(share.getImageBase64(), shareInfo);
        } else {
            showShareDialog(null, null);
        }
    }
}
