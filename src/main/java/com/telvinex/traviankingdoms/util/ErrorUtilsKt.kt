/*
 * Turns an error's message and parameters into localized text via Loca. Both public extensions
 * feed one private helper and pass a lambda naming the parameter that holds a timestamp, which is
 * rewritten as a time string. Any exception while building the text is logged and yields null.
 */
@file:JvmName("ErrorUtilsKt")

package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.connection.errors.Error
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

fun Error.getLocalizedError(): String? =
    getLocalizedError(message, params, Error::class.java) { details }

fun ResponseError.getLocalizedError(): String? =
    getLocalizedError(message, DynamicVariable(params), ResponseError::class.java) { mappedKey }

private fun <E> getLocalizedError(
    message: String,
    params: DynamicVariable?,
    errorClass: Class<E>,
    getTimestampKey: () -> String?
) =
    try {
        var map: MutableMap<String, Any?> = HashMap()
        params?.apply {
            if (isJSONObject || isConvertableTo(JSONObject::class.java)) {
                map = if (isJSONObject) {
                    DatabaseUtils.JSONObjectToMap(jsonObject)
                } else {
                    DatabaseUtils.JSONObjectToMap(JSONObject(string.orEmpty()))
                }

                getTimestampKey()?.let { key ->
                    if (map.containsKey(key)) {
                        // The value is read as epoch seconds: times 1000 minus now in
                        // milliseconds, e.g. 1000 s at now 900000 ms formats 100000 ms.
                        map[key] = AbsoluteTimeFormat.HHMMSS.format(map[key].toString().toLong() * 1000 - Date().time)
                    }
                }
            } else {
                // Parameters that are not a JSON object go in as one "param" entry.
                map["param"] = string
            }
        }

        val normal = Loca.getString("Error_" + message.replace(".", "_"), map)
        // userError messages use the key without the Error_ prefix, though the prefixed lookup has
        // already run.
        if (message.startsWith("userError")) {
            Loca.getString(message.replace(".", "_"), map)
        } else {
            normal
        }

    } catch (e: Exception) {
        TRLog.e(errorClass, "couldn't construct localized error text", e)
        null
    }
