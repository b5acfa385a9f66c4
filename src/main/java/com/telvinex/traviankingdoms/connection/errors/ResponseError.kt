/*
 * Holds the message and optional params of a direct error response. For messages that are keys in
 * VACATION_REDIRECTS, the mapped value names the params field that holds a timestamp, and
 * getTimestamp reads that field.
 */
package com.telvinex.traviankingdoms.connection.errors

import com.telvinex.traviankingdoms.connection.parser.DirectResponse
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TRLog

/**
 * This class describes the Error returned from the API as direct error response.
 */
data class ResponseError(val message: String,
                     val params: DynamicVariable?) {

    fun hasTimestamp(): Boolean {
        return DirectResponse.Error.VACATION_REDIRECTS.containsKey(message)
    }

    /**
     * Returns null when params is absent or is not a JSON object, or when the message has no
     * redirect entry.
     */
    fun getTimestamp(): Long? {
        // The local copy lets the property be smart-cast after the null check.
        val params = params

        if (params != null && params.isJSONObject) {
            val jsonObject = params.jsonObject!!
            if (DirectResponse.Error.VACATION_REDIRECTS.containsKey(message)) {
                try {
                    val key = DirectResponse.Error.VACATION_REDIRECTS[message]
                    // optLong gives 0 when the named field is missing or not numeric, so the
                    // result is 0 rather than null.
                    return jsonObject.optLong(key)
                } catch (e: Exception) {
                    TRLog.e(DirectResponse.Error::class.java, "couldn't retrieve timestamp for error " + message, e)
                }

            }
            // This is reached only when the message is not a redirect key or the lookup threw;
            // null follows.
            TRLog.e(DirectResponse.Error::class.java, "couldn't retrieve timestamp because params where null for error $message")
        }

        return null
    }

    /**
     * This is null when the message has no redirect entry.
     */
    val timestampKey: String?
        get() = DirectResponse.Error.VACATION_REDIRECTS[message]
}
