package com.welreno.im.session.extension

import com.alibaba.fastjson.JSONObject

/**
 * 报告完成
 */
class CustomAttachReportComplete :
  CustomAttachment(119) {

  private var data: JSONObject? = null

  override fun packData(): JSONObject {
    // Rebuilds when data is null or empty; otherwise the parsed data is returned as is.
    if (data == null || data?.isEmpty() == true) {
      // The getters fall back to the assigned values for keys missing from data, so the new empty
      // object is filled from them.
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
    get() = data?.getString("doctorTitle") ?: field
  var doctorUrl: String? = ""
    get() = data?.getString("doctorUrl") ?: field
  var linkWord: String? = ""
    get() = data?.getString("linkWord") ?: field
  var title: String? = ""
    get() = data?.getString("title") ?: field
  var businessId: String? = ""
    get() = data?.getString("businessId") ?: field
  var url: String? = ""
    get() = data?.getString("url") ?: field

}
