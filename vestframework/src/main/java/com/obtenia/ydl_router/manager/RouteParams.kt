/*
 * Collects string pairs in insertion order; putExtra replaces the value of a repeated key and
 * returns this, for chaining.
 */
package com.obtenia.ydl_router.manager

/** The parameters handed with a route link, passed on to its page as JSON. */
class RouteParams {
    val extras = LinkedHashMap<String, String>()

    fun putExtra(key: String, value: String): RouteParams {
        extras[key] = value
        return this
    }
}
