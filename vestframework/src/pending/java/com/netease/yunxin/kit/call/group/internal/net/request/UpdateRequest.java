/*
 * Changes one member's state in a call with PUT. The account id and the new state go into the
 * path; the reason, and the uid when it is positive, go into the body.
 */
package com.netease.yunxin.kit.call.group.internal.net.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateRequest extends BaseRequest{

  public String callId;
  public String userAccId;
  //自己是否要传
  public long userRtcUid;
  public String state;
  public String reason;


  public UpdateRequest(String callId,String userAccId,long userRtcUid,String state,String reason){
    super();
    this.callId = callId;
    this.userAccId = userAccId;
    this.userRtcUid = userRtcUid;
    this.state = state;
    this.reason = reason;
  }


  @Override
  public Map<String, Object> prepareForBodyWithMap() {
    Map<String,Object> body = new HashMap<>();
    // The uid is added only when it is positive.
    if (userRtcUid > 0){
      body.put("currentUserUid",userRtcUid);
    }
    // reason is put even when it is null; how a null is written depends on GsonUtils.
    body.put("reason",reason);
    return body;
  }

  @Override
  public String prepareForPath() {
    String path = "/scene/groupCall/"+appKey+"/call/";;
    if (!TextUtils.isEmpty(callId)){
      path += callId;
    }
    // For example, call id "c1", account "u1" and state "s" give
    // "/scene/groupCall/k/call/c1/member/u1/state/s" with app key "k".
    path += "/member/"+userAccId+"/state/"+state;
    return path;
  }



  @Override
  public int prepareForMethod() {
    return 2;
  }


  @Override
  public String toString() {
    return "UpdateRequest{" +
        "appKey='" + appKey + '\'' +
        ", callId='" + callId + '\'' +
        ", userAccId='" + userAccId + '\'' +
        ", userRtcUid=" + userRtcUid +
        ", state='" + state + '\'' +
        ", reason='" + reason + '\'' +
        '}';
  }
}
