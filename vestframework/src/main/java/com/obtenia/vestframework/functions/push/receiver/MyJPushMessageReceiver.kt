/*
 * Receives JPush results for alias, tag-check, mobile-number and tag operations and passes each
 * straight to the JPushMessageReceiver base handlers, adding nothing of its own.
 */
package com.obtenia.vestframework.functions.push.receiver

import android.content.Context
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.service.JPushMessageReceiver

class MyJPushMessageReceiver : JPushMessageReceiver() {

    /**
     * Each override only calls super, so any handling of these results has to be added inside
     * these bodies.
     */
    override fun onAliasOperatorResult(context: Context?, message: JPushMessage?) {
        super.onAliasOperatorResult(context, message)
    }

    override fun onCheckTagOperatorResult(context: Context?, message: JPushMessage?) {
        super.onCheckTagOperatorResult(context, message)
    }

    override fun onMobileNumberOperatorResult(context: Context?, message: JPushMessage?) {
        super.onMobileNumberOperatorResult(context, message)
    }

    override fun onTagOperatorResult(context: Context?, message: JPushMessage?) {
        super.onTagOperatorResult(context, message)
    }
}
