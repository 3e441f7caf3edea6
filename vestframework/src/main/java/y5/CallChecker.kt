/*
 * Sends one check request, bounds it with a timeout when one is given, and delivers the outcome on
 * the main thread.
 */
package y5

import android.content.Context
import com.obtenia.audioim.http.AudioNetAPi
import com.obtenia.ydlnet.NetClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Asks the backend whether [callerUid] may be called (counselor/consultationCall/queryCallInfo).
 * The callback gets null when the call may go ahead, else the reason (the reply's message or the
 * error's); a [timeoutMs] above 0 limits the wait.
 */
object CallChecker {
    @JvmStatic
    fun check(context: Context, callerUid: String?, timeoutMs: Long, callback: ((String?) -> Unit)?) {
        var reply = NetClient.create(AudioNetAPi::class.java).checkCall(callerUid)
        // With timeoutMs 3000, no reply within 3 s ends the request with a timeout error, which
        // goes to the error branch.
        if (timeoutMs > 0) reply = reply.timeout(timeoutMs, TimeUnit.MILLISECONDS)
        // The request runs on the io scheduler and the callback on the main thread. A reply with
        // code 500 and no msg gives "500", and a null callback receives nothing.
        reply.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.invoke(if (it.code == 200) null else it.msg ?: it.code.toString()) }, { callback?.invoke(it.message ?: it.toString()) })
    }
}
