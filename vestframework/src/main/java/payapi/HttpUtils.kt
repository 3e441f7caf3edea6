/*
 * Every public method takes the same path. The param object goes through
 * RxTransformers.mapObservable, whose output is cast to a map of strings. flatMap then passes that
 * map to the matching PayServices call and casts the reply to HttpResult of the declared type.
 * Nothing subscribes here; PayRepository forwards several of these calls to the pay dialog.
 */
package payapi

import com.obtenia.ydlcommon.data.http.HttpRequestParams
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlnet.NetClient
import com.welreno.ydl_pay.common.bean.params.AliPayParam
import com.welreno.ydl_pay.common.bean.params.BalanceParam
import com.welreno.ydl_pay.common.bean.params.ChargePayParam
import com.welreno.ydl_pay.common.bean.params.WxPayParam
import com.welreno.ydl_pay.common.http.PayServices
import com.welreno.ydl_pay.pay.bean.RechargeBean
import com.welreno.ydl_pay.pay.bean.RechargeParam
import com.welreno.ydl_pay.pay.bean.WXRechargeIdParam
import io.reactivex.Observable
import od.MyBalance
import od.OptionItem

/** The pay screen's backend calls (PayServices), each request object sent as its form fields. */
object HttpUtils {
    /**
     * A getter, so NetClient.create is called on every access and no PayServices instance is kept.
     */
    private val api: PayServices
        get() = NetClient.create(PayServices::class.java)

    fun getBalance(param: BalanceParam): Observable<HttpResult<MyBalance>> = form(param) { api.getMyBalance(it) }

    fun chargePay(param: ChargePayParam): Observable<HttpResult<Any>> = form(param) { api.pay(it) }

    fun recharge(param: RechargeParam): Observable<HttpResult<RechargeBean>> = form(param) { api.recharge(it) }

    fun wxRecharge(param: WXRechargeIdParam): Observable<HttpResult<OptionItem>> = form(param) { api.wxRecharge(it) }

    fun wxPay(param: WxPayParam): Observable<HttpResult<OptionItem>> = form(param) { api.wxPay(it) }

    /** The same pay call as WeChat's, with the Alipay type: its answer carries the signed order. */
    fun getAliPayOrder(param: AliPayParam): Observable<HttpResult<OptionItem>> = form(param) { api.wxPay(it) }

    /**
     * The casts are unchecked and type arguments are erased at runtime. If a PayServices call
     * replies with another body type, the mismatch shows up only where the HttpResult's data is
     * read as T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> form(param: HttpRequestParams, call: (Map<String?, String?>) -> Observable<*>): Observable<HttpResult<T>> =
        RxTransformers.mapObservable(param).flatMap { call(it as Map<String?, String?>) as Observable<HttpResult<T>> }
}
