/*
 * Sends two kinds of call. callEventSave posts a JSON map through AudioNetAPi and hands back the
 * Observable. reportCallEvent builds the extra part of that map from an event, then starts the
 * save itself on the IO scheduler and ignores the outcome. listenToken and getVideoVisible just
 * forward to AudioNetAPi and ConfigApi.
 */
package r5

import com.google.gson.Gson
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.consultantim.command.ListenTokenCmd
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlnet.NetClient
import config.ConfigApi
import d6.ListenTokenBean
import homebean.GlobalConfigBean
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import u7.AgoraConfig

/** Saves call events on the backend (call/v1/event/save) and asks it for a call's token and switches. */
object CallEventReporter {

    @JvmStatic
    fun callEventSave(uid: String?, status: String, res: String, extra: String?, line: String? = null,
                      type: String? = null): Observable<HttpResponse<Any>> {
        // Gson leaves out map entries whose value is null, such as a missing line or type, so the
        // body carries only the keys that were given.
        val body = mapOf("uid" to uid, "status" to status, "res" to res, "extra" to extra, "line" to line, "type" to type)
        // An OkHttp body with the application/json media type. The returned Observable sends
        // nothing until a caller subscribes.
        return NetClient.create(AudioNetAPi::class.java)
            .callEventSave(RequestBody.create(MediaType.parse("application/json"), Gson().toJson(body)))
    }

    /**
     * Reports [event] of the call line [line] (a channel, or the signalling account) for the signed-in
     * user, in the form the audio service's reportCallEvent saves; [part], [code], [errorMsg] and
     * [reason] are added when given. Nothing is reported without a user.
     */
    @JvmStatic
    fun reportCallEvent(line: String?, event: AnalyticsTracker, part: Int? = null, code: Int? = null,
                        errorMsg: String? = null, reason: Int? = null) {
        val uid = AgoraConfig.getUserId()
        // When the user id is null or empty, the method returns before any map or request is
        // built.
        if (uid.isNullOrEmpty()) return
        // Example: an event named "join" with desc "ok", level 1 and code 5 gives extra
        // {"name":"join","desc":"ok","reportLevel":1,"retCode":5}. code is stored under retCode,
        // and an optional value that is null adds no key.
        val extra = mutableMapOf<String, Any>("name" to event.name, "desc" to event.desc, "reportLevel" to event.reportLevel)
        part?.let { extra["part"] = it }
        code?.let { extra["retCode"] = it }
        errorMsg?.let { extra["errorMsg"] = it }
        reason?.let { extra["reason"] = it }
        // status "7" and res "20" are the same for every event report, and the event's category is
        // sent as type under its enum name. Both subscribe handlers are empty, so a failed save is
        // dropped without notice and nothing reaches the caller.
        callEventSave(uid, "7", "20", Gson().toJson(extra), line, event.type.name)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /** The token of the call channel [cmd] names (listen/token). */
    @JvmStatic
    fun listenToken(cmd: ListenTokenCmd): Observable<HttpResult<ListenTokenBean?>> =
        NetClient.create(AudioNetAPi::class.java)
            .listenToken(mapOf("type" to cmd.type, "account" to cmd.account, "uid" to cmd.uid, "channelId" to cmd.channelId))
            .map { it!! }

    /** Whether the call screen shows its video extras (value1 "1"). */
    @JvmStatic
    fun getVideoVisible(): Observable<ConfigApi.Result<GlobalConfigBean>> =
        ConfigApi.getInstance().getGlobalInfo("consult_call_video_switch")
}
