/*
 * Empty subclass; all behaviour comes from WXCallbackActivity in the social SDK.
 */
package com.welreno.user.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity  {

}
