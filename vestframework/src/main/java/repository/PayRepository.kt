/*
 * Two request styles meet here. balance, chargePay, wxPay and aliPay forward to HttpUtils, which
 * sends form fields. applyInfo, orderDetail and createOrder serialize their param into a JSON body
 * with Gson, call PayServices directly and cast the reply Observable to the HttpResult type each
 * one declares. The internal helpers are shared with CouponRepository.
 */
package repository

import com.google.gson.Gson
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.common.http.PayServices
import io.reactivex.Observable
import od.CouponListBean
import od.CreateOrderResult
import od.MyBalance
import od.OptionItem
import od.QuestionPaper
import okhttp3.MediaType
import okhttp3.RequestBody
import param.ApplyInfoParam
import param.CreateOrderParam
import param.OrderDetailParam
import payapi.HttpUtils

/** The pay dialog's backend calls: the pay screen's form calls, and the order calls with a JSON body. */
object PayRepository {
    fun balance(param: BalanceParam): Observable<HttpResult<MyBalance>> = HttpUtils.getBalance(param)

    fun chargePay(param: ChargePayParam): Observable<HttpResult<Any>> = HttpUtils.chargePay(param)

    fun wxPay(param: WxPayParam): Observable<HttpResult<OptionItem>> = HttpUtils.wxPay(param)

    fun aliPay(param: AliPayParam): Observable<HttpResult<OptionItem>> = HttpUtils.getAliPayOrder(param)

    fun applyInfo(param: ApplyInfoParam): Observable<HttpResult<CouponListBean>> = api().selectCoupon(json(param)).cast()

    fun orderDetail(param: OrderDetailParam): Observable<HttpResult<QuestionPaper>> = api().getOrderInfo(json(param)).cast()

    fun createOrder(param: CreateOrderParam): Observable<HttpResult<CreateOrderResult>> = api().createOrder(json(param)).cast()

    /**
     * An unchecked cast that only relabels the type, so a reply of another shape fails only when
     * its data is read.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <T> Observable<*>.cast(): Observable<T> = this as Observable<T>

    /**
     * Called once per request; no PayServices instance is kept.
     */
    internal fun api(): PayServices = NetClient.create(PayServices::class.java)

    internal fun json(param: Any): RequestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(param))
}
