/*
 * Holds a response that arrives either as a JSON object keyed by integers or as a JSON array, with
 * each value read as DynamicVariable. The nested Deserializer chooses the form from the parsed
 * tree. An object whose keys all parse as Int becomes a Map, any array becomes a List, and
 * anything else throws IOException. Callers test isIntegerDynamicVariableMap or
 * isDynamicVariableList before the matching cast.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = FetchTributesForVillagesResponse.Deserializer::class)
class FetchTributesForVillagesResponse(private val value: Any) : Serializable{
    constructor(value: Map<Int, DynamicVariable>) : this(value as Any)
    constructor(value: List<DynamicVariable>) : this(value as Any)

    // Values must be exactly DynamicVariable, not a subclass
    val isIntegerDynamicVariableMap get(): Boolean = value is Map<*,*> && (value.isEmpty() || value.all { (key, value) ->
        key is Int && value != null && value.javaClass == DynamicVariable::class.java
    })
    /**
     * Generic types are erased at runtime, so this cast checks only that the value is a Map; the
     * per-entry checks are in isIntegerDynamicVariableMap.
     */
    val asIntegerDynamicVariableMap get() = value as Map<Int, DynamicVariable>

    /**
     * An empty list passes because all on an empty collection is true, and the exact class match
     * rejects subclasses of DynamicVariable.
     */
    val isDynamicVariableList get(): Boolean = value is List<*> && value.all { it != null && it.javaClass == DynamicVariable::class.java }
    val asDynamicVariableList get() = value as List<DynamicVariable>

    class Deserializer : JsonDeserializer<FetchTributesForVillagesResponse>() {

        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): FetchTributesForVillagesResponse {
            val node = DatabaseUtils.getObjectMapper().readTree<JsonNode>(jp)
            when {
                node.isObject -> {
                    // Only objects whose keys are all integers are read as a map
                    val allKeysAreInts = node.fields().asSequence().toList().all { (key, _) ->
                        key.toIntOrNull() != null
                    }
                    // An empty object {} also passes and gives an empty map. An object such as
                    // {"12": ..., "x": ...} fails this test and, since it is not an array, ends at
                    // the IOException.
                    if (allKeysAreInts) {
                        // Jackson turns the string keys, such as "12", into Int keys for the map.
                        val value = DatabaseUtils.getObjectMapper().readValue<Map<Int, DynamicVariable>>(node.traverse(), object : TypeReference<Map<Int, DynamicVariable>>() {})
                        return FetchTributesForVillagesResponse(value)
                    }
                }
            }

            when {
                node.isArray -> {
                for (i in node.elements().asSequence().toList()) {
                }
                    val value = DatabaseUtils.getObjectMapper().readValue<List<DynamicVariable>>(node.traverse(), object : TypeReference<List<DynamicVariable>>() {})
                    return FetchTributesForVillagesResponse(value)
                }
            }

            throw  IOException("Couldn't create FetchTributesForVillagesResponse from $node")

        }
    }
}
