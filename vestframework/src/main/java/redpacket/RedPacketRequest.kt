package redpacket

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** Marks the user's red packets of a kind as read. */
class RedPacketRequest(val type: String, val status: Int) : HttpRequestParams()
