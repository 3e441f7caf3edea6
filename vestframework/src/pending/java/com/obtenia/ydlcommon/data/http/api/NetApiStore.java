/*
 * Retrofit declarations for remote calls, each returning an RxJava Observable. Most responses come
 * wrapped in HttpResponse of a model type; appWillUp uses HttpResult instead, and
 * getSystemMaintenanceMsg yields the raw body as a String. Every method except appWillUp and
 * getSystemMaintenanceMsg sends a Domain-Name header.
 */
package com.obtenia.ydlcommon.data.http.api;

import com.obtenia.ydlcommon.data.http.HttpResponse;
import com.obtenia.ydlcommon.data.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import model.CreateExamsRequest;
import model.GatewayBaseUrlInfo;
import model.QuestionChain;
import model.QuestionPaper;
import model.RiskKeyInfo;
import model.SystemConfig;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface NetApiStore {

    /**
     * 上报手机操作数量
     */
    @Headers({"Domain-Name:JAVA_BASE_URL"})
    @POST("data/bigdata/maidian/writeMaiDianData")
    Observable<HttpResponse<String>> actionDataCount(@Body RequestBody body);

    /**
     * Each map entry is sent as one form-encoded field of the POST body. The result is read as
     * HttpResult of QuestionChain, not as the HttpResponse the other calls use.
     */
    @POST("site/cmd")
    @FormUrlEncoded
    Observable<HttpResult<QuestionChain>> appWillUp(@FieldMap Map<String, String> params);

    /**
     * 获取java网关配置的baseUrl信息
     */

    @Headers(value = {"Domain-Name:JAVA_BASE_URL",
        "userPort:1",
        "Content-type:application/json;charset=UTF-8"})
    @POST("systemconfig/get_gateway_base_url")
    Observable<HttpResponse<GatewayBaseUrlInfo>> getBaseUrl(@Body Map<String, Object> params);

    @GET
    Observable<String> getSystemMaintenanceMsg(@Url String url);

    /**
     * 获取java相关配置信息
     */
    @Headers({"Domain-Name:JAVA_BASE_URL"})
    @GET("config/socket-config")
    Observable<HttpResponse<CreateExamsRequest>> getJavaGlobalInfo();

    /**
     * 获取 configKey 对应的 OSS 账号配置信息
     *
     * @param configKey
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("appOss/queryConfigInfo")
    Observable<HttpResponse<QuestionPaper>> getOSSAccountInfo(@Query("configKey") String configKey);

    /**
     * 关键词查询配置信息
     */
    @Headers({"Domain-Name:JAVA_BASE_URL"})
    @GET("systemconfig/getSystemConfigByKeyword")
    Observable<HttpResponse<SystemConfig>> getSystemConfigByKeyword(@Query("keyword") String Keyword);

    /**
     * 获取动态token
     * Domain-Name:YDL_DOMAIN_JAVA_URL
     *
     * 返回：动态token信息
     */
    @Headers({"Domain-Name:YDL_DOMAIN_JAVA_URL"})
    @GET("risk/key/info")
    Observable<HttpResponse<RiskKeyInfo>> getDynamicToken();
}
