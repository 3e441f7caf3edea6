/*
 * Request parameters for a call channel's token; each field stays null until the caller fills it.
 */
package com.obtenia.consultantim.command

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** Asks for the token of a call channel (listen/token) for the account signed in. */
class ListenTokenCmd : HttpRequestParams() {
    var type: String? = null
    var account: String? = null
    var uid: String? = null
    var channelId: String? = null
}
