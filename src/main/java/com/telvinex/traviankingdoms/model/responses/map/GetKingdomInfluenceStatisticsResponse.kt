/*
 * Models a kingdom influence statistics response that Jackson reads from JSON: a village's
 * population and influence figures, its cell counts, and the players who share its influence.
 * Every property is marked WRITE_ONLY, so Jackson fills it when reading but leaves it out when
 * writing JSON. The players field can arrive either as an object keyed by integer strings or as an
 * array. A wrapper therefore holds whichever shape was read, and a custom deserializer chooses
 * that shape from the JSON tree. Callers should check isIntegerPlayersMap or isPlayersList before
 * they use the matching accessor.
 */
package com.telvinex.traviankingdoms.model.responses.map

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

@Suppress("SpellCheckingInspection")
data class GetKingdomInfluenceStatisticsResponse(
        @param:JsonProperty(value = "villageId", access = WRITE_ONLY) val villageId: Int,
        @param:JsonProperty(value = "villageName", access = WRITE_ONLY) val villageName: String,
        @param:JsonProperty(value = "population", access = WRITE_ONLY) val population: Int,
        @param:JsonProperty(value = "influence", access = WRITE_ONLY) val influence: Int,
        @param:JsonProperty(value = "treasureBonus", access = WRITE_ONLY) val treasureBonus: Int,
        @param:JsonProperty(value = "size", access = WRITE_ONLY) val size: Int,
        @param:JsonProperty(value = "level", access = WRITE_ONLY) val level: Int,
        @param:JsonProperty(value = "currentCells", access = WRITE_ONLY) val currentCells: Int,
        @param:JsonProperty(value = "nextCells", access = WRITE_ONLY) val nextCells: Int,
        @param:JsonProperty(value = "playerId", access = WRITE_ONLY) val playerId: Int,
        @param:JsonProperty(value = "players", access = WRITE_ONLY) val players: IntegerPlayersMapOrPlayersList,
        @param:JsonProperty(value = "currentFrom", access = WRITE_ONLY) val currentFrom: Int,
        @param:JsonProperty(value = "currentTo", access = WRITE_ONLY) val currentTo: Int
) : Serializable {

    /**
     * One player's name and cell count, which is the element type of both players shapes.
     */
    data class Players(
            @param:JsonProperty(value = "name", access = WRITE_ONLY) val name: String,
            @param:JsonProperty(value = "cells", access = WRITE_ONLY) val cells: Int
    ) : Serializable

    /**
     * The annotation makes Jackson build this wrapper through the Deserializer below rather than
     * through the constructors. The value is kept as Any so a single field can hold either the map
     * or the list.
     */
    @JsonDeserialize(using = IntegerPlayersMapOrPlayersList.Deserializer::class)
    class IntegerPlayersMapOrPlayersList(private val value: Any) : Serializable {

        /**
         * Both typed constructors pass their argument to the primary constructor.
         */
        constructor(value: Map<Int, GetKingdomInfluenceStatisticsResponse.Players>) : this(value as Any)

        constructor(value: List<GetKingdomInfluenceStatisticsResponse.Players>) : this(value as Any)

        class Deserializer : JsonDeserializer<IntegerPlayersMapOrPlayersList>() {

            @Throws(IOException::class)
            override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerPlayersMapOrPlayersList {
                // Reads the whole value as a tree so its shape can be inspected before it is bound
                // to a type.
                val node = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp) as JsonNode
                // An object whose keys are all integers and whose values are all objects is read as a map
                if (node.isObject) {
                    // An empty object passes the check on the next line, because all() is true for
                    // no fields, and becomes an empty map.
                    val fields = node.fields().asSequence().toList()
                    if (fields.all { it.key.toIntOrNull() != null && it.value.isObject }) {
                        // Re-reads the same tree as a typed map, and Jackson turns each key into
                        // an Int. For example, {"12":{"name":"A","cells":3}} gives key 12 mapped
                        // to Players("A", 3).
                        return IntegerPlayersMapOrPlayersList(DatabaseUtils.getObjectMapper().readValue<Map<Int, GetKingdomInfluenceStatisticsResponse.Players>>(node.traverse(), object : TypeReference<Map<Int, GetKingdomInfluenceStatisticsResponse.Players>>() {}))
                    }
                }
                // An array of objects is read as a list
                if (node.isArray) {
                    val elements = node.elements().asSequence().toList()
                    // An empty array passes this check and becomes an empty list.
                    if (elements.all { it.isObject }) {
                        return IntegerPlayersMapOrPlayersList(DatabaseUtils.getObjectMapper().readValue<List<GetKingdomInfluenceStatisticsResponse.Players>>(node.traverse(), object : TypeReference<List<GetKingdomInfluenceStatisticsResponse.Players>>() {}))
                    }
                }

                // Any other input fails here, such as a number, null, an array containing a
                // non-object, or an object with a non-integer key like {"x":{}}.
                throw IOException("Couldn't create IntegerPlayersMapOrPlayersList from $node")
            }
        }

        data class Players(
                @param:JsonProperty(value = "name", access = WRITE_ONLY) val name: String,
                @param:JsonProperty(value = "cells", access = WRITE_ONLY) val cells: Int
        ) : Serializable

        /**
         * For an empty map this is true, and isPlayersList is false.
         */
        val isIntegerPlayersMap: Boolean
            get() = value is Map<*, *> && value.entries.all { (key, value1): Map.Entry<*, *> -> key is Int && value1 is GetKingdomInfluenceStatisticsResponse.Players }

        val isPlayersList: Boolean
            get() = value is List<*> && value.all { value1 -> value1 is GetKingdomInfluenceStatisticsResponse.Players }

        @Suppress("UNCHECKED_CAST")
        val asIntegerPlayersMap: Map<Int, GetKingdomInfluenceStatisticsResponse.Players>
            get() = value as Map<Int, GetKingdomInfluenceStatisticsResponse.Players>

        @Suppress("UNCHECKED_CAST")
        val asPlayersList: List<GetKingdomInfluenceStatisticsResponse.Players>
            get() = value as List<GetKingdomInfluenceStatisticsResponse.Players>

    }
}
