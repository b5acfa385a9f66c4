/*
 * Wraps a ranking payload whose shape is only known at runtime, holding it untyped as either Unit
 * or a two-level map of Int keys to Int keys to DynamicVariable. Callers test the shape with the
 * is… methods before calling the matching getAs… cast, because each getter casts without checking.
 * The nested Deserializer inspects the JSON tree first and only then binds it to the map type.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.IOException
import java.io.Serializable

@JsonDeserialize(using = GetKingdomInternalRankingResponse.Deserializer::class)
class GetKingdomInternalRankingResponse : Serializable, CanBeUnit
{
    // Holds whichever variant a constructor received; the is… checks inspect its runtime type.
    private val value: Any

    constructor(value: Any)
    {
        this.value = value
    }

    constructor(value: Unit)
    {
        this.value = value
    }

    constructor(value: Map<Int, Map<Int, DynamicVariable>>)
    {
        this.value = value
    }

    fun isUnit(): Boolean = value is Unit

    fun getAsUnit(): Unit
    {
        return value as Unit
    }

    // Every outer key must be an Int mapping to a map of Int keys to DynamicVariable values
    fun isIntegerIntegerDynamicVariableMapMap(): Boolean
    {
        val value = value
        if (value !is Map<*, *>) return false
        // Each loop shadows value at its level. An empty outer or inner map passes, and classes
        // are compared exactly, so a subclass of DynamicVariable fails, as does a null inner value
        // such as {1: {2: null}}.
        if (value.isNotEmpty())  for (value in value) if (!(value.key != null && value.key!!::class.javaObjectType == Int::class.javaObjectType && value.value is Map<*, *> && (value.value as Map<*, *>).let {
                    if (it.isNotEmpty())  for (value in it) if (!(value.key != null && value.key!!::class.javaObjectType == Int::class.javaObjectType && value.value != null && value.value!!::class.java == DynamicVariable::class.java)) return false
                    true
                })) return false
        return true
    }

    fun getAsIntegerIntegerDynamicVariableMapMap(): Map<Int, Map<Int, DynamicVariable>>
    {
        // This generic cast is unchecked: a non-map throws ClassCastException here, but wrong key
        // or value types show up only when the entries are used.
        return value as Map<Int, Map<Int, DynamicVariable>>
    }

    class Deserializer : JsonDeserializer<GetKingdomInternalRankingResponse>()
    {
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): GetKingdomInternalRankingResponse
        {
            val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
            // Only an object whose keys are numeric and whose values are objects with numeric keys is accepted
            if (node.isObject && node.fields().asSequence().toList().all { it.key.toIntOrNull() != null && it.value.isObject && it.value.fields().asSequence().toList().all { it.key.toIntOrNull() != null } })
                // Jackson turns string keys like "3" into Int. An empty object {} passes both all
                // checks and yields an empty map.
                return GetKingdomInternalRankingResponse(DatabaseUtils.getObjectMapper().readValue<Map<Int, Map<Int, DynamicVariable>>>(node.traverse(), object : TypeReference<Map<Int, Map<Int, DynamicVariable>>>() {}))
            // Arrays, scalars, null and objects with a non-numeric key such as {"a":{}} end here.
            throw IOException("Couldn't create GetKingdomInternalRankingResponse from $node")
        }
    }
}
