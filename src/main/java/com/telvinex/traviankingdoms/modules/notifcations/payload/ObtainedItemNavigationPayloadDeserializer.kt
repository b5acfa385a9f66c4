/*
 * Builds an ObtainedItemNotificationPayload by hand from a JSON tree. An optional context object
 * supplies a type plus optional values and reason, and the items node is then handed to
 * parseItems.
 */
package com.telvinex.traviankingdoms.modules.notifcations.payload

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.JsonException
import java.io.IOException

class ObtainedItemNavigationPayloadDeserializer : JsonDeserializer<ObtainedItemNotificationPayload>() {

    @Throws(IOException::class, JsonProcessingException::class, JsonException::class)
    override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): ObtainedItemNotificationPayload {
        val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
        try {
            val payload = ObtainedItemNotificationPayload()
            val contextNode = node.get("context")
            if (contextNode != null) {
                val context = ObtainedItemNotificationPayload.Context()
                context.type = contextNode.getOrThrow("type").asText()
                // values is stored as its raw JSON text rather than parsed, and values and reason
                // become null when the key is missing.
                context.values = contextNode["values"]?.toString()
                context.reason = contextNode["reason"]?.asText()
                payload.context = context
            }
            payload.items = parseItems(node.getOrThrow("items"))
            return payload
        } catch (e: JsonException) {
            throw JsonException("unable to parse payload", e)
        }
    }
}
