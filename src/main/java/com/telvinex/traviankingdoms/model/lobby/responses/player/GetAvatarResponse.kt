/*
 * Holds a value that arrives as either a boolean or an integer, kept untyped in value. The nested
 * Deserializer picks the case from the JSON node type, and callers check isBoolean or isInteger
 * before the matching getAs method.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.player

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils

import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = GetAvatarResponse.Deserializer::class)
class GetAvatarResponse(private val value: Any):Serializable{

    /**
     * These are unchecked casts, so calling the wrong getter throws ClassCastException.
     */
    fun getAsBoolean() = value as Boolean
    fun getAsInteger() = value as Int

    fun isBoolean() = value is Boolean
    fun isInteger()= value is Int

    /**
     * Casting to Any selects the primary constructor; without it this call would resolve back to
     * this same constructor.
     */
    constructor(value: Int) : this(value as Any)
    constructor(value: Boolean) : this(value as Any)

    // Accepts a JSON boolean, a JSON int or a string made of digits only.
    class Deserializer: JsonDeserializer<GetAvatarResponse>() {
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetAvatarResponse {
            val node: JsonNode = DatabaseUtils.getObjectMapper().readTree(jp)

            return when{
                node.isBoolean -> GetAvatarResponse(node.asBoolean())
                node.isInt -> GetAvatarResponse(node.asInt())
                // For example "42" yields 42, while "-5" fails the digit test and reaches the
                // IOException.
                node.isTextual && node.asText().all { Character.isDigit(it) } -> GetAvatarResponse(node.asText().toInt())
                else -> throw IOException("Couldn't create GetAvatarResponse from $node")
            }
        }
    }
}
