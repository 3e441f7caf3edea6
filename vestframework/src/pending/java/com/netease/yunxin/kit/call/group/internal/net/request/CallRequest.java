/*
 * Starts a group call with a POST request. The body is built from the callee list and the call
 * options. The path is built from the app key and an optional call id. groupId and groupType are
 * not set by the constructor; a caller assigns them before the request is sent.
 */
package com.netease.yunxin.kit.call.group.internal.net.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CallRequest extends BaseRequest{

  /**
   * Filled only by copying the constructor's list, so later changes to the caller's list do not
   * affect the request.
   */
  public final List<String> calleeList = new ArrayList<>();

  public String callId;
  public String callerAccId;
  public long callerUid;
  public String groupId;
  public int groupType;

  /**
   * Defaults sent on every call: inviteMode 0, joinMode 0, and rtcSafeMode 1, which goes out under
   * the key "safeMode".
   */
  public int inviteMode = 0;
  public int rtcSafeMode = 1;
  public int joinMode = 0;
  public String extraInfo;

  public int timeout;


  public CallRequest(String callId,String callerAccId,long callerUid,List<String> callee,String extra,int timeout){
    super();
    // A null callee list throws NullPointerException before any field is set.
    Objects.requireNonNull(callee);
    calleeList.addAll(callee);
    this.callId = callId;
    this.callerAccId = callerAccId;
    this.callerUid = callerUid;
    this.extraInfo = extra;
    this.timeout = timeout;
  }


  @Override
  public Map<String, Object> prepareForBodyWithMap() {
    Map<String,Object> body = new HashMap<>();
    // callerUid is sent only when it is positive; 0 or a negative value leaves the key out.
    if (callerUid > 0){
      body.put("callerUid",callerUid);
    }
    body.put("calleeList",calleeList);
    // groupId and groupType are sent together or not at all. A groupId with groupType 0 is
    // dropped.
    if (!TextUtils.isEmpty(groupId) && groupType != 0){
      body.put("groupId",groupId);
      body.put("groupType",groupType);
    }
    body.put("inviteMode",inviteMode);
    body.put("safeMode",rtcSafeMode);
    body.put("joinMode",joinMode);
    body.put("timeout",timeout);
    if (!TextUtils.isEmpty(extraInfo)){
      body.put("extraInfo",extraInfo);
    }
    return body;
  }

  @Override
  public String prepareForPath() {
    // For example, app key "k" and call id "c1" give "/scene/groupCall/k/call/c1". An empty call
    // id leaves the path ending at "/call/".
    String path = "/scene/groupCall/"+appKey+"/call/";;
    if (!TextUtils.isEmpty(callId)){
      path += callId;
    }

    return path;
  }



  @Override
  public int prepareForMethod() {
    // 3 selects POST in the base class's method codes.
    return 3;
  }


  @Override
  public String toString() {
    return "CallRequest{" +
        "appKey='" + appKey + '\'' +
        ", calleeList=" + calleeList +
        ", callId='" + callId + '\'' +
        ", callerAccId='" + callerAccId + '\'' +
        ", callerUid=" + callerUid +
        ", groupId='" + groupId + '\'' +
        ", groupType=" + groupType +
        ", inviteMode=" + inviteMode +
        ", rtcSafeMode=" + rtcSafeMode +
        ", joinMode=" + joinMode +
        ", extraInfo='" + extraInfo + '\'' +
        ", timeout=" + timeout +
        '}';
  }
}
