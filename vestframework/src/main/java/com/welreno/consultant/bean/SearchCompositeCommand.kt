/*
 * HTTP request parameters carrying one keywords string for a composite search.
 */
package com.welreno.consultant.bean

import com.obtenia.ydlcommon.data.http.HttpRequestParams

class SearchCompositeCommand(var keywords: String) : HttpRequestParams()
