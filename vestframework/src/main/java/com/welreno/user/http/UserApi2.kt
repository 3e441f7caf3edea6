package com.welreno.user.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import com.welreno.user.http.response.CountryListResponse
import io.reactivex.Observable

/** The user API calls in the form the user screens and services make them. */
class UserApi2 private constructor() {
    private val api: UserApi
        get() = NetClient.create(UserApi::class.java)

    /** The privacy policy text to show for consent. */
    fun getSecretJavaData(): Observable<HttpResult<String>> = api.getSecretJavaData()

    fun getCountryList(): Observable<HttpResult<CountryListResponse>> = api.countryList("")

    fun privacyAgree(uid: String): Observable<HttpResult<Any>> = api.privacyAgree(uid)

    fun heartbeat(status: Int): Observable<HttpResponse<String>> = api.appUseStatusHeartBeat(mapOf("status" to status))

    companion object {
        private val instance = UserApi2()

        @JvmStatic
        fun getInstance(): UserApi2 = instance
    }
}
