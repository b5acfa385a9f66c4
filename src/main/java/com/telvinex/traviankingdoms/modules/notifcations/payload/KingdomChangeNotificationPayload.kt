/*
 * Turns a kingdom-change notification's JSON into one flat list of Payload records, each holding
 * players with roles, a reason, a time and a kingdom. The nested Deserializer reads the incoming
 * value as a tree and then parses it as either a list or a keyed map, depending on its shape, so
 * both layouts end up as the same List<Payload>. All parsing goes through the shared mapper from
 * DatabaseUtils.
 */
package com.telvinex.traviankingdoms.modules.notifcations.payload

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.modules.notifcations.payload.base.INotificationPayload
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.IOException
import java.io.Serializable

data class KingdomChangeNotificationPayload(
    val payloads: List<Payload>,
) : INotificationPayload, Serializable {

    /**
     * Accepts either a JSON array of payloads or a JSON object whose values are the payloads.
     */
    class Deserializer : JsonDeserializer<KingdomChangeNotificationPayload>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): KingdomChangeNotificationPayload {
            // Reading the whole value into a tree first lets its shape be checked before a target
            // type is chosen, and traverse() below replays that tree.
            val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)
            return when {
                node.isArray -> {
                    val payloads: List<Payload> = DatabaseUtils.getObjectMapper()
                        .readValue<List<Payload>>(node.traverse(), object : TypeReference<List<Payload>>() {})
                    KingdomChangeNotificationPayload(payloads)
                }
                node.isObject -> {
                    // For an object such as {"0": {...}, "1": {...}}, the keys are dropped and
                    // only the values are kept, in the order the resulting map iterates them.
                    val payloadByIndex = DatabaseUtils.getObjectMapper()
                        .readValue<Map<String, Payload>>(node.traverse(), object : TypeReference<Map<String, Payload>>() {})
                    val payloads = payloadByIndex.values.toList()
                    KingdomChangeNotificationPayload(payloads)
                }
                else -> {
                    // Strings, numbers and other scalars cannot hold payloads, so they fail here.
                    throw IOException("Couldn't create KingdomChangeNotificationPayload from $node")
                }
            }
        }
    }

    /**
     * WRITE_ONLY lets Jackson set these properties from JSON while leaving them out when it
     * serializes the object.
     */
    data class Payload constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "player")
        val player: List<Player>,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reason")
        val reason: Notifications.KingdomEventReason,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
        val time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdom")
        val kingdom: String
    ) : Serializable {

        data class Player constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
            val id: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "role")
            val role: Int,
        ) : Serializable
    }

}
