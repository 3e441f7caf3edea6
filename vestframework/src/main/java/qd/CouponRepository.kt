/*
 * Reuses PayRepository's internal helpers inside run: api() supplies the service, json() turns the
 * request into a JSON body and cast() gives the reply its declared type.
 */
package qd

import com.obtenia.ydlcommon.data.http.HttpResult
import io.reactivex.Observable
import od.QuestionChain
import pd.CouponCheckRequest
import repository.PayRepository

/** Checks a coupon code for a course. */
object CouponRepository {
    fun checkCourseCoupon(request: CouponCheckRequest): Observable<HttpResult<QuestionChain>> =
        PayRepository.run { api().checkCourseCoupon(json(request)).cast() }
}
