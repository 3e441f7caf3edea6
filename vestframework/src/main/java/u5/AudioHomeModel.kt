/*
 * Gives the audio home screen's model two backend calls, each through a newly created AudioNetAPi
 * client. getAXBPhone sends a listen order's connect parameters and answers with the dial data.
 * noticeServerPush sends a push command as a JSON body.
 */
package u5

import com.google.gson.Gson
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.audioim.http.command.ConnectCommand
import com.obtenia.audioim.http.command.NoticePushCommand
import com.obtenia.ydlcommon.data.http.HttpResponse
import com.obtenia.ydlcommon.data.http.HttpResult
import com.obtenia.ydlcommon.mvp.base.BaseModel
import com.obtenia.ydlnet.NetClient
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import p5.DialData
import q5.AudioHomeContract

/** The audio home screen's model: the dial of a listen order and the push to its listener, on the backend. */
class AudioHomeModel : BaseModel(), AudioHomeContract.Model {
    /**
     * The four command fields go out as a map under these keys.
     */
    override fun getAXBPhone(cmd: ConnectCommand): Observable<HttpResponse<DialData>> =
        NetClient.create(AudioNetAPi::class.java).connectListen(mapOf(
            "listenOrderId" to cmd.listenOrderId, "type" to cmd.type,
            "isCheckStatus" to cmd.isCheckStatus, "callType" to cmd.callType))

    /**
     * Gson turns the command into JSON that is sent as an application/json body, so the command's
     * field names become the JSON keys.
     */
    override fun noticeServerPush(param: NoticePushCommand): Observable<HttpResult<Any>> =
        NetClient.create(AudioNetAPi::class.java)
            .noticeServerPush(RequestBody.create(MediaType.parse("application/json"), Gson().toJson(param)))
}
