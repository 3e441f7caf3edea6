package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * 报告完成
 */
class CustomAttachReportComplete :
  CustomAttachment(119) {

  private var data: JSONObject? = null

  override fun packData(): JSONObject {
    // Rebuilds only when data is non-null and empty; a null data skips this and an empty object is
    // returned.
    if (data?.isEmpty() == true) {
      // The getters read from data, so once it is replaced with a new empty object every put below
      // stores "".
      data = JSONObject()
      data?.put("doctorTitle", doctorTitle)
      data?.put("doctorUrl", doctorUrl)
      data?.put("linkWord", linkWord)
      data?.put("title", title)
      data?.put("businessId", businessId)
      data?.put("url", url)
    }
    // The rebuilt object is kept, so later calls return it as is.
    return data ?: JSONObject()
  }

  override fun parseData(data: JSONObject) {
    this.data = data
  }

  /**标题*/
  var doctorTitle: String? = ""
    get() = data?.getString("doctorTitle") ?: ""
  var doctorUrl: String? = ""
    get() = data?.getString("doctorUrl") ?: ""
  var linkWord: String? = ""
    get() = data?.getString("linkWord") ?: ""
  var title: String? = ""
    get() = data?.getString("title") ?: ""
  var businessId: String? = ""
    get() = data?.getString("businessId") ?: ""
  var url: String? = ""
    get() = data?.getString("url") ?: ""

}
