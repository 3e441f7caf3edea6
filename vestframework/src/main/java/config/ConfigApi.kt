/*
 * Fetches one backend config switch by keyword and turns its raw JSON data into a class the caller
 * chooses. The Retrofit Api returns the data as an untyped JsonElement. getGlobalInfo maps each
 * reply into a new Result, copying the code and parsing the data with Gson into the given type.
 * The reified overload only passes T's class, and the companion holds the one shared instance.
 */
package config

import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The backend's global switches, by keyword (the system config by keyword). */
class ConfigApi private constructor() {

    interface Api {
        @GET("systemconfig/getSystemConfigByKeyword")
        @Headers("Domain-Name:JAVA_BASE_URL")
        fun getSystemConfigByKeyword(@Query("keyword") keyword: String): Observable<Result<com.google.gson.JsonElement>>
    }

    /** The backend's answer: its code as text and the switch's values. */
    class Result<T : Any> {
        var code: String? = null
        lateinit var data: T
    }

    fun <T : Any> getGlobalInfo(keyword: String, type: Class<T>): Observable<Result<T>> =
        NetClient.create(Api::class.java).getSystemConfigByKeyword(keyword).map { answer ->
            Result<T>().also {
                it.code = answer.code
                it.data = com.google.gson.Gson().fromJson(answer.data, type)
            }
        }

    inline fun <reified T : Any> getGlobalInfo(keyword: String): Observable<Result<T>> = getGlobalInfo(keyword, T::class.java)

    companion object {
        private val instance = ConfigApi()

        @JvmStatic
        fun getInstance(): ConfigApi = instance
    }
}
