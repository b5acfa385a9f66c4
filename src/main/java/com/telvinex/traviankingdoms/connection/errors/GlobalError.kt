/*
 * Represents an error object taken from an API JSON result. Its optional type, number, message and
 * params fields each become null when their key is absent, and the whole result is kept alongside.
 */
package com.telvinex.traviankingdoms.connection.errors

import com.telvinex.traviankingdoms.util.DynamicVariable
import org.json.JSONObject

data class GlobalError(val errorType: String?,
                   private val errorNumber: Int?,
                   val errorMessage: String?,
                   val errorParams: DynamicVariable?,
                   val jsonResult: JSONObject) : Error() {

    /**
     * The has() checks keep absent fields null; without them, optInt would report a missing number
     * as 0.
     */
    constructor(error: JSONObject, jsonResult: JSONObject) : this(
            if (error.has("type")) error.optString("type") else null,
            if (error.has("number")) error.optInt("number") else null,
            if (error.has("message")) error.optString("message") else null,
            if (error.has("params")) DynamicVariable(error.opt("params")) else null,
            jsonResult
    )

    override val params = errorParams

    /**
     * A missing message becomes an empty string, so message is never null.
     */
    override val message = errorMessage ?: ""

    /**
     * This getter returns null for every instance.
     */
    override val errorCode: String? get() = null
}
