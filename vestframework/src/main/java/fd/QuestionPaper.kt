package fd

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** A red packet to send: to whom, how much and the thanks written with it (UserApi.getRedPacketId). */
class QuestionPaper(val to_uid: String?, val money: String, val content: String) : HttpRequestParams()
