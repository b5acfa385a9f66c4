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
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.IOException
import java.io.Serializable

// Map tile data (oasis, village, NPC and resource values) and the getters for it.
data class MapDetails @JvmOverloads constructor(
    @JsonProperty(value = "isOasis", access = JsonProperty.Access.WRITE_ONLY)
    val isOasis: Boolean,

    @JsonProperty(value = "oasisType", access = JsonProperty.Access.WRITE_ONLY)
    val oasisType: Int,

    @JsonProperty(value = "hasVillage", access = JsonProperty.Access.WRITE_ONLY)
    val hasVillage: Boolean,

    @JsonProperty(value = "hasNPC", access = JsonProperty.Access.WRITE_ONLY)
    val hasNPC: Int,

    @JsonProperty(value = "resType", access = JsonProperty.Access.WRITE_ONLY)
    val resType: Int,

    @JsonProperty(value = "isHabitable", access = JsonProperty.Access.WRITE_ONLY)
    val isHabitable: Int,

    @JsonProperty(value = "landscape", access = JsonProperty.Access.WRITE_ONLY)
    val landscape: Int,

    @JsonProperty(value = "oasisBonus", access = JsonProperty.Access.WRITE_ONLY)
    val oasisBonus: Resources? = null,

    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    val playerId: Int? = null,

    @JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY)
    val playerName: String? = null,

    @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomId: Int? = null,

    @JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY)
    val kingdomTag: String? = null,

    @JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY)
    val population: Int? = null,

    @JsonProperty(value = "tribe", access = JsonProperty.Access.WRITE_ONLY)
    val tribe: Int? = null,

    @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
    val treasures: Int? = null,

    @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY)
    val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null,

    @JsonProperty(value = "ownKingdomInfluence", access = JsonProperty.Access.WRITE_ONLY)
    val ownKingdomInfluence: Int? = null,

    @JsonProperty(value = "defBonus", access = JsonProperty.Access.WRITE_ONLY)
    val defBonus: Int? = null,

    @JsonProperty(value = "ownRank", access = JsonProperty.Access.WRITE_ONLY)
    val ownRank: Int? = null,

    @JsonProperty(value = "playersWithTroops", access = JsonProperty.Access.WRITE_ONLY)
    val playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList? = null,

    @JsonProperty(value = "oasisStatus", access = JsonProperty.Access.WRITE_ONLY)
    val oasisStatus: Int? = null,

    @JsonProperty(value = "ownTroops", access = JsonProperty.Access.WRITE_ONLY)
    val ownTroops: OasisTroopRanking? = null,

    @JsonProperty(value = "npcInfo", access = JsonProperty.Access.WRITE_ONLY)
    val npcInfo: NpcInfo? = null,

    @JsonProperty(value = "isWonder", access = JsonProperty.Access.WRITE_ONLY)
    val isWonder: Boolean? = null,

    @JsonProperty(value = "wwValues", access = JsonProperty.Access.WRITE_ONLY)
    val wwValues: WwValues? = null,

    @JsonProperty(value = "wwZone", access = JsonProperty.Access.WRITE_ONLY)
    val wwZone: Int? = null,

    @JsonProperty(value = "menhir", access = JsonProperty.Access.WRITE_ONLY)
    val menhir: Int? = null
) : CacheModel(), Serializable {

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

    // Details of an NPC village; optional trailing fields default to null.
    data class NpcInfo @JvmOverloads constructor(

        @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
        @param:JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name: String,
        @param:JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: Village.VillageType,
        @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
        @param:JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int,
        @param:JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) val loot: Resources,
        @param:JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) val treasures: Int,
        @param:JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) val troops: com.telvinex.traviankingdoms.model.gen.Troops? = null,
        @param:JsonProperty(value = "camp", access = JsonProperty.Access.WRITE_ONLY) val camp: Camp? = null,
        @param:JsonProperty(value = "nextAttack", access = JsonProperty.Access.WRITE_ONLY) val nextAttack: TravianDate? = null,
        @param:JsonProperty(value = "attacks", access = JsonProperty.Access.WRITE_ONLY) val attacks: Attacks? = null,
        @param:JsonProperty(value = "charges", access = JsonProperty.Access.WRITE_ONLY) val charges: List<Charges>? = null
    ) : Serializable {
        /**
         * Attack summary built from the JSON keys cnt and first; both are declared as non-null
         * Int, unlike the nullable trailing NpcInfo fields.
         */
        data class Attacks(
                @param:JsonProperty(value = "cnt", access = JsonProperty.Access.WRITE_ONLY) val cnt: Int,
                @param:JsonProperty(value = "first", access = JsonProperty.Access.WRITE_ONLY) val first: Int
        ) : Serializable

        /**
         * Camp is a data class, so equals, hashCode and copy cover all sixteen properties. It uses
         * the package-level Troops type, not the nested stat class.
         */
        data class Camp(@JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
                        @JsonProperty(value = "position", access = JsonProperty.Access.WRITE_ONLY) val position: Int,
                        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY) val name: String,
                        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY) val type: Int,
                        @JsonProperty(value = "spawnTime", access = JsonProperty.Access.WRITE_ONLY) val spawnTime: TravianDate,
                        @JsonProperty(value = "task", access = JsonProperty.Access.WRITE_ONLY) val task: RobberCamp.RobberCampTask,
                        @JsonProperty(value = "difficulty", access = JsonProperty.Access.WRITE_ONLY) val difficulty: Int,
                        @JsonProperty(value = "target", access = JsonProperty.Access.WRITE_ONLY) val target: Int,
                        @JsonProperty(value = "phase", access = JsonProperty.Access.WRITE_ONLY) val phase: RobberCamp.RobberCampPhase,
                        @JsonProperty(value = "minContribution", access = JsonProperty.Access.WRITE_ONLY) val minContribution: Int,
                        @JsonProperty(value = "maxContribution", access = JsonProperty.Access.WRITE_ONLY) val maxContribution: Int,
                        @JsonProperty(value = "contributions", access = JsonProperty.Access.WRITE_ONLY) val contributions: Map<Int, Contributions>,
                        @JsonProperty(value = "activationTime", access = JsonProperty.Access.WRITE_ONLY) val activationTime: TravianDate,
                        @JsonProperty(value = "endTime", access = JsonProperty.Access.WRITE_ONLY) val endTime: TravianDate,
                        @JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) val troops: List<com.telvinex.traviankingdoms.model.gen.Troops>,
                        @JsonProperty(value = "ownContributionLocation", access = JsonProperty.Access.WRITE_ONLY) val ownContributionLocation: Int) : Serializable {

            // Pairs a contributed value with its arrival time. Camp.contributions maps an Int key
            // to one of these.
            data class Contributions(@JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY) val value: Int,
                                     @JsonProperty(value = "arrival", access = JsonProperty.Access.WRITE_ONLY) val arrival: TravianDate) : Serializable
        }

        /**
         * As a data class, equals, hashCode and copy use all nine fields; loot and treasures are
         * the only nullable ones, and treasures is typed IntegerOrString rather than Int.
         */
        data class Charges(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "number") val number: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cleared") val cleared: Boolean,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "clearedBy") val clearedBy: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "clearedAt") val clearedAt: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "locked") val locked: Boolean,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Troops,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "percentCleared") val percentCleared: Double,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") val loot: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") val treasures: IntegerOrString?
        ) : Serializable {

            data class Troops @JvmOverloads constructor(
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") val troopId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerName") val playerName: String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") val villageId: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName") val villageName: String?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageIdLocation") val villageIdLocation: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageNameLocation") val villageNameLocation: String,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerIdLocation") val playerIdLocation: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerNameLocation") val playerNameLocation: String,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filter") val filter: com.telvinex.traviankingdoms.model.gen.Troops.TroopFilter?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageIdSupply") val villageIdSupply: Int?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status") val status: com.telvinex.traviankingdoms.model.gen.Troops.TroopStatus?,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "units") val units: Map<Int, Int>,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supplyTroops") val supplyTroops: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") val capacity: Int,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "movement") val movement: TroopsMovementInfo? = null,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") val originalTroops: Map<Int, Int>? = null,
                @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lostTroops") val lostTroops: Map<Int, Int>? = null
            ) : Serializable
        }
    }

    /**
     * Its bonus is an Int, while WwValues keeps its bonus as a Float; the two types are not
     * interchangeable. Being a data class, two instances are equal when playerId and bonus both
     * match.
     */
    data class PlayersWithTroops(
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "playerId"
        ) val playerId: Int,

        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "bonus"
        ) val bonus: Int

    ) : Serializable

    /**
     * JvmOverloads makes the compiler emit a second constructor without level, so Java callers can
     * pass only rank and bonus and get a null level, as Kotlin callers do through the default. The
     * generated equals compares bonus as a Float, so values that differ only by rounding count as
     * different.
     */
    data class WwValues @JvmOverloads constructor(
        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "rank"
        ) val rank: Int,

        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "bonus"
        ) val bonus: Float,

        @param:JsonProperty(
            access = JsonProperty.Access.WRITE_ONLY,
            value = "level"
        ) val level: Int? = null

    ) : Serializable
}
