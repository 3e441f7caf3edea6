package com.obtenia.ydlcommon.data.http

/** Base of the request bodies sent to the backend; a plain one carries no fields. */
open class HttpRequestParams
