package com.welreno.user.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import com.welreno.user.http.response.CountryListResponse
import com.google.gson.Gson
import com.welreno.user.api.bean.UserResponse
import io.reactivex.Observable
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.welreno.user.http.request.BaseInfo
import com.welreno.user.http.request.BindPhoneParam
import com.welreno.user.http.request.CodeParam
import com.welreno.user.http.request.ExistParam
import com.welreno.user.http.request.ForgetParam
import com.welreno.user.http.request.LoginParam
import com.welreno.user.http.request.RegisterParam
import com.welreno.user.http.response.PhoneExistsResponse
import com.welreno.user.http.request.ModifyBaseInfo
import com.welreno.user.http.request.UserInfoParam
import com.welreno.user.http.request.UserModifyAuditRespDto
import okhttp3.MediaType
import okhttp3.MultipartBody
import java.io.File
import okhttp3.RequestBody

/** The user API calls in the form the user screens and services make them. */
class UserApi2 private constructor() {
    private val api: UserApi
        get() = NetClient.create(UserApi::class.java)

    /** The privacy policy text to show for consent. */
    fun getSecretJavaData(): Observable<HttpResult<String>> = api.getSecretJavaData()

    fun getCountryList(): Observable<HttpResult<CountryListResponse>> = api.countryList("")

    fun privacyAgree(uid: String): Observable<HttpResult<Any>> = api.privacyAgree(uid)

    fun loginByPassword(param: Any): Observable<HttpResult<UserResponse>> = api.loginByPassword(json(param))

    fun loginByMsgCode(param: Any): Observable<HttpResult<UserResponse>> = api.loginByMsgCode(json(param))

    fun resetPwd(param: Any): Observable<HttpResult<UserResponse>> = api.resetPwd(json(param))

    fun bindPhone(param: Any): Observable<HttpResult<Any>> = api.bindPhone(json(param))

    fun sendLoginMsgCode(phone: String, countryCode: String) = api.sendLoginMsgCode(phone, countryCode)

    fun sendResetCode(phone: String, countryCode: String) = api.sendResetCode(phone, countryCode)

    fun checkResetCode(phone: String, countryCode: String, code: String) = api.checkResetCode(phone, countryCode, code)

    /** The account form calls: the param's fields go as the form's fields. */
    fun phoneExist(param: ExistParam): Observable<HttpResult<PhoneExistsResponse>> = form(param).flatMap { api.phoneExists(it) }

    fun requestCode(param: CodeParam): Observable<HttpResult<Any>> = form(param).flatMap { api.getCode(it) }

    fun login(param: LoginParam): Observable<HttpResult<UserResponse>> = form(param).flatMap { api.login(it) }

    fun register(param: RegisterParam): Observable<HttpResult<Any>> = form(param).flatMap { api.register(it) }

    fun bindPhone(param: BindPhoneParam): Observable<HttpResult<UserResponse>> = form(param).flatMap { api.bindPhone(it) }

    fun forgetPassword(param: ForgetParam): Observable<HttpResult<Any>> = form(param).flatMap { api.forget(it) }

    private fun form(param: Any): Observable<Map<String, String>> = RxTransformers.mapObservable(param).map { it }

    private fun json(param: Any): RequestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(param))

    fun heartbeat(status: Int): Observable<HttpResponse<String>> = api.appUseStatusHeartBeat(mapOf("status" to status))

    /** The review state of the user's last change of a profile field ([BaseInfo.type]). */
    fun getModifyAudit(info: BaseInfo): Observable<HttpResponse<UserModifyAuditRespDto>> =
        api.getUserAuditInfo(mapOf("type" to info.type.toString()))

    /** Submits a nickname or introduction for review. */
    fun modifyBaseInfo(info: ModifyBaseInfo): Observable<HttpResponse<Boolean>> =
        api.modifyUserBaseInfo(mapOf("type" to info.type.toString(), "modifyValue" to info.modifyValue.orEmpty()))

    /** Uploads a new avatar picture for review. */
    fun uploadHeadImage(file: File): Observable<HttpResponse<String>> =
        api.uploadFile(MultipartBody.Part.createFormData("file", file.name, RequestBody.create(MediaType.parse("image/*"), file)))

    /** Sets one profile field ([UserInfoParam.type]) to a value. */
    fun updateUserInfo(param: UserInfoParam): Observable<HttpResult<Any>> =
        api.setUserInfo(mapOf("type" to param.type, "value" to param.value))

    companion object {
        private val instance = UserApi2()

        @JvmStatic
        fun getInstance(): UserApi2 = instance
    }
}
