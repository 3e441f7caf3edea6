/*
 * Subclasses add the fields to send and may override getUrl to give their own path.
 */
package com.obtenia.ydlcommon.data.http

/**
 * Base of the request bodies sent to the backend; a plain one carries no fields. A request whose
 * path is its own gives it in [getUrl]; the others answer null.
 */
open class HttpRequestParams {
    open fun getUrl(): String? = null
}
