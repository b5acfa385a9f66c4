/*
 * Converts a per-game-world push-notification flag to and from a single-entry JSON object keyed by
 * the game world id, for example {"w1": true}. DynamicVariable inputs are unwrapped to their
 * JSONObject and parsed the same way, and toDynamicVariable wraps toJSON's output.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.extensions

import com.telvinex.traviankingdoms.util.DynamicVariable
import org.json.JSONObject

data class PushNotificationGameWorldSetting(
    val gameWorldId: String,
    val isActive: Boolean
) {
    companion object {
        @JvmStatic
        fun fromGameWorldSetting(dynamicVariable: DynamicVariable): PushNotificationGameWorldSetting {
            return fromGameWorldSetting(dynamicVariable.jsonObject)
        }

        // The setting is a single-entry object: { gameWorldId: isActive }
        @JvmStatic
        fun fromGameWorldSetting(gameWorldSetting: JSONObject): PushNotificationGameWorldSetting {
            // Only the first key is read, so extra entries are ignored; an empty object makes
            // next() throw NoSuchElementException.
            val gameWorldId = gameWorldSetting.keys().next() as String
            // optBoolean yields false when the value is missing or not boolean-like, so a
            // malformed flag reads as inactive.
            val isActive = gameWorldSetting.optBoolean(gameWorldId)
            return PushNotificationGameWorldSetting(gameWorldId, isActive)
        }
    }

    fun toJSON(): JSONObject {
        val result = JSONObject()
        // Builds the same single-entry shape that fromGameWorldSetting parses, so a setting
        // survives a round trip.
        result.put(gameWorldId, isActive)
        return result
    }

    fun toDynamicVariable(): DynamicVariable {
        return DynamicVariable(toJSON())
    }
}
