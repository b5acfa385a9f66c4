package com.telvinex.traviankingdoms.util.ui

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that lets responses be cached for the given number of seconds, whatever
 * caching headers the server sent.
 */
open class CacheControlMaxAgeInterceptor(private val maxAgeSeconds: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$maxAgeSeconds")
            .build()
    }
}
