/*
 * Holds a response in one untyped field, either as a Value carrying a confirmation or as Unit.
 * Each as- property is a bare cast, so callers check the matching is- property first. Jackson
 * reads this type only through the nested Deserializer, which accepts a JSON object and maps it to
 * Value.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = AbortTroopMovementResponse.Deserializer::class)
class AbortTroopMovementResponse(private val value: Any) : Serializable, CanBeUnit {

    /**
     * The typed constructors limit what the Any-typed primary constructor receives to the two
     * supported forms.
     */
    constructor(value: AbortTroopMovementResponse.Value) : this(value as Any)
    constructor(value: Unit) : this(value as Any)

    val isAbortTroopMovementResponse get() = value is AbortTroopMovementResponse.Value
    val asAbortTroopMovementResponse get() = value as AbortTroopMovementResponse.Value

    val isUnit get() = value is Unit
    val asUnit get() = value as Unit



    data class Value(
            @JsonProperty(value = "confirmation", access = JsonProperty.Access.WRITE_ONLY)
            val confirmation: ConfirmationType

    ) : Serializable

    class Deserializer : JsonDeserializer<AbortTroopMovementResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): AbortTroopMovementResponse {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)

            return when {
                node.isObject -> {
                    // Re-reading the tree through node.traverse() turns an object such as
                    // {"confirmation": ...} into a Value, while arrays, strings and null go to the
                    // IOException branch.
                    val value = DatabaseUtils.getObjectMapper().readValue<AbortTroopMovementResponse.Value>(node.traverse(), AbortTroopMovementResponse.Value::class.java)
                    AbortTroopMovementResponse(value)
                }
                else -> throw IOException("Couldn't create AbortTroopMovementResponse from $node")
            }
        }
    }
}
