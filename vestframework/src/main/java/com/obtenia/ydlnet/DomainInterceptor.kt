/*
 * Requests without the header pass through untouched. Otherwise the header is stripped and, when
 * needed, the URL is rebuilt from its tail after the default base.
 */
package com.obtenia.ydlnet

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request that carries a "Domain-Name: KEY" header (Retrofit's `@Headers`) to the base URL
 * that [baseUrlOf] gives for KEY, read at call time, in place of the client's own base URL
 * [defaultBase] (a URL already on KEY's base URL is kept). The header itself is not sent; a key
 * without a base URL keeps the default.
 */
class DomainInterceptor(
    private val defaultBase: () -> String,
    private val baseUrlOf: (String) -> String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = request.header(DOMAIN_NAME) ?: return chain.proceed(request)
        val builder = request.newBuilder().removeHeader(DOMAIN_NAME)
        val url = request.url()
        val target = baseUrlOf(key)?.let { HttpUrl.parse(it) }
        if (target != null && !url.toString().startsWith(target.toString())) {
            val from = defaultBase()
            // The tail after the default base keeps any path segments and the query: a URL made of
            // the default base plus "user/info?id=1" leaves "user/info?id=1".
            val rest = if (from.isNotEmpty() && url.toString().startsWith(from)) {
                url.toString().substring(from.length)
            } else {
                // Otherwise only the path and query are used. The leading slash is dropped so the
                // tail resolves under the target's path instead of at its host root.
                url.encodedPath().removePrefix("/") + (url.encodedQuery()?.let { "?$it" } ?: "")
            }
            builder.url(target.resolve(rest)!!)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val DOMAIN_NAME = "Domain-Name"
    }
}
