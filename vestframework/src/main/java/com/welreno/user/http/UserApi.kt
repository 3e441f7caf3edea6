/*
 * Declares the Retrofit endpoints for user accounts: registration, phone and password checks, SMS
 * and one-tap login, third-party binding, profile edits, file upload, privacy consent and a usage
 * heartbeat. Each method returns an RxJava Observable, so no request is made until something
 * subscribes to it. The older form-encoded calls take a field map and return HttpResult. The
 * login/v2 calls carry Domain-Name and userPort headers and mostly send a RequestBody. Other calls
 * carry only a Domain-Name header and often return HttpResponse instead. Callers build the
 * parameter map or body and unpack whichever wrapper the chosen method returns.
 */
package com.welreno.user.http

import com.google.gson.internal.LinkedTreeMap
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.http.request.UserModifyAuditRespDto
import com.welreno.user.http.response.AliAuthResponse
import com.welreno.user.http.response.CheckPhonePassResponse
import com.welreno.user.http.response.CountryListResponse
import com.welreno.user.http.response.PhoneExistsResponse
import com.welreno.user.http.response.PhoneStatusResponse
import focus.FocusItem
import redpacket.RedPacketIdResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserApi {

    @FormUrlEncoded
    @POST("user/phone-exist")
    fun phoneExists(@FieldMap params: Map<String, String>): Observable<HttpResult<PhoneExistsResponse>>

    @FormUrlEncoded
    @POST("user/reg")
    fun register(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("user/chkin-pass")
    fun checkPhonePass(@FieldMap params: Map<String, String>): Observable<HttpResult<CheckPhonePassResponse>>

    /**
     * The payload is typed Any, so no specific response class is bound, and callers act on the
     * HttpResult envelope alone.
     */
    @FormUrlEncoded
    @POST("user/chk-code")
    fun getCode(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("user/set-info")
    fun setUserInfo(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    /**
     * This returns the full UserResponse, as the SMS, password, reset, auto and third-party login
     * calls below also do, so one result handler can serve all of them.
     */
    @FormUrlEncoded
    @POST("user/user")
    fun login(@FieldMap params: Map<String, String>): Observable<HttpResult<UserResponse>>

    /**
     * Overloaded by argument type: a field map posts to user/bind-phone and yields UserResponse,
     * while the RequestBody overload posts to login/v2/bind_phone and yields Any.
     */
    @FormUrlEncoded
    @POST("user/bind-phone")
    fun bindPhone(@FieldMap params: Map<String, String>): Observable<HttpResult<UserResponse>>

    //bind_phone
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/bind_phone")
    fun bindPhone(@Body body: RequestBody): Observable<HttpResult<Any>>

    //bind_wx_qq
    @FormUrlEncoded
    @POST("user/bind-qq")
    fun bindQQ(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("user/bind-wx")
    fun bindWx(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("user/replace-mob")
    fun changePhone(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("user/confirm-pwd")
    fun checkPwd(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    //check_phone_countCode
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @GET("login/v2/phone_detection")
    fun checkPhoneStatus(@Query("phone") phone: String, @Query("countryCode") countryCode: String): Observable<HttpResult<PhoneStatusResponse>>

    //check_reset_code
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @GET("login/v2/pre_check_reset_sms")
    fun checkResetCode(
            @Query("phone") phone: String,
            @Query("countryCode") countryCode: String,
            @Query("code") code: String): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST("user/country-list")
    fun countryList(@Field("holder_param") params: String): Observable<HttpResult<CountryListResponse>>

    @FormUrlEncoded
    @POST("user/forget")
    fun forget(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    /**
     * Unlike the form calls above it, the result comes in HttpResponse rather than HttpResult, so
     * callers unpack it through the other wrapper.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/getNewUserJumpUrl")
    fun getNewUserJumpUrl(@FieldMap params: Map<String, String>): Observable<HttpResponse<String>>


    @FormUrlEncoded
    @POST("uc/ready-bonus")
    fun getRedPacketId(@FieldMap params: Map<String, String>): Observable<HttpResult<RedPacketIdResponse>>

    @FormUrlEncoded
    @POST("user/logout")
    fun logout(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    //loginByCode
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/login_sms")
    fun loginByMsgCode(@Body body: RequestBody): Observable<HttpResult<UserResponse>>

    //loginByPwd
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/login_pwd")
    fun loginByPassword(@Body body: RequestBody): Observable<HttpResult<UserResponse>>

    //resetPwd
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/reset_pwd")
    fun resetPwd(@Body body: RequestBody): Observable<HttpResult<UserResponse>>

    //sendPhoneCode
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @GET("login/v2/send_login_sms")
    fun sendLoginMsgCode(@Query("phone") phone: String, @Query("countryCode") countryCode: String): Observable<HttpResult<Any>>

    //sendResetCode
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @GET("login/v2/send_reset_sms")
    fun sendResetCode(@Query("phone") phone: String, @Query("countryCode") countryCode: String): Observable<HttpResult<Any>>

    //isBindPhone
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/is_need_strong_bind")
    fun isNeedForceBindPhone(@Body map: Map<String, String>): Observable<HttpResponse<Boolean>>


    //isPhoneSupportOneLogin
    @POST("phone/verification/init")
    fun checkAliAuth(@Body body: RequestBody): Observable<HttpResult<AliAuthResponse>>

    //autoLogin
    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/login_direct")
    fun autoLogin(@Body body: RequestBody): Observable<HttpResult<UserResponse>>

    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/login_wechat_qq")
    fun thirdPartJavaLogin(@Body body: RequestBody): Observable<HttpResult<UserResponse>>

    @Headers("Domain-Name:JAVA_LOGIN_BASE_URL", "userPort:1")
    @POST("login/v2/unbind_wechat_qq")
    fun unBindThirdLogin(@Body body: RequestBody): Observable<HttpResult<Any>>

    //检测下是否可以跳过登录页面
    @GET("login/v2/loginSkip")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun canNotSkipLogin(): Observable<HttpResponse<Boolean>>

    //logoff
    @FormUrlEncoded
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("login/v2/accountLogOff")
    fun accountLogOff(@FieldMap params: Map<String, String>): Observable<HttpResponse<Boolean>>

    /**
     * Sends form fields plus a Domain-Name header, and the Boolean result arrives wrapped in
     * HttpResponse.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/forbid_login")
    fun userForbidLogin(@FieldMap params: Map<String, String>): Observable<HttpResponse<Boolean>>

    //uploadFile
    @Multipart
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("file/upload")
    fun uploadFile(@Part file: MultipartBody.Part): Observable<HttpResponse<String>>

    //modifyUserInfo
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/v1/baseInfo/modify")
    fun modifyUserBaseInfo(@Body map: Map<String, String>): Observable<HttpResponse<Boolean>>

    /**
     * The RequestBody is sent as built, so the caller sets its media type and encoding.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/collect/submit")
    fun uploadUserInfo(@Body body: RequestBody): Observable<HttpResponse<Any>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/v1/getUserAuditInfo")
    fun getUserAuditInfo(@Body map: Map<String, String>): Observable<HttpResponse<UserModifyAuditRespDto>>


    //获取配置
    @GET("config/queryConfigVaule?configKey=user_privacy_content")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getSecretJavaData(): Observable<HttpResult<String>>

    //privacySubmit
    @GET("user/agreePrivacyAgreement")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun privacyAgree(@Query("uid") childId: String): Observable<HttpResult<Any>>


    /**
     * The result type is Gson's LinkedTreeMap, so entries keep the order in which the JSON
     * response lists them.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/device/modify")
    fun setChannelId(@Body body: RequestBody): Observable<HttpResult<LinkedTreeMap<String, String>>>


    /**
     * parentId defaults to "0", so a bare getFocusData() sends parentId=0. As a Kotlin interface
     * default it applies only to Kotlin callers.
     */
    @GET("cate/list-parentId")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getFocusData(
            @Query("parentId") parentId: String = "0",
    ): Observable<HttpResponse<List<FocusItem>>>


    /**
     * 应用使用状态心跳接口
     */
    @POST("counselor/capacity/app-use-status-heart-beat")
    @Headers("Domain-Name:JAVA_BASE_URL","Content-Type:application/json")
    fun appUseStatusHeartBeat(@Body map: Map<String, Int>): Observable<HttpResponse<String>>

}
