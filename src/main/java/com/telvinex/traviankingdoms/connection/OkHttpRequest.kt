/*
 * Pairs an OkHttp request with the suspend callback that receives its successful result.
 */
package com.telvinex.traviankingdoms.connection

import okhttp3.Request

data class OkHttpRequest(val request : Request, val onResult : suspend (Request, HTTPRequestResult) -> Unit)
