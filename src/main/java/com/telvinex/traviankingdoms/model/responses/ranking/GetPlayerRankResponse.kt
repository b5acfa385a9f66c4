/*
 * Wraps a player-rank reply whose JSON value may be a boolean, a string or an int, keeping the raw
 * value so callers can test its kind before reading it. The custom Deserializer reads the JSON
 * tree and picks the matching constructor.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = GetPlayerRankResponse.Deserializer::class)
class GetPlayerRankResponse(private val value: Any) : Serializable {



    val isBoolean: Boolean
        get() = value is Boolean


    /**
     * Casts without checking, so reading it when isBoolean is false throws ClassCastException;
     * asInteger and asString behave the same way for their own kinds.
     */
    val asBoolean: Boolean
        get() = value as Boolean



    val isInteger: Boolean
        get() = value is Int


    val asInteger: Int
        get() = value as Int



    val isString: Boolean
        get() = value is String

    val asString: String
        get() = value as String


    constructor(value: String) : this(value as Any)

    constructor(value: Int) : this(value as Any)

    constructor(value: Boolean) : this(value as Any)

    class Deserializer : JsonDeserializer<GetPlayerRankResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetPlayerRankResponse {
            val mNode: TreeNode = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp)
            val node  = mNode as JsonNode

            // Boolean is tested first, then text, then int, so a quoted "42" is kept as a String
            // and isInteger is false for it.
            return if (node.isBoolean) {
                GetPlayerRankResponse(node.asBoolean())
            } else if (node.isTextual) {
                GetPlayerRankResponse(node.asText())
            }  else if (node.isInt) {
                GetPlayerRankResponse(node.asInt())
            }  else if (node.isTextual && node.asText().all { Character.isDigit(it) }) {
                GetPlayerRankResponse(node.asText().toInt())
            } else {
                // Any other node kind, such as a floating-point number, an array or an object,
                // ends deserialization with this IOException.
                throw IOException("Couldn't create GetPlayerRankResponse from $node")
            }
        }
    }
}
