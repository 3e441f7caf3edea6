package request

import com.obtenia.ydlcommon.data.http.HttpRequestParams

/** The tests home's sections for the search page ([type] 0: all). */
class TestSearchRequest(@JvmField val type: Int) : HttpRequestParams()
