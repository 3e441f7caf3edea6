package com.obtenia.ydlnet

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request that carries a "Domain-Name: KEY" header (Retrofit's `@Headers`) to the base URL
 * that [baseUrlOf] gives for KEY, read at call time, in place of the client's own base URL
 * [defaultBase]. The header itself is not sent; a key without a base URL keeps the default.
 */
class DomainInterceptor(
    private val defaultBase: () -> String,
    private val baseUrlOf: (String) -> String?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = request.header(DOMAIN_NAME) ?: return chain.proceed(request)
        val builder = request.newBuilder().removeHeader(DOMAIN_NAME)
        val base = baseUrlOf(key)?.let { HttpUrl.parse(it) }
        if (base != null) {
            val url = request.url()
            val from = HttpUrl.parse(defaultBase())?.encodedPath() ?: "/"
            val path = url.encodedPath().removePrefix(if (url.encodedPath().startsWith(from)) from else "/")
            builder.url(base.resolve(path + (url.encodedQuery()?.let { "?$it" } ?: ""))!!)
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val DOMAIN_NAME = "Domain-Name"
    }
}
