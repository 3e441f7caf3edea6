package com.obtenia.audioim.http.command

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** Asks the backend to push the call invitation of [channelId] to the listener [toUid]. */
class NoticePushCommand(val toUid: String?, val channelId: String?) : HttpRequestParams()
