/*
 * Fetches a call's information with GET, addressed only by call id in the path. accId is stored
 * and appears in toString, but it is never put into the path or the body.
 */
package com.netease.yunxin.kit.call.group.internal.net.request;

import android.text.TextUtils;

import java.util.Map;

public class QueryCallInfoRequest extends BaseRequest{

  public String callId;
  public String accId;

  public QueryCallInfoRequest(String callId,String accId){
    super();
    this.callId = callId;
    this.accId = accId;
  }


  @Override
  public String prepareForPath() {
    String path = "/scene/groupCall/"+appKey+"/call/";;
    if (!TextUtils.isEmpty(callId)){
      path += callId;
    }
    return path;
  }

  /**
   * Returns the base class's null map, so prepareForBody yields null and the GET carries no body.
   */
  @Override
  public Map<String, Object> prepareForBodyWithMap() {
    return super.prepareForBodyWithMap();
  }



  @Override
  public int prepareForMethod() {
    // 1 selects GET in the base class's method codes.
    return 1;
  }


  @Override
  public String toString() {
    return "QueryCallInfoRequest{" +
        "appKey='" + appKey + '\'' +
        ", callId='" + callId + '\'' +
        ", accId='" + accId + '\'' +
        '}';
  }
}
