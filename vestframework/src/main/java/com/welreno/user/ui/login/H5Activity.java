/*
 * Shows a web page in a WebView, picked by the boolean extra that launch stores under
 * PRIVACY_EXTRA_KEY: true and false each select a pair of pages, a bundled asset page used when
 * NetworkUtils reports no connection and a remote page otherwise. Links open inside the same
 * WebView, and both the close icon and the back key finish with a slide-out-to-bottom exit
 * animation.
 */
package com.welreno.user.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.obtenia.ydlcommon.base.BaseActivity;
import com.obtenia.ydlcommon.data.AppDataStore;
import com.welreno.user.R;

import com.obtenia.ydlcommon.bean.StatusViewOptions;

import org.jetbrains.annotations.NotNull;

public class H5Activity extends BaseActivity {

    private static final String PRIVACY_EXTRA_KEY = "intent_privacy";


    private void onCloseClicked(View view) {
        finish();
        overridePendingTransition(0, R.anim.platform_slide_out_to_bottom);
    }

    /**
     * The context should be an Activity, because no FLAG_ACTIVITY_NEW_TASK is added to the Intent.
     */
    public static void launch(Context context,boolean isPrivacy){
        Intent intent=new Intent(context,H5Activity.class);
        intent.putExtra(PRIVACY_EXTRA_KEY,isPrivacy);
        context.startActivity(intent);
    }

    @Override
    protected void initDataAndEvent() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        ((ImageView) findViewById(R.id.iv_pop)).setOnClickListener(this::onCloseClicked);

        // Loading each requested url in this view keeps navigation and its history inside the
        // activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;// 返回false  用系统浏览器打开  返回true 用我们自己的浏览器打开
            }
        });

        // Scripts and DOM storage are switched on for the remote pages; LOAD_DEFAULT follows
        // normal HTTP cache rules.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);


        // A missing extra reads as false and takes the else branch.
        if(getIntent().getBooleanExtra(PRIVACY_EXTRA_KEY,false)){

            AppDataStore.INSTANCE.getRam().getChannelName();

            // When NetworkUtils.isConnected() is false the bundled asset page is shown, so the page still
            // opens offline.
            if (!NetworkUtils.isConnected()) {
                webView.loadUrl("file:///android_asset/html/yinsi.html");
            } else {
                webView.loadUrl("https://m.company.example/Protol/yinsi/shdh");
            }

        }else {
            if (!NetworkUtils.isConnected()) {
                webView.loadUrl("file:///android_asset/html/sdkuserprotol.html");
            } else {
                webView.loadUrl("https://h5.company.example/SDUserProtol");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen at once rather than stepping back through
        // WebView history.
        finish();
        overridePendingTransition(0, R.anim.platform_slide_out_to_bottom);
    }

    @NotNull
    @Override
    public StatusViewOptions getStatusViewOptions() {
        return new StatusViewOptions(true, true);
    }

    @Override
    protected int layoutResId() {
        return R.layout.user_activity_h5;
    }

}
