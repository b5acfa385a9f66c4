/*
 * Helpers for the login flow: reading a session id from a response, checking password length, and
 * deciding whether newer terms must be shown.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.connection.mellon.MellonController

import org.json.JSONException
import org.json.JSONObject

object MellonUtils {
    @JvmStatic
    fun getSessionId(response: String?): String? {
        // This starts as the raw text, so a response that is not JSON, or that has no "response"
        // string, is returned unchanged. The response must not be null.
        var seshId: String? = response

        try {
            val js = JSONObject(response!!)
            seshId = js.getString("response")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return seshId
    }

    @JvmStatic
    fun isPasswordLongEnough(password: String): Boolean {
        return password.length >= 5
    }

    @JvmStatic
    fun shouldShowPopup(response: MellonController.LoginResponse): Boolean {
        // True only when the required terms are newer than the accepted ones. Both timestamps must
        // be non-null.
        return response.termsRequired!!.time > response.termsAccepted!!.time
    }
}
