/*
 * Lets native code send HTTP POST requests through the app's OkHttp request handler and get the
 * reply back over JNI. The native side calls doRequest with an address, a body and an integer
 * handle. The callback returns the response body through the external onResponse along with that
 * same handle, which is how the native side matches each reply to its request.
 */
package com.telvinex.traviankingdoms.map

import com.telvinex.traviankingdoms.config.ConnectionConfig
import com.telvinex.traviankingdoms.connection.HTTPRequestResult
import com.telvinex.traviankingdoms.connection.OKHttpRequestHandler
import com.telvinex.traviankingdoms.connection.OkHttpRequest
import com.telvinex.traviankingdoms.connection.mediaType
import okhttp3.Credentials
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class MapOkHttpBridge {

    companion object {
        init {
            System.loadLibrary("kingdoms-map-bridge")
        }

        @JvmStatic
        external fun onResponse(response: String, handle: Int)

        @JvmStatic
        fun doRequest(address: String, body: String, handle: Int)
        {
            val builder = Request.Builder()

            // Basic credentials are read from ConnectionConfig.RestConfig on every call, so a
            // change there applies to the next request.
            val authUser = ConnectionConfig.RestConfig.username
            val authPass = ConnectionConfig.RestConfig.password

            builder.addHeader(
                "Authorization",
                Credentials.basic(authUser, authPass)
            )

            // this might happen, yes:
            val httpUrl = address.toHttpUrlOrNull() ?: return

            // This line is reached only when the address parsed; an unparseable address makes
            // doRequest return before sending, so onResponse is never called for that handle.
            val requestBody = body.toRequestBody(mediaType)
            val request = builder.url(httpUrl)
                .post(requestBody)
                .build()

            val wrapper = OkHttpRequest(request, { _, response ->
                onResponse((response as HTTPRequestResult.Success).responseString, handle)
            })

            OKHttpRequestHandler.getInstance().sendRequest(wrapper)
        }

    }
}
