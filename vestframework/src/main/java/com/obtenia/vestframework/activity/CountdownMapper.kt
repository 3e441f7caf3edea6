/*
 * Turns a countdown tick into the seconds left: tick 0 gives "2", tick 1 gives "1".
 */
package com.obtenia.vestframework.activity

import io.reactivex.functions.Function

internal object CountdownMapper : Function<Long, String> {

    /**
     * 倒计时剩余秒数
     */
    private fun format(i: Long): String {
        return (2 - i).toString()
    }

    override fun apply(t: Long): String {
        return format(t)
    }
}
