/*
 * Describes one map tile as read from JSON: tile flags and type codes, optional owner, kingdom,
 * troop and wonder data, and an optional oasis bonus. Jackson fills the class through its
 * constructor. Every property is WRITE_ONLY, so it is read during deserialization but left out
 * when the object is written back to JSON. The playersWithTroops value can arrive either as an
 * object keyed by numeric ids or as an array. Its nested wrapper keeps whichever shape came in,
 * and a custom deserializer picks the shape by inspecting the parsed tree before binding it.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.TreeNode
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import java.io.Serializable

/**
 * All properties are private, so from outside they can only be reached through the data-class
 * equals, hashCode, toString and copy. The nullable ones accept a null JSON value.
 */
data class MapDetails(
        @JsonProperty( access = WRITE_ONLY, value = "isOasis") private val isOasis: Boolean,
        @JsonProperty( access = WRITE_ONLY, value = "oasisType") private val oasisType: Int,
        @JsonProperty( access = WRITE_ONLY, value = "hasVillage") private val hasVillage: Boolean,
        @JsonProperty( access = WRITE_ONLY, value = "hasNPC") private val hasNPC: Int,
        @JsonProperty( access = WRITE_ONLY, value = "resType") private val resType: Int,
        @JsonProperty( access = WRITE_ONLY, value = "isHabitable") private val isHabitable: Int,
        @JsonProperty( access = WRITE_ONLY, value = "landscape") private val landscape: Int,
        @JsonProperty( access = WRITE_ONLY, value = "oasisBonus") private val oasisBonus: Resources?,
        @JsonProperty( access = WRITE_ONLY, value = "playerId") private val playerId: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "playerName") private val playerName: String?,
        @JsonProperty( access = WRITE_ONLY, value = "kingdomId") private val kingdomId: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "kingdomTag") private val kingdomTag: String?,
        @JsonProperty( access = WRITE_ONLY, value = "population") private val population: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "tribe") private val tribe: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "treasures") private val treasures: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "troops") private val troops: com.telvinex.traviankingdoms.model.gen.Troops?,
        @JsonProperty( access = WRITE_ONLY, value = "ownKingdomInfluence") private val ownKingdomInfluence: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "defBonus") private val defBonus: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "ownRank") private val ownRank: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "playersWithTroops") private val playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList?,
        @JsonProperty( access = WRITE_ONLY, value = "oasisStatus") private val oasisStatus: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "ownTroops") private val ownTroops: OasisTroopRanking?,
        @JsonProperty( access = WRITE_ONLY, value = "npcInfo") private val npcInfo: NpcInfo?,
        @JsonProperty( access = WRITE_ONLY, value = "isWonder") private val isWonder: Boolean?,
        @JsonProperty( access = WRITE_ONLY, value = "wwValues") private val wwValues: WwValues?,
        @JsonProperty( access = WRITE_ONLY, value = "wwZone") private val wwZone: Int?,
        @JsonProperty( access = WRITE_ONLY, value = "menhir") private val menhir: Int?
): CacheModel(), Serializable {

    
    // Holds either a map keyed by integer ids or a list of the outer class's PlayersWithTroops entries.
    @JsonDeserialize(using = IntegerPlayersWithTroopsMapOrPlayersWithTroopsList.Deserializer::class)
    class IntegerPlayersWithTroopsMapOrPlayersWithTroopsList(private val value: Any) : Serializable {
    
        /**
         * Unchecked cast that succeeds only when the held value is a Map and throws
         * ClassCastException otherwise. Key and element types are not checked here, so call
         * isIntegerPlayersWithTroopsMap first.
         */
        val asIntegerPlayersWithTroopsMap: Map<Int, MapDetails.PlayersWithTroops>
            get() {
                return value as Map<Int, MapDetails.PlayersWithTroops>
            }
    
        /**
         * Same as the map accessor: a held Map makes this throw ClassCastException, and element
         * types are not verified.
         */
        val asPlayersWithTroopsList: List<MapDetails.PlayersWithTroops>
            get() {
                return value as List<MapDetails.PlayersWithTroops>
            }
    
        /**
         * Checks every entry, so an empty map returns true, and the cost grows with the map's
         * size.
         */
        fun isIntegerPlayersWithTroopsMap(): Boolean {
            return value is Map<*, *> && value.all { it.key is Int && it.value is MapDetails.PlayersWithTroops }
        }
    
        /**
         * An empty list returns true, and a held map never passes. For any value, at most one of
         * the two checks can be true.
         */
        fun isPlayersWithTroopsList(): Boolean {
            return value is List<*> && value.all { it is MapDetails.PlayersWithTroops }
        }
        
    
        /**
         * This class is only used internally for Jackson deserialization.
         * @suppress
         */
        class Deserializer : JsonDeserializer<IntegerPlayersWithTroopsMapOrPlayersWithTroopsList>() {
            @Throws(IOException::class)
            override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): IntegerPlayersWithTroopsMapOrPlayersWithTroopsList {
                // Buffers the whole value as a tree through the shared mapper so its shape can be
                // tested before binding. Each traverse() call below re-reads this buffered tree
                // rather than the original parser.
                val tree = DatabaseUtils.getObjectMapper().readTree<TreeNode>(jp)
    
                (tree as JsonNode).run {
                    if(isObject) {
                        // Every key must parse as an integer and every value must be an object.
                        // For example, {"12":{"playerId":5,"bonus":10}} becomes a map with key 12.
                        // A key like "x" or a numeric value fails this test, while an empty object
                        // passes and yields an empty map.
                        if(fields().asSequence().toList().all { it.key.toIntOrNull() != null && it.value.isObject }) {
                            return IntegerPlayersWithTroopsMapOrPlayersWithTroopsList(DatabaseUtils.getObjectMapper().readValue<Map<Int, MapDetails.PlayersWithTroops>>(traverse(), object : TypeReference<Map<Int, MapDetails.PlayersWithTroops>>() {}))
                        }
                    }
                    if(isArray) {
                        // Every element must be an object. An empty array yields an empty list,
                        // while a number or string element fails the test.
                        if(elements().asSequence().toList().all { it.isObject }) {
                            return IntegerPlayersWithTroopsMapOrPlayersWithTroopsList(DatabaseUtils.getObjectMapper().readValue<List<MapDetails.PlayersWithTroops>>(traverse(), object : TypeReference<List<MapDetails.PlayersWithTroops>>() {}))
                        }
                    }
                }
                
                // Reached by any other shape, such as a string, a number or an array with a
                // non-object element. The message includes the tree's text.
                throw IOException("Couldn't create IntegerPlayersWithTroopsMapOrPlayersWithTroopsList from $tree")
            }
        }
        /**
         * Casting to Any selects the primary constructor instead of this overload calling itself.
         */
        constructor(value : Map<Int, MapDetails.PlayersWithTroops>) : this(value as Any)
        constructor(value : List<MapDetails.PlayersWithTroops>) : this(value as Any)
    
        /**
         * One entry of playersWithTroops, holding two required ints: playerId and bonus.
         */
        data class PlayersWithTroops(
                @JsonProperty(access = WRITE_ONLY, value = "playerId") val playerId: Int,
                @JsonProperty(access = WRITE_ONLY, value = "bonus") val bonus: Int) : Serializable
    }
}
