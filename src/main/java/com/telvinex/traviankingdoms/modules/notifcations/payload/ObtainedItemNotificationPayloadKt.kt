/*
 * Turns the items object of an obtained-item notification from a Jackson tree into
 * ObtainedItemNotificationPayload.Items. parseItems reads three optional keys and passes each one
 * to a parser that maps every array entry to one model object. Required fields go through
 * getOrThrow, so a single missing field aborts the whole parse with JsonException.
 */
@file:JvmName("ObtainedItemNotificationPayloadKt")

package com.telvinex.traviankingdoms.modules.notifcations.payload

import com.fasterxml.jackson.databind.JsonNode
import com.telvinex.traviankingdoms.util.JsonException
import com.telvinex.traviankingdoms.util.stringOrIntAsInt

@Throws(JsonException::class)
internal fun JsonNode.getOrThrow(fieldName: String): JsonNode {
    // Jackson's get returns null only for an absent field, and this turns that absence into a
    // JsonException naming both the field and the node.
    return this.get(fieldName) ?: throw JsonException("Failed to parse field $fieldName from $this")
}

@Throws(JsonException::class)
internal fun parseItems(node: JsonNode): ObtainedItemNotificationPayload.Items {
    return ObtainedItemNotificationPayload.Items().apply {
        // A missing key gives null through the Kotlin get operator, and each parser returns that
        // as a null list.
        heroItem = parseHeroItem(node["heroItem"])
        heroCustomization = parseHeroCustomization(node["heroCustomization"])
        various = parseVarious(node["various"])
    }
}

@Throws(JsonException::class)
private fun parseHeroCustomization(node: JsonNode?): List<ObtainedItemNotificationPayload.Items.HeroCustomization>? {
    if (node == null) return null

    // A value that is present but is not an array is ignored and yields null rather than an error.
    return when {
        node.isArray -> node.map { entry ->
            ObtainedItemNotificationPayload.Items.HeroCustomization().apply {
                option = entry.getOrThrow("option").asText()
                type = entry.getOrThrow("type").stringOrIntAsInt()

            }
        }

        else -> null
    }
}

@Throws(JsonException::class)
private fun parseHeroItem(node: JsonNode?): List<ObtainedItemNotificationPayload.Items.HeroItem>? {
    if (node == null) return null

    return when {
        node.isArray -> node.map { entry ->
            ObtainedItemNotificationPayload.Items.HeroItem().apply {
                type = entry.getOrThrow("type").stringOrIntAsInt()
                amount = entry.getOrThrow("amount").stringOrIntAsInt()
                // id is optional, so an absent key leaves it null, while type and amount are
                // required.
                id = entry["id"]?.stringOrIntAsInt()
            }
        }

        else -> null
    }
}

@Throws(JsonException::class)
private fun parseVarious(node: JsonNode?): List<ObtainedItemNotificationPayload.Items.Various>? {
    if (node == null) return null

    return when {
        node.isArray -> node.map { entry ->
            ObtainedItemNotificationPayload.Items.Various().apply {
                // asText keeps the raw string, which is checked against the known kinds only when
                // Various.typeAsEnum is read.
                type = entry.getOrThrow("type").asText()
                amount = entry.getOrThrow("amount").stringOrIntAsInt()
            }
        }

        else -> null
    }
}
