/*
 * Base for group-call server requests that are sent as passthrough proxy data. Subclasses override
 * the hooks for zone, path, body map and method. toProxyData then calls those hooks and the
 * JSON-serializing helpers to build one PassthroughProxyData. The app key is read once, in the
 * constructor, so subclass paths use the value that was current when the request object was
 * created. Every request gets the same headers: caller account, client type, SDK versions, locale
 * and JSON content type.
 */
package com.netease.yunxin.kit.call.group.internal.net.request;

import com.netease.lava.nertc.sdk.NERtc;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.passthrough.model.PassthroughProxyData;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.GlobalOptionRecorder;
import com.netease.yunxin.nertc.nertcvideocall.utils.GsonUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BaseRequest {

  /**
   * Set only by the constructor; subclasses put it into their URL paths.
   */
  protected String appKey;

  public BaseRequest() {
    appKey = GlobalOptionRecorder.getAppKey();
  }

  public String prepareForZone(){
    return null;
  };
  public String prepareForPath(){
    return null;
  }

  /**
   * Joins language and country with an underscore; for example a zh-CN locale gives "zh_CN". A
   * locale with no country gives "zh_".
   */
  private String getLanguageCode(){
    Locale systemLocal = Locale.getDefault();
    if (systemLocal == null) {
      return null;
    }
    return systemLocal.getLanguage() + "_" + systemLocal.getCountry();
  }

  public Map<String,Object> prepareForBodyWithMap(){
    return null;
  }

  public Map<String,String> prepareForHeaderWithMap(){
    Map<String,String> headers = new HashMap<>();
    headers.put("user", GlobalOptionRecorder.getOptionAccId());
    headers.put("clientType", "aos");
    headers.put("rtcVer", NERtc.version().versionName);
    headers.put("imVer", NIMClient.getSDKVersion());
    String language = getLanguageCode();
    // The Accept-Language header is left out when there is no default locale.
    if (language != null){
      headers.put("Accept-Language",language);
    }
    headers.put("groupCallVer", "1.6.3");

    headers.put("Content-Type","application/json;charset=utf-8");
    return headers;
  }

  /**
   * Codes used by subclasses: 1 is GET, 2 is PUT, 3 is POST; this default is PUT.
   */
  public int prepareForMethod(){
    //1:get,2:put,3:post,4:delete
    return 2;
  }

  public PassthroughProxyData toProxyData(){
    return new PassthroughProxyData(prepareForZone(),prepareForPath(),prepareForMethod(),
        prepareForHeader(),prepareForBody());
  }



  /**
   * A null body map gives a null body, which is how the GET requests send no body.
   */
  public String prepareForBody(){
    Map<String,Object> data = prepareForBodyWithMap();
    if (data != null){
      return GsonUtils.toJson(data);
    }
    return null;
  }

  public String prepareForHeader(){
    Map<String,String> headers = prepareForHeaderWithMap();
    if (headers != null){
      return GsonUtils.toJson(headers);
    }
    return null;
  }
}
