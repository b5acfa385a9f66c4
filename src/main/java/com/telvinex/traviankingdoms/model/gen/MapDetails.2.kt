/*
 * Carries a fixed set of map-detail values deserialized from JSON, covering oasis, village, owner,
 * kingdom, troop and wonder data. Jackson binds each JSON key to the constructor parameter with
 * the same name. The constructor assigns every property, and every setter is private, so nothing
 * outside the class can change a value afterwards. The first seven values are non-null, the values
 * from oasisBonus through defBonus are nullable but must be passed, and the rest default to null.
 * The class also implements CacheModel and Serializable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Because the class is Serializable, Java serialization covers every field below, and any non-null
 * nested object a field points to is written along with it.
 */
class MapDetails : CacheModel, Serializable {

    // Data model properties
    @com.fasterxml.jackson.annotation.JsonProperty(value = "isOasis", access = JsonProperty.Access.WRITE_ONLY)
    var isOasis = false
        /**
         * WRITE_ONLY access means Jackson reads this key from JSON into the object but leaves it
         * out when the object is written back to JSON. Every property below follows the same rule,
         * and the private setter limits writes to this class.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "oasisType", access = JsonProperty.Access.WRITE_ONLY)
    var oasisType = 0
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "hasVillage", access = JsonProperty.Access.WRITE_ONLY)
    var hasVillage = false
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "hasNPC", access = JsonProperty.Access.WRITE_ONLY)
    var hasNPC = 0
        /**
         * hasNPC holds an Int, not a Boolean like hasVillage, so readers compare numbers. No range
         * is enforced here, and any Int passed in is stored.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "resType", access = JsonProperty.Access.WRITE_ONLY)
    var resType = 0
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "isHabitable", access = JsonProperty.Access.WRITE_ONLY)
    var isHabitable = 0
        /**
         * isHabitable is likewise an Int despite its name, and any value is accepted unchanged.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "landscape", access = JsonProperty.Access.WRITE_ONLY)
    var landscape = 0
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "oasisBonus", access = JsonProperty.Access.WRITE_ONLY)
    var oasisBonus: Resources? = null
        /**
         * From here on every property is nullable and starts as null. A stored null simply means
         * null was passed in, for instance when the JSON omitted the key or sent an explicit null.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
    var playerId: Int? = null
        /**
         * playerId through defBonus have no default in the constructor, so every caller must pass
         * them, although null is allowed.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY)
    var playerName: String? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
    var kingdomId: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY)
    var kingdomTag: String? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY)
    var population: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "tribe", access = JsonProperty.Access.WRITE_ONLY)
    var tribe: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
    var treasures: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY)
    var troops: com.telvinex.traviankingdoms.model.gen.Troops? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "ownKingdomInfluence", access = JsonProperty.Access.WRITE_ONLY)
    var ownKingdomInfluence: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "defBonus", access = JsonProperty.Access.WRITE_ONLY)
    var defBonus: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "ownRank", access = JsonProperty.Access.WRITE_ONLY)
    var ownRank: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "playersWithTroops", access = JsonProperty.Access.WRITE_ONLY)
    var playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList? = null
        /**
         * The declared type is IntegerPlayersWithTroopsMapOrPlayersWithTroopsList. How the
         * incoming JSON is turned into it is decided by that type, not by this class.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "oasisStatus", access = JsonProperty.Access.WRITE_ONLY)
    var oasisStatus: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "ownTroops", access = JsonProperty.Access.WRITE_ONLY)
    var ownTroops: OasisTroopRanking? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "npcInfo", access = JsonProperty.Access.WRITE_ONLY)
    var npcInfo: NpcInfo? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "isWonder", access = JsonProperty.Access.WRITE_ONLY)
    var isWonder: Boolean? = null
        /**
         * As a nullable Boolean this has three states: true, false and null for not supplied.
         * Kotlin callers must test it with == true (or similar) rather than using it directly as a
         * condition.
         */
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "wonderLevel", access = JsonProperty.Access.WRITE_ONLY)
    var wonderLevel: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "wonderProgress", access = JsonProperty.Access.WRITE_ONLY)
    var wonderProgress: Int? = null
        private set

    @com.fasterxml.jackson.annotation.JsonProperty(value = "wonderAllianceName", access = JsonProperty.Access.WRITE_ONLY)
    var wonderAllianceName: String? = null
        private set
    // End of data model properties

    // Everything from ownRank on is optional; overloads without those trailing arguments are generated.
    @JvmOverloads
    constructor(@com.fasterxml.jackson.annotation.JsonProperty(value = "isOasis", access = JsonProperty.Access.WRITE_ONLY) isOasis: Boolean,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "oasisType", access = JsonProperty.Access.WRITE_ONLY) oasisType: Int,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "hasVillage", access = JsonProperty.Access.WRITE_ONLY) hasVillage: Boolean,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "hasNPC", access = JsonProperty.Access.WRITE_ONLY) hasNPC: Int,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "resType", access = JsonProperty.Access.WRITE_ONLY) resType: Int,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "isHabitable", access = JsonProperty.Access.WRITE_ONLY) isHabitable: Int,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "landscape", access = JsonProperty.Access.WRITE_ONLY) landscape: Int,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "oasisBonus", access = JsonProperty.Access.WRITE_ONLY) oasisBonus: Resources?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY) playerName: String?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY) kingdomId: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "kingdomTag", access = JsonProperty.Access.WRITE_ONLY) kingdomTag: String?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "population", access = JsonProperty.Access.WRITE_ONLY) population: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "tribe", access = JsonProperty.Access.WRITE_ONLY) tribe: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY) treasures: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "troops", access = JsonProperty.Access.WRITE_ONLY) troops: com.telvinex.traviankingdoms.model.gen.Troops?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "ownKingdomInfluence", access = JsonProperty.Access.WRITE_ONLY) ownKingdomInfluence: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "defBonus", access = JsonProperty.Access.WRITE_ONLY) defBonus: Int?,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "ownRank", access = JsonProperty.Access.WRITE_ONLY) ownRank: Int? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "playersWithTroops", access = JsonProperty.Access.WRITE_ONLY) playersWithTroops: IntegerPlayersWithTroopsMapOrPlayersWithTroopsList? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "oasisStatus", access = JsonProperty.Access.WRITE_ONLY) oasisStatus: Int? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "ownTroops", access = JsonProperty.Access.WRITE_ONLY) ownTroops: OasisTroopRanking? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "npcInfo", access = JsonProperty.Access.WRITE_ONLY) npcInfo: NpcInfo? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "isWonder", access = JsonProperty.Access.WRITE_ONLY) isWonder: Boolean? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "wonderLevel", access = JsonProperty.Access.WRITE_ONLY) wonderLevel: Int? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "wonderProgress", access = JsonProperty.Access.WRITE_ONLY) wonderProgress: Int? = null,
                @com.fasterxml.jackson.annotation.JsonProperty(value = "wonderAllianceName", access = JsonProperty.Access.WRITE_ONLY) wonderAllianceName: String? = null) {
        // Each assignment goes through the private setter, with no checks, copies or
        // substitutions, so whatever the caller or Jackson passes, including null, is stored as
        // is. Every constructor path assigns every field, so the initializers above (false, 0,
        // null) are never visible after construction.
        this.isOasis = isOasis
        this.oasisType = oasisType
        this.hasVillage = hasVillage
        this.hasNPC = hasNPC
        this.resType = resType
        this.isHabitable = isHabitable
        this.landscape = landscape
        this.oasisBonus = oasisBonus
        this.playerId = playerId
        this.playerName = playerName
        this.kingdomId = kingdomId
        this.kingdomTag = kingdomTag
        this.population = population
        this.tribe = tribe
        this.treasures = treasures
        this.troops = troops
        this.ownKingdomInfluence = ownKingdomInfluence
        this.defBonus = defBonus
        // ownRank and the eight properties after it receive null whenever an overload without them
        // is used. For example, a Java call with the 18 required arguments leaves all nine of
        // these null.
        this.ownRank = ownRank
        this.playersWithTroops = playersWithTroops
        this.oasisStatus = oasisStatus
        this.ownTroops = ownTroops
        this.npcInfo = npcInfo
        this.isWonder = isWonder
        this.wonderLevel = wonderLevel
        this.wonderProgress = wonderProgress
        // This is the last assignment. A new property needs a field, a constructor parameter
        // annotated with the same JSON name, and a line here; without the line it keeps its
        // initializer. Adding the parameter at the end with a default keeps the existing overloads
        // valid.
        this.wonderAllianceName = wonderAllianceName
    }
}
