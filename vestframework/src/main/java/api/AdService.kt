/*
 * Wraps the trends backend calls as Observables built through send, which turns a command into a
 * string map and only then asks for the API, once per map emitted. getBanners skips that step and
 * passes its two strings to the API directly. handleError turns any error into a toast.
 */
package api

import android.content.Context
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.data.http.RxTransformers
import com.obtenia.ydlnet.NetClient
import com.welreno.common.tools.ToastUtils2
import com.welreno.dynamic.common.net.NetApiStore
import com.welreno.dynamic.model.Command
import com.welreno.dynamic.model.FocusResult
import com.welreno.dynamic.model.MemberInfo
import com.welreno.dynamic.model.TopicListResponse
import com.welreno.dynamic.model.TrendReplyDetail
import com.welreno.dynamic.model.ZanResult
import io.reactivex.Observable
import trendbean.PayResult
import trendbean.ServiceInfo
import trendbean.ThxData
import trendbean.ZanList

/**
 * The trends screens' form requests: each takes a Command, sends its fields as the form of the
 * NetApiStore call and hands back the backend's answer unchanged.
 */
object AdService {
    /**
     * NetClient.create runs on every call; because send calls this inside flatMap, that happens
     * only after the command's map has been emitted.
     */
    private fun api(): NetApiStore = NetClient.create(NetApiStore::class.java)

    /**
     * If mapObservable's Observable emits an error, flatMap passes it on and call never runs; each
     * map it emits triggers one request.
     */
    private fun <T> send(cmd: Any, call: (NetApiStore, Map<String, String>) -> Observable<T>): Observable<T> =
        RxTransformers.mapObservable(cmd).flatMap { call(api(), it) }

    @JvmStatic
    fun memberInfo(cmd: Command.MemberInfoCmd): Observable<HttpResult<MemberInfo>> = send(cmd) { a, m -> a.getMemberInfo(m) }

    /** Follows a user (type "1") or a topic (type "2"). */
    @JvmStatic
    fun focus(cmd: Command.FocusCmd): Observable<HttpResult<FocusResult>> = send(cmd) { a, m -> a.focus(m) }

    @JvmStatic
    fun removeBlack(cmd: Command.RmBlack): Observable<HttpResult<Any>> = send(cmd) { a, m -> a.rmBlack(m) }

    @JvmStatic
    fun setBlack(cmd: Command.SetBlackCall): Observable<HttpResult<Any>> = send(cmd) { a, m -> a.setBlackCall(m) }

    @JvmStatic
    fun zanAction(cmd: Command.ZanAction): Observable<HttpResult<ZanResult>> = send(cmd) { a, m -> a.zanAction(m) }

    /**
     * The payload type is left open, so callers get HttpResult<*> and must check the data's type
     * themselves.
     */
    @JvmStatic
    fun getReportReason(cmd: Command.GetReportReason): Observable<HttpResult<*>> = send(cmd) { a, m -> a.getReportReason(m) }

    @JvmStatic
    fun reportWorry(cmd: Command.ReportWorry): Observable<HttpResult<Any>> = send(cmd) { a, m -> a.reportWorry(m) }

    @JvmStatic
    fun requestThxHead(cmd: Command.GetThxHeadDate): Observable<HttpResult<ThxData>> = send(cmd) { a, m -> a.getThxHeadData(m) }

    @JvmStatic
    fun requestZanList(cmd: Command.GetZanList): Observable<HttpResult<ZanList>> = send(cmd) { a, m -> a.getZanList(m) }

    @JvmStatic
    fun submitZan(cmd: Command.SubmitZan): Observable<HttpResult<PayResult>> = send(cmd) { a, m -> a.submitZan(m) }

    @JvmStatic
    fun requestService(cmd: Command.Service): Observable<HttpResult<ServiceInfo>> = send(cmd) { a, m -> a.getService(m) }

    @JvmStatic
    fun userAndTrendVisit(cmd: Command.UserAndTrendVisitCmd): Observable<HttpResult<Any>> = send(cmd) { a, m -> a.visitCounter(m) }

    @JvmStatic
    fun getReplyInfo(cmd: Command.TrendsReplyInfo): Observable<HttpResult<TrendReplyDetail>> = send(cmd) { a, m -> a.trendsReplyInfo(m) }

    @JvmStatic
    fun getAllTopics(cmd: Command.AllTopicCmd): Observable<HttpResult<TopicListResponse>> = send(cmd) { a, m -> a.fetchTopicList(m) }

    @JvmStatic
    fun adClickCount(cmd: Command.AdClickCount): Observable<HttpResult<Any>> = send(cmd) { a, m -> a.adClickCount(m) }

    /** The adverts of the ad slots [positions] on the page [part]. */
    @JvmStatic
    fun getBanners(positions: String, part: String) = api().getAvailables(positions, part)

    /** Tells the user why a request failed. */
    @JvmStatic
    fun handleError(context: Context?, error: Throwable?) {
        // A null error, or an error whose message is null, shows the fixed network-error text
        // instead.
        ToastUtils2.show(error?.message ?: "网络异常，请稍后重试")
    }
}
