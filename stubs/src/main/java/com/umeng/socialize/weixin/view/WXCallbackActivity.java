// Stand-in for the Umeng share SDK's WeChat callback page (com.umeng.umsdk:share-core, not served):
// WeChat hands its sign-in/share answers to this page; no WeChat app or SDK is here to answer, so it
// only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
