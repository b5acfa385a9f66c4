/*
 * Wraps a ping reply typed to hold either an integer or Unit, and implements CanBeUnit. Its
 * Deserializer reads the JSON tree and builds an integer response from a number or a digit-only
 * string. Any other JSON raises an IOException. The as- getters cast the held value and throw on
 * the wrong type, so callers test isInteger or isUnit first.
 */
package com.telvinex.traviankingdoms.model.responses.player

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

/**
 * Holds either an integer or [Unit].
 */
@JsonDeserialize(using = PingResponse.Deserializer::class)
class PingResponse(
    private val value: Any) : Serializable, CanBeUnit {

    constructor(value: Int) : this(value as Any)

    constructor(value: Unit) : this(value as Any)

    val asInteger : Int
        get() = value as Int

    val asUnit : Unit
        get() = value as Unit

    val isInteger : Boolean
        get() = value is Int

    val isUnit : Boolean
        get() = value is Unit

    class Deserializer : JsonDeserializer<PingResponse>() {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): PingResponse {
            val root = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            // Numbers and digit strings are treated alike; for example, 7 and "7" both give
            // asInteger == 7.
            return if (root.isInt) {
                PingResponse(root.asInt())
            }
            else if (root.isTextual && root.asText().all { c ->
                    Character.isDigit(c) }) {
                PingResponse(root.asText().toInt())
            }
            else throw IOException("Couldn't create PingResponse from $root")
        }
    }
}
