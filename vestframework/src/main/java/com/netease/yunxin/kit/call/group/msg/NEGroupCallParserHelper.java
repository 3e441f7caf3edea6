/*
 * Parses a message string as JSON and reads one boolean flag from it; it returns false for empty
 * input and for any parse failure, because every throwable is swallowed.
 */
package com.netease.yunxin.kit.call.group.msg;

import android.text.TextUtils;

import org.json.JSONObject;

public final class NEGroupCallParserHelper {

  //callKit 消息
  public static boolean processMsgFromCallKit(String msg){
    if (TextUtils.isEmpty(msg)) return false;
    boolean result = false;
    try {
      JSONObject json = new JSONObject(msg);
      result = json.optBoolean("",false);
    }catch (Throwable ignore){}
    return result;
  }
}
