/*
 * Models a hero item-use reply that is either true or false or a reward object, and stores the
 * parsed form in a single field typed Any. Deserialization picks the form from the JSON node type.
 * Readers should check isBoolean or isUseItemNoKingdomSystemRemakeResponse before calling the
 * matching as* getter, since those getters cast without checking.
 */
package com.telvinex.traviankingdoms.model.responses.hero

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = UseItemNoKingdomSystemRemakeResponse.Deserializer::class)
class UseItemNoKingdomSystemRemakeResponse(private val value: Any) : Serializable, CanBeUnit {

    /**
     * No code path in the Deserializer builds this Unit variant, and it is reachable only through
     * isUnit and asUnit.
     */
    constructor(value: Unit) : this(value as Any)

    constructor(value: Value) : this(value as Any)

    constructor(value: Boolean) : this(value as Any)

    val asBoolean: Boolean
        get() = value as Boolean

    val asUnit: Unit
        get() = value as Unit

    /**
     * Casting fails with ClassCastException when the stored value is a Boolean or Unit, so test
     * the is* flag first.
     */
    val asUseItemNoKingdomSystemRemakeResponse: Value
        get() = value as Value

    val isBoolean: Boolean
        get() = value is Boolean

    val isUnit: Boolean
        get() = value is Unit

    val isUseItemNoKingdomSystemRemakeResponse: Boolean
        get() = value is Value

    // The response is either a plain boolean or a reward object.
    class Deserializer : JsonDeserializer<UseItemNoKingdomSystemRemakeResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): UseItemNoKingdomSystemRemakeResponse {
            // Reading into a tree consumes the value from jp once. Building a Value later needs a
            // fresh parser over that tree, which node.traverse() supplies.
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            return if (node.isBoolean) {
                UseItemNoKingdomSystemRemakeResponse(node.asBoolean())
            } else if (node.isObject) {
                UseItemNoKingdomSystemRemakeResponse(DatabaseUtils.getObjectMapper().readValue(node.traverse(), Value::class.java))
            } else {
                // Strings, numbers and arrays all reach this branch. The reply `"x"`, for example,
                // aborts with this IOException.
                throw IOException("Couldn't create UseItemNoKingdomSystemRemakeResponse from $node")
            }
        }

    }

    /**
     * Reward data mapped field by field from the JSON object. The fields are WRITE_ONLY, so they
     * are read in but never written back out.
     */
    data class Value(
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
            val troopId: Int,
            @JsonProperty(value = "destTime", access = JsonProperty.Access.WRITE_ONLY)
            val destTime: TravianDate,
            @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
            val resources: Resources,
            @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
            val amount: Int
    ) : Serializable
}
