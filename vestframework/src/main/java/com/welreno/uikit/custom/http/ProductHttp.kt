/*
 * Declares two consultant-page calls and keeps one implementation, built on first use of instance.
 */
package com.welreno.uikit.custom.http

import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.YdlRetrofit
import com.welreno.uikit.custom.http.response.ProductResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** A consultant's consult products and whether the consultant takes bookings now (consultStatus 2) or only reminders (3). */
interface ProductHttp {
    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("consult/expert-page/nproducts")
    fun getServiceList(@Query("doctorId") doctorId: String): Observable<HttpResponse<List<ProductResponse>>>

    @Headers("Domain-Name:JAVA_BASE_URL")
    @GET("consult/expert-page/detail")
    fun getDetail(@Query("doctorId") doctorId: String): Observable<HttpResponse<ConsultDetail>>

    class ConsultDetail {
        // Holds 1 unless the response sets another value.
        var consultStatus: Int = 1
    }

    companion object {
        val instance: ProductHttp by lazy { YdlRetrofit.create(ProductHttp::class.java) }
    }
}
