/*
 * Declares the account, balance, withdrawal, recharge, feedback, message, coupon and equity
 * endpoints as one Retrofit service, and each method returns an RxJava Observable of a response
 * wrapper. Most calls are form-encoded POSTs whose fields come from a string map. A few send a
 * prebuilt RequestBody or multipart parts instead, and some are GETs. The result arrives in one of
 * three wrapper types, HttpResult, HttpResponse or ApiResponse, so callers must unwrap each
 * according to its declared type. Methods carrying the Domain-Name header send that static header
 * with the request.
 */
package com.welreno.user.mine.http

import minedata.AnalyticsTracker
import minedata.CreateExamsRequest
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.welreno.user.api.bean.UserResponse
import com.welreno.user.bean.AccountHistory
import com.welreno.user.bean.Recharge
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.welreno.user.mine.bean.AccountInfo
import com.welreno.user.mine.bean.AccountBean
import minemodel.CouponCount
import minemodel.OptionItem
import io.reactivex.Observable
import imcore.QuestionChain
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Has no implementation of its own; Retrofit builds one at runtime from the annotations on each
 * method.
 */
interface MineApi {
    /**
     * 获取账户信息
     */
    @FormUrlEncoded
    @POST("uc/mybalance")
    fun getMyFundList(@FieldMap params: Map<String, String>): Observable<HttpResult<AccountHistory>>
    /**
     * 获取账户列表
     */
    @FormUrlEncoded
    @POST("withdraw-account/list")
    fun getAccountList(@Field("holder_param") params: String): Observable<HttpResult<List<AccountBean>>>

    /**新增提现账号
     */
    @FormUrlEncoded
    @POST("withdraw-account/add")
    fun addAccount(@FieldMap params: Map<String, String>): Observable<HttpResult<AccountBean>>

    /**
     * 删除提现账号
     */
    @FormUrlEncoded
    @POST("withdraw-account/delete")
    fun deleteAccount(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>
    /**
     * 编辑提现账号
     */
    @FormUrlEncoded
    @POST("withdraw-account/edit")
    fun editAccount(@FieldMap params: Map<String, String>): Observable<HttpResult<AccountBean>>
    /**
     *设置默认提现账号
     */
    @FormUrlEncoded
    @POST("withdraw-account/set-default")
    fun setDefaultAccount(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>

    /**
     * Posts recharge form fields and gets back a Recharge record.
     */
    @FormUrlEncoded
    @POST("pay/recharge")
    fun getRechargeId(@FieldMap params: Map<String, String>): Observable<HttpResult<Recharge>>
    /**
     *getUserInfo
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("user/user_info")
    fun getUserInfo(@Body body: RequestBody): Observable<HttpResponse<UserResponse>>

    /**
     * Data is typed Any, so callers can only act on the wrapper's own fields and not on a typed
     * payload.
     */
    @FormUrlEncoded
    @POST("withdraw/apply")
    fun applyAccount(@FieldMap params: Map<String, String>): Observable<HttpResult<Any>>
    /**
     * Takes no parameters and is the only call here wrapped in ApiResponse.
     */
    @GET("auth/uc/myBalance")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getMyBalance(): Observable<ApiResponse<AccountInfo>>

    /**
     * The id is appended to the URL as a query parameter, not sent as a form field.
     */
    @GET("feedback/getDetail")
    @Headers("Domain-Name:JAVA_BASE_URL")
    fun getFeedBackDetail(@Query("id") id: String): Observable<HttpResult<OptionItem>>

    @Multipart
    @POST("uc/feedback")
    fun feedBack(@PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Observable<HttpResult<Any>>

    /**
     * Posts a form to site/cmd and decodes the data as a QuestionChain.
     */
    @POST("site/cmd")
    @FormUrlEncoded
    fun appWillUp(@FieldMap params: Map<String, String>): Observable<HttpResult<QuestionChain>>

    /**
     * Sends a caller-built RequestBody as the raw body and decodes the data as a
     * CreateExamsRequest inside an HttpResponse.
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @POST("consult/user/order/isEvaluateOrder")
    fun hasConfideOrder(@Body body: RequestBody): Observable<HttpResponse<CreateExamsRequest>>

    /**
     * Decodes the result as a CouponCount.
     */
    @FormUrlEncoded
    @POST("sms/is-coupon-un-read")
    fun getNewCoupon(@FieldMap params: Map<String, String>): Observable<HttpResult<CouponCount>>

    /**
     * The data is declared as a plain String, so any structure inside it has to be parsed by the
     * caller.
     */
    @FormUrlEncoded
    @POST("sms/list")
    fun getSysMsgList(@FieldMap params: Map<String, String>): Observable<HttpResult<String>>
    /**
     * 权益配置列表
     */
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("user/equity/effectivity")
    fun effectivity(): Observable<HttpResponse<List<AnalyticsTracker>>>
}
