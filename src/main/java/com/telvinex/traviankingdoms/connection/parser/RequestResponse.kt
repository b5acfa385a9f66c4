/*
 * Parses a raw reply into one of two states: Valid, which holds the JSON body and an optional
 * GlobalError, or Invalid. Valid exposes the "response" payload as a DirectResponse and the
 * "cache" section as a ResponseCache, whose name mapping depends on whether the request was a
 * lobby request.
 */
package com.telvinex.traviankingdoms.connection.parser

import com.telvinex.traviankingdoms.connection.errors.GlobalError
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TRLog
import org.json.JSONObject

sealed interface RequestResponse {
    data class Valid (val jsonResult : JSONObject, val globalError : GlobalError?) : RequestResponse {
        /**
         * Built again on every read. It prefers "response" as an object, then as an array, and
         * gives a DirectResponse over a null object when neither is present.
         */
        val directResponse : DirectResponse
            get() {
                if (null != jsonResult.optJSONObject("response")) {
                    return DirectResponse(jsonResult.optJSONObject("response"))

                }
                else if (jsonResult.optJSONArray("response") != null) {
                    return DirectResponse(jsonResult.optJSONArray("response"))

                }
                else {
                    return DirectResponse(null as JSONObject?)
                }

            }

        fun getResponseCache(request: BaseRequest<*>) : ResponseCache {
            return ResponseCache(jsonResult.optJSONArray("cache"), request.isLobbyRequest)
        }
    }

    object Invalid : RequestResponse

    companion object {
        inline fun parse(string : String) : RequestResponse {
            // As in ConnectionResponse, text before the first '{' is dropped. Input with no '{',
            // or text that does not convert to a JSONObject, gives Invalid; a known page marker
            // only changes the log message.
            val index : Int = string.indexOf("{");
            return if (index < 0) {
                Invalid
            } else {
                val json : JSONObject? = DatabaseUtils.convertToJSONObject(string.substring(index));
                if (json == null) {
                    if (string.contains("window._cf_chl_opt=")) {
                        TRLog.e(
                            RequestResponse::class.java,
                            "Didn't create valid RequestResponse, as it contains part of a Cloudflare response: $string"
                        )
                    } else {
                        TRLog.e(
                            RequestResponse::class.java,
                            "Failed to create RequestResponse from $string"
                        )
                    }
                    Invalid
                } else {
                    var gerr: GlobalError? = null
                    // An "error" key still yields Valid: the GlobalError is built from both the
                    // error object and the whole body.
                    if (json.has("error")) {
                        gerr = json.getJSONObject("error").let {
                            GlobalError(it, json)
                        }
                    }

                    Valid(json, gerr)
                }
            }
        }
    }

}
