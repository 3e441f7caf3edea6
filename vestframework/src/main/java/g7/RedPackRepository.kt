/*
 * Exposes the Retrofit call for the first-registration red packet. Each getApi call asks NetClient
 * to create the Api again.
 */
package g7

import com.obtenia.vestframework.bean.RedPackDataForRegister
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import retrofit2.http.GET

/** The backend's red packets for a newly registered user. */
object RedPackRepository {

    interface Api {
        @GET("redpack/first_register")
        fun getFirstRegRedpack(): Observable<HttpResult<RedPackDataForRegister>>
    }

    @JvmStatic
    fun getApi(): Api = NetClient.create(Api::class.java)
}
