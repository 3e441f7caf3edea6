package com.obtenia.vestframework.base

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Headers
import vestconfig.HomeResponse

/**
 * The app data from the backend (splash, main tabs, home and mine sections). It is asked for on
 * a read while none is held, or by [load].
 */
object AppDataHolder {

    interface Api {
        @Headers("Domain-Name:JAVA_BASE_URL")
        @GET("vest/app-data")
        fun getAppData(): Observable<HttpResponse<HomeResponse>>
    }

    @Volatile
    private var data: HomeResponse? = null

    /** Asks the backend for the app data now and keeps its answer (null when it can't be had). */
    @Synchronized
    fun load(): HomeResponse? {
        data = try {
            NetClient.create(Api::class.java).getAppData().subscribeOn(Schedulers.io()).blockingFirst().takeIf { it.code == 200 }?.data
        } catch (e: Exception) {
            null
        }
        return data
    }

    private fun data(): HomeResponse? = data ?: load()

    val splash: HomeResponse.SplashSection? get() = data()?.splash
    val main: HomeResponse.MainSection? get() = data()?.main
    val home: HomeResponse.HomeSection? get() = data()?.home
    val mine: HomeResponse.MineSection? get() = data()?.mine
}
