/*
 * HTTP request parameters carrying a mutable list of integer type ids.
 */
package com.welreno.consultant.bean

import com.obtenia.ydlcommon.data.http.HttpRequestParams

class HotCommandList(var typeList: MutableList<Int>) : HttpRequestParams()
