/*
 * Receives errors from the countdown stream and discards them; a null throwable is skipped.
 */
package com.obtenia.vestframework.activity

import io.reactivex.functions.Consumer

internal object ErrorConsumer : Consumer<Throwable> {

    /**
     * 忽略错误
     */
    private fun ignoreError(throwable: Throwable) {
    }

    override fun accept(t: Throwable?) {
        t?.let {
            ignoreError(it)
        }
    }
}
