/*
 * Wraps an invite reply whose payload is kept as Any, holding either a Boolean or Unit. It exposes
 * is/as getter pairs to test and cast that payload. Jackson parses through the nested
 * Deserializer, which only ever builds the Boolean form, so the Unit form comes only from the
 * second constructor.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(
    using = InviteResponse.Deserializer::class
)
/**
 * The as-getters use unchecked casts and throw ClassCastException when the other variant is
 * stored, so callers should test the matching is-getter first.
 */
class InviteResponse(private val value: Any) : Serializable, CanBeUnit {

    constructor(value: Boolean) : this(value as Any)

    constructor(value: Unit) : this(value as Any)

    val isBoolean: Boolean
        get() = value is Boolean

    val asBoolean: Boolean
        get() = value as Boolean

    val isUnit: Boolean
        get() = value is Unit

    val asUnit: Unit
        get() = value as Unit

    // The server answers with a plain boolean only.
    class Deserializer : JsonDeserializer<InviteResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): InviteResponse {
            // The shared mapper reads the whole current value as a tree so its node type can be
            // inspected. Any node that is not a boolean, such as an object or a number, falls
            // through to the IOException below.
            val node = DatabaseUtils.getObjectMapper()
                .readTree<TreeNode>(jp) as JsonNode
            if (node.isBoolean) {
                return InviteResponse(node.asBoolean())
            }
            throw IOException("Couldn't create InviteResponse from $node")
        }
    }
}
