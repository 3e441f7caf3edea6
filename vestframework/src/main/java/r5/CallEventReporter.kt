package r5

import com.google.gson.Gson
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/** Saves call events on the backend (call/v1/event/save). */
object CallEventReporter {

    @JvmStatic
    fun callEventSave(uid: String?, status: String, res: String, extra: String?, line: String? = null,
                      type: String? = null): Observable<HttpResponse<Any>> {
        val body = mapOf("uid" to uid, "status" to status, "res" to res, "extra" to extra, "line" to line, "type" to type)
        return NetClient.create(AudioNetAPi::class.java)
            .callEventSave(RequestBody.create(MediaType.parse("application/json"), Gson().toJson(body)))
    }

    /** Reports [event] of the user [uid] in the form the audio service's reportCallEvent saves. */
    @JvmStatic
    fun reportCallEvent(uid: String?, event: AnalyticsTracker) {
        if (uid.isNullOrEmpty()) return
        val extra = Gson().toJson(mapOf("name" to event.name, "desc" to event.desc, "reportLevel" to event.reportLevel))
        callEventSave(uid, "7", "20", extra, type = event.type.name)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
