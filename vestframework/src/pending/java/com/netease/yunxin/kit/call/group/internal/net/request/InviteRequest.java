/*
 * Invites more members into an existing call with PUT. It sends the callee list and the current
 * user's account id to the call's "member/invite" path.
 */
package com.netease.yunxin.kit.call.group.internal.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class InviteRequest extends BaseRequest{

  public final List<String> calleeList = new ArrayList<>();

  public String callId;
  public String accId;

  /**
   * A null callee list throws NullPointerException; the entries are copied into calleeList.
   */
  public InviteRequest(String callId,String accId,List<String> callee){
    super();
    Objects.requireNonNull(callee);
    calleeList.addAll(callee);
    this.callId = callId;
    this.accId = accId;
  }


  @Override
  public Map<String, Object> prepareForBodyWithMap() {
    Map<String,Object> body = new HashMap<>();
    body.put("calleeList",calleeList);
    body.put("currentUserAccId",accId);
    return body;
  }

  @Override
  public String prepareForPath() {
    // For example, app key "k" and call id "c1" give "/scene/groupCall/k/call/c1/member/invite".
    String path = "/scene/groupCall/"+appKey+"/call/";;
    if (!TextUtils.isEmpty(callId)){
      path += callId;
    }
    path += "/member/invite";
    return path;
  }



  @Override
  public int prepareForMethod() {
    return 2;
  }


  @Override
  public String toString() {
    return "InviteRequest{" +
        "appKey='" + appKey + '\'' +
        ", calleeList=" + calleeList +
        ", callId='" + callId + '\'' +
        ", accId='" + accId + '\'' +
        '}';
  }
}
