/*
 * Any IOException becomes a fixed network notice. Any other error gives its message, or empty text
 * when it has none.
 */
package com.obtenia.ydlcommon.data.http

import io.reactivex.functions.Consumer
import java.io.IOException

/** Turns a failed request into the message to show: the backend's, or a network notice. */
abstract class ErrorConsumer : Consumer<Throwable> {

    abstract fun accept(msg: String)

    override fun accept(t: Throwable) {
        accept(if (t is IOException) "网络连接失败，请稍后重试" else t.message ?: "")
    }
}
