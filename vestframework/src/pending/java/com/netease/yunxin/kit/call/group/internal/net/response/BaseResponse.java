/*
 * Holds the result of a passthrough request: the transport code, any error, and the returned proxy
 * data. parse reads the server's own "code" from the JSON body into dataCode. isSuccessfull needs
 * transport code 200 and dataCode 0, so parse must run first; otherwise dataCode stays -1 and the
 * result is false.
 */
package com.netease.yunxin.kit.call.group.internal.net.response;

import android.text.TextUtils;

import com.netease.nimlib.sdk.passthrough.model.PassthroughProxyData;
import com.netease.yunxin.kit.alog.ALog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

  private static final String TAG = "BaseResponse";
  public final int code;
  public final Throwable error;
  public final PassthroughProxyData proxyData;

  //如果请求成功,这是服务器返回的信息
  public int dataCode = -1;



  /**
   * The constructor does not parse proxyData; a caller must pass it to parse for dataCode to be
   * set.
   */
  public BaseResponse(int code, Throwable error, PassthroughProxyData proxyData) {
    this.code = code;
    this.error = error;
    this.proxyData = proxyData;
  }

  public void parse(PassthroughProxyData data){
    // Null data or an empty body leaves dataCode at -1.
    if (data == null) return;
    String body = data.getBody();
    if (!TextUtils.isEmpty(body)){
      try {
        JSONObject json = new JSONObject(body);
        // optInt returns 0 when "code" is missing or not numeric. So a 200 response whose body has
        // no "code" counts as successful.
        dataCode = json.optInt("code");
      }catch (JSONException e){
        ALog.e(TAG,"parse error.",e);
      }
    }
  }

  /**
   * Builds a readable summary for logging: path, header, method and body, or an empty marker for
   * null data.
   */
  protected String getDataContent(PassthroughProxyData data){
    if (data == null) return "PassthroughProxyData{}";
    StringBuilder builder = new StringBuilder();
    builder.append("PassthroughProxyData{");
    builder.append("path:").append(data.getPath());
    builder.append(",header:").append(data.getHeader());
    builder.append(",method:").append(data.getMethod());
    builder.append(",body:").append(data.getBody());
    builder.append("}");
    return builder.toString();
  }


  public boolean isSuccessfull(){
    return code == 200 && dataCode == 0;
  }

  @Override
  public String toString() {
    return "BaseResponse{" +
        "code=" + code +
        ", error=" + error +
        ", proxyData=" + proxyData +
        ", dataCode=" + dataCode +
        '}';
  }
}
