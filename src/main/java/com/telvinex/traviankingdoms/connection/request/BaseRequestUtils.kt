/*
 * Turns raw response text into typed objects through the object mapper from DatabaseUtils, by
 * either a Class or a Jackson TypeReference target. The Class path first handles null text and the
 * literal "[]" for Unit and CanBeUnit types. It then tries a direct read and, on a mapping
 * failure, retries on the value under the top-level data key.
 */
package com.telvinex.traviankingdoms.connection.request

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonMappingException
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.parser.DirectResponse
import com.telvinex.traviankingdoms.model.responses.base.CanBeNull
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.model.responses.player.PingResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TRLog
import org.json.JSONException
import org.json.JSONObject

internal fun parseResponse(response: String?, typeReference: TypeReference<*>): Any? {
    return response.readResponseWithTypeReference(typeReference)
}

internal fun parseResponse(response: String?, responseClass: Class<*>): Any? {
    return response.readResponseAs(responseClass)
}

internal fun DirectResponse.Error.toResponseError(): ResponseError {
    return ResponseError(message, params)
}

/**
 * Both helpers need a declared constructor taking one Any parameter, or getDeclaredConstructor
 * throws NoSuchMethodException.
 */
private fun <T> Class<T>.newInstanceWithNull(): T = this.getDeclaredConstructor(Any::class.java).newInstance(null)
private fun <T> Class<T>.newUnitInstance(): T = this.getDeclaredConstructor(Any::class.java).newInstance(Unit)

private fun <T> String?.readResponseAs(responseClass: Class<T>): T? {
    // Null text yields null unless the class implements CanBeNull directly, because interfaces
    // lists only directly declared interfaces.
    if (this == null && !responseClass.interfaces.contains(CanBeNull::class.java)) {
        return null;
    }

    if (this == null) {
        return responseClass.newInstanceWithNull()
    }

    if (responseClass.isAssignableFrom(Unit::class.java)) {
        if (this == "[]") {
            return Unit as T
        }
    } else if (responseClass.interfaces.contains(CanBeUnit::class.java)) {
        if (this == "[]") {
            return responseClass.newUnitInstance()
        }
    }

    var result: T? = null

    try {
        result = DatabaseUtils.getObjectMapper().readValue(this, responseClass)
    } catch (exception: JsonMappingException) {
        // Parse failures of ping responses are not logged
        if (!responseClass.isAssignableFrom(PingResponse::class.java)) {
            TRLog.e(BaseRequest::class.java, "Couldn't parse response: $this", exception)
        }

        try {
            val element = JSONObject(this).get("data")
            // A string value is quoted again so the mapper reads it as a JSON string, e.g. data
            // holding ok becomes the text "ok".
            val jsonString = if (element is String) "\"$element\"" else element.toString()
            // A mapping failure on this second read is not caught here and propagates to the
            // caller.
            result = DatabaseUtils.getObjectMapper().readValue(jsonString, responseClass)
        } catch (exception: JSONException) {
            TRLog.e(BaseRequest::class.java, "Couldn't parse response: $this", exception)
        }
    }

    return result
}

private fun <T> String?.readResponseWithTypeReference(typeReference: TypeReference<T>): T? {
    // Null text returns null, and parse failures on this path are not caught.
    this ?: return null

    return DatabaseUtils.getObjectMapper().readValue(this, typeReference)
}
