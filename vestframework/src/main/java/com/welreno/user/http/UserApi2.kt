/*
 * Wraps UserApi so screens pass request objects instead of bodies. Each call turns its argument
 * into a JSON body (json), a string map of form fields (fields) or a hand-built map, and returns
 * the resulting Observable. authorize instead wraps the Umeng SDK's callback in an Observable
 * whose ThirdLoginParam is what thirdLogin sends. One shared instance comes from the companion.
 */
package com.welreno.user.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import com.welreno.user.http.response.CountryListResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welreno.user.http.request.BindQQ
import com.welreno.user.http.request.BindWX
import com.welreno.user.http.request.ChangePhone
import com.welreno.user.http.request.CheckPwd
import com.welreno.user.http.request.CodeParam
import com.welreno.user.http.request.UnBindThirdLoginParam
import com.welreno.user.http.request.UserForbidLoginParam
import com.welreno.user.api.bean.UserResponse
import io.reactivex.Observable
import fd.QuestionPaper
import focus.FocusItem
import com.welreno.user.http.request.UserInfoCollectUploadParam
import redpacket.RedPacketIdResponse
import com.welreno.user.http.request.BaseInfo
import com.welreno.user.http.request.BindPhoneParam
import com.welreno.user.http.request.ExistParam
import com.welreno.user.http.request.ForgetParam
import com.welreno.user.http.request.LoginParam
import com.welreno.user.http.request.RegisterParam
import com.welreno.user.http.response.PhoneExistsResponse
import com.welreno.user.http.request.ModifyBaseInfo
import com.welreno.user.http.request.UserInfoParam
import com.welreno.user.http.request.UserModifyAuditRespDto
import android.app.Activity
import cd.PasswordRequest
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welreno.user.http.request.CheckAliAuthParam
import com.welreno.user.http.request.PhoneLoginAutoParam
import com.welreno.user.http.request.ThirdLoginParam
import okhttp3.MediaType
import okhttp3.MultipartBody
import java.io.File
import okhttp3.RequestBody

/** The user API calls in the form the user screens and services make them. */
class UserApi2 private constructor() {
    /**
     * A getter rather than a stored value, so NetClient.create runs on every call that reaches the
     * backend.
     */
    private val api: UserApi
        get() = NetClient.create(UserApi::class.java)

    /** The privacy policy text to show for consent. */
    fun getSecretJavaData(): Observable<HttpResult<String>> = api.getSecretJavaData()

    fun getCountryList(): Observable<HttpResult<CountryListResponse>> = api.countryList("")

    fun privacyAgree(uid: String): Observable<HttpResult<Any>> = api.privacyAgree(uid)

    /**
     * Gson writes param's fields as the JSON body, so field names are the keys sent, and null
     * fields are left out because Gson skips nulls by default.
     */
    fun loginByPassword(param: Any): Observable<HttpResult<UserResponse>> = api.loginByPassword(json(param))

    fun loginByMsgCode(param: Any): Observable<HttpResult<UserResponse>> = api.loginByMsgCode(json(param))

    fun resetPwd(param: Any): Observable<HttpResult<UserResponse>> = api.resetPwd(json(param))

    /**
     * bindPhone is overloaded. An Any argument goes as JSON and answers without a user, while a
     * BindPhoneParam goes as form fields and answers with a UserResponse; Kotlin picks the
     * BindPhoneParam overload for that type.
     */
    fun bindPhone(param: Any): Observable<HttpResult<Any>> = api.bindPhone(json(param))

    fun checkPhoneStatus(phone: String, countryCode: String) = api.checkPhoneStatus(phone, countryCode)

    /** Whether the account signed in through a third party must bind a phone. */
    fun isNeedForceBindPhone(map: Map<String, String>) = api.isNeedForceBindPhone(map)

    fun autoLogin(param: PhoneLoginAutoParam) = api.autoLogin(json(param))

    fun checkAliAuth(param: CheckAliAuthParam) = api.checkAliAuth(json(param))

    /**
     * Sends the ThirdLoginParam built by authorize, or any other, as a JSON body.
     */
    fun thirdLogin(param: ThirdLoginParam) = api.thirdPartJavaLogin(json(param))

    /** Checks the signed-in user's password (sent encrypted). */
    fun checkPassword(request: PasswordRequest) = api.checkPhonePass(mapOf("password" to request.password))

    /** The user's profile from [media]'s app, once the user has authorized the sign-in there. */
    fun authorize(activity: Activity, media: SHARE_MEDIA): Observable<ThirdLoginParam> = Observable.create { emitter ->
        UMShareAPI.get(activity).getPlatformInfo(activity, media, object : UMAuthListener {
            // Each subscription starts a new profile request, since getPlatformInfo is called
            // inside create; onStart emits nothing.
            override fun onStart(platform: SHARE_MEDIA) {}

            // Reads Umeng's own key names, and any key the platform omits leaves its field null.
            // Exactly one value is emitted, then the stream completes.
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                emitter.onNext(ThirdLoginParam().apply {
                    openid = data["openid"]
                    unionid = data["unionid"]
                    nickname = data["name"]
                    headimgurl = data["iconurl"]
                    sex = data["gender"]
                    city = data["city"]
                    // SHARE_MEDIA.QQ gives "qq"; every other media, not only WeChat, gives
                    // "weixin".
                    login_type = if (media == SHARE_MEDIA.QQ) "qq" else "weixin"
                })
                emitter.onComplete()
            }

            // A failure and a cancel both end the stream with an error; a cancel carries a plain
            // Exception with a fixed message.
            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) = emitter.onError(t)

            override fun onCancel(platform: SHARE_MEDIA, action: Int) = emitter.onError(Exception("授权已取消"))
        })
    }

    fun sendLoginMsgCode(phone: String, countryCode: String) = api.sendLoginMsgCode(phone, countryCode)

    fun sendResetCode(phone: String, countryCode: String) = api.sendResetCode(phone, countryCode)

    fun checkResetCode(phone: String, countryCode: String, code: String) = api.checkResetCode(phone, countryCode, code)

    /** The account form calls: the param's fields go as the form's fields. */
    fun phoneExist(param: ExistParam): Observable<HttpResult<PhoneExistsResponse>> = api.phoneExists(fields(param))

    /** The page a new user goes on to (after the collect pages). */
    fun getNewUserJumpUrl(): Observable<HttpResponse<String>> = api.getNewUserJumpUrl(emptyMap())

    /** What a new user told about themselves (sex, birth year, interests). */
    fun uploadUserInfo(param: UserInfoCollectUploadParam): Observable<HttpResponse<Any>> = api.uploadUserInfo(json(param))

    /** The interest categories a new user picks from. */
    fun getFocusData(): Observable<HttpResponse<List<FocusItem>>> = api.getFocusData()

    /** Opens the order of a red packet to send. */
    fun sendRedPacket(param: QuestionPaper): Observable<HttpResult<RedPacketIdResponse>> = api.getRedPacketId(fields(param))

    /**
     * The form calls go through fields, which writes the object to JSON and reads it back as a
     * Map<String, String>. Numbers and booleans come back as strings and null fields drop out,
     * e.g. BindQQ("x", null) becomes {openid=x}. The object must hold only such flat values,
     * because a nested object or list cannot be read as a string.
     */
    fun getCode(param: CodeParam): Observable<HttpResult<Any>> = api.getCode(fields(param))

    fun login(param: LoginParam): Observable<HttpResult<UserResponse>> = api.login(fields(param))

    fun register(param: RegisterParam): Observable<HttpResult<Any>> = api.register(fields(param))

    fun bindPhone(param: BindPhoneParam): Observable<HttpResult<UserResponse>> = api.bindPhone(fields(param))

    fun forgetPassword(param: ForgetParam): Observable<HttpResult<Any>> = api.forget(fields(param))

    fun checkPwd(param: CheckPwd): Observable<HttpResult<Any>> = api.checkPwd(fields(param))

    fun changePhone(param: ChangePhone): Observable<HttpResult<Any>> = api.changePhone(fields(param))

    fun bindQq(param: BindQQ): Observable<HttpResult<Any>> = api.bindQQ(fields(param))

    fun bindWx(param: BindWX): Observable<HttpResult<Any>> = api.bindWx(fields(param))

    /**
     * Unbinding sends JSON rather than form fields: UnBindThirdLoginParam with type 2 goes as
     * {"type":2}.
     */
    fun unbindThird(param: UnBindThirdLoginParam): Observable<HttpResult<Any>> = api.unBindThirdLogin(json(param))

    fun userForbidLogin(param: UserForbidLoginParam): Observable<HttpResponse<Boolean>> = api.userForbidLogin(fields(param))

    /** The fields of a request object as a form's fields. */
    private fun fields(param: Any): Map<String, String> =
        Gson().fromJson(Gson().toJson(param), object : TypeToken<Map<String, String>>() {}.type)

    /**
     * Keeps nested lists and objects, which fields cannot, so UserInfoCollectUploadParam's list
     * must go this way.
     */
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

    /**
     * Built eagerly when the companion loads; getInstance and the instance field give Java callers
     * the same object.
     */
    companion object {
        @JvmField
        val instance = UserApi2()

        @JvmStatic
        fun getInstance(): UserApi2 = instance
    }
}
