/*
 * Swaps the waiting-screen tip text every three seconds by reposting itself on the activity's main
 * handler.
 */
package com.obtenia.audioim

import android.widget.TextView
import kotlin.jvm.internal.Ref

class TipsTickerTask(private val count: Ref.IntRef,private val activity: AudioHomeActivity) : Runnable{

    override fun run() {
        // Even counts show the sending-request tip and odd counts show the waiting-for-listener
        // tip. The count is shared through an IntRef, so the increment carries over into the next
        // run.
        if (count.element % 2 == 0) {
            activity.findViewById<TextView>(R.id.tv_tips).text = "正在发送倾诉请求…"
        } else {
            activity.findViewById<TextView>(R.id.tv_tips).text = "正在等待聆听者接受邀请…"
        }
        count.element++ // count值自增，实现动态更新
        // 若handler存在，3秒后再次执行，轮流切换提示文字
        activity.mainHandler?.postDelayed({ this.run() }, 3000)
    }

}
