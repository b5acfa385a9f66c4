/*
 * Builds a localized message for a server error. The error's params are flattened into a
 * name-to-value map, timestamps in it become display values, and the map fills a localization
 * template chosen by the message. Both public extensions share one private routine and differ only
 * in the class used for logging and the timestamp key they supply.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.connection.errors.Error
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import org.json.JSONObject
import java.util.Date
import java.util.HashMap

fun Error.getLocalizedError(): CharSequence? = getLocalizedError(this.message, this.params, Error::class.java) { this.timestampKey }

fun ResponseError.getLocalizedError(): CharSequence? = getLocalizedError(this.message, this.params, ResponseError::class.java) { this.timestampKey }

/**
 * Any exception during parsing, conversion or lookup is logged under errorClazz and becomes a null
 * result instead of propagating.
 */
private fun <E> getLocalizedError(message: String, params: DynamicVariable?, errorClazz: Class<E>, getTimestampKey: () -> String?): CharSequence? {
    try {
        val newparams: MutableMap<String, Any?> = HashMap()
        if (params != null) {
            if (!params.isJSONObject && !params.isConvertableTo(JSONObject::class.java)) {
                // Params that are neither a JSON object nor convertible to one reach the template
                // under the single key param.
                newparams["param"] = params.getString()
            } else {
                val objectParam = if (params.isJSONObject)
                    DatabaseUtils.JSONObjectToMap(params.getJSONObject())
                else
                    DatabaseUtils.JSONObjectToMap(JSONObject(params.getString() ?: ""))
                val timestampKey = getTimestampKey()
                // Replace the timestamp (in seconds) with the remaining time until it
                if(timestampKey != null && objectParam.containsKey(timestampKey)) {
                    // The stored value is in epoch seconds. A value 60 seconds ahead of now gives
                    // timeAbs near 60000 ms, which HHMMSS formats as a countdown.
                    val epochMillis = objectParam[timestampKey].toString().toLong() * 1000
                    val timeAbs = epochMillis - Date().time
                    val remainingTime = AbsoluteTimeFormat.HHMMSS.format(timeAbs)
                    objectParam[timestampKey] = remainingTime
                }
                for(entry in objectParam.entries) {
                    newparams[entry.key] = entry.value
                }
            }
            // For the night-peace messages, Integer or Long DynamicVariable values are read as
            // epoch seconds and replaced by Date objects; a null Integer becomes 0, the epoch
            // itself.
            if (message == "NightPeaceOrigin" || message == "NightPeaceTarget" || message == "NightPeace") {
                val keysToReplace = newparams.filter { newparams[it.key] != null && newparams[it.key] is DynamicVariable && (((newparams[it.key] as DynamicVariable).isLong) || ((newparams[it.key] as DynamicVariable).isInteger)) }
                for (key in keysToReplace) {
                    val epochSeconds = (if ((newparams[key.key] as DynamicVariable).isLong) {
                            (newparams[key.key] as DynamicVariable).getLong()
                        } else {
                            (newparams[key.key] as DynamicVariable).getInteger()?.toLong()
                        } ?: 0) * 1000
                    val remainingTime = Date(epochSeconds)
                    newparams[key.key] = remainingTime
                }
            }
        }
        val startMessage: CharSequence = Loca.getString("Error_${message.replace(".", "_")}", newparams)
        // Messages starting with userError use their own key without the Error_ prefix. Either way
        // dots become underscores, so a.b looks up Error_a_b.
        return if(message.startsWith("userError")) Loca.getString(message.replace(".", "_"), newparams) else startMessage
    } catch (ex: Exception) {
        TRLog.e(errorClazz, "couldn't construct localized error text", ex)
        return null
    }
}
