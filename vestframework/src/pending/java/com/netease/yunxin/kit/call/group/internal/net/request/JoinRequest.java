/*
 * Joins the current user to an existing call with PUT. It sends the user's RTC uid and account id
 * to the call's "member/join" path.
 */
package com.netease.yunxin.kit.call.group.internal.net.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class JoinRequest extends BaseRequest{

  public String callId;
  public String accId;
  public long rtcUid;

  public JoinRequest(String callId,String accId,long rtcUid){
    super();
    this.callId = callId;
    this.accId = accId;
    this.rtcUid = rtcUid;
  }


  @Override
  public Map<String, Object> prepareForBodyWithMap() {
    Map<String,Object> body = new HashMap<>();
    // The uid is always sent, even when it is 0; CallRequest and UpdateRequest skip non-positive
    // uids.
    body.put("currentUserUid",rtcUid);
    body.put("currentUserAccId",accId);
    return body;
  }

  @Override
  public String prepareForPath() {
    // For example, app key "k" and call id "c1" give "/scene/groupCall/k/call/c1/member/join".
    String path = "/scene/groupCall/"+appKey+"/call/";;
    if (!TextUtils.isEmpty(callId)){
      path += callId;
    }
    path += "/member/join";
    return path;
  }



  @Override
  public int prepareForMethod() {
    return 2;
  }


  @Override
  public String toString() {
    return "JoinRequest{" +
        "appKey='" + appKey + '\'' +
        ", callId='" + callId + '\'' +
        ", accId='" + accId + '\'' +
        ", rtcUid=" + rtcUid +
        '}';
  }
}
