/*
 * Declares a JPush common service subclass with no added behaviour.
 */
package com.obtenia.vestframework.functions.push.receiver

import cn.jpush.android.service.JCommonService

class JPushService:JCommonService() {
}
