/*
 * Builds report bodies from JSON. Three secondary constructors each read a fixed set of keys
 * through Jackson annotations and forward the values to the main constructor. Every key is marked
 * WRITE_ONLY, so Jackson uses it only when reading JSON and leaves it out when writing an instance
 * back to JSON. The constructors share the same forty leading keys plus time, playerId and _id,
 * and differ only in the extras they accept: none, stolenGoods, or stolenGoods and peaceType. Only
 * time and playerId are non-null types; every other key, _id included, may arrive as null.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Implements CacheModel and java.io.Serializable. The three constructors take 43, 44 and 45
 * parameters, so Kotlin calls tell them apart by argument count alone. Each passes its first forty
 * values by position, so the main constructor's first forty parameters must keep this exact order.
 * Many neighbours share a type, such as destX and destY, which are both Int?. Reordering them
 * there would still compile and would silently swap the two coordinates instead of failing. The
 * first constructor stops at tributeBounty and names the rest, so every main-constructor slot it
 * skips must have a default for this file to compile.
 */
class ReportBody : CacheModel, Serializable {

    // Each constructor takes the report fields it knows by their JSON names and leaves
    // the remaining fields of the main constructor at their defaults.
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId")
            sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName")
            sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId")
            sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName")
            sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId")
            sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag")
            sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won")
            won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot")
            loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops")
            originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId")
            tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp")
            xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp")
            hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId")
            sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName")
            destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId")
            destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal")
            targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished")
            targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome")
            outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets")
            targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType")
            destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId")
            destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName")
            destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId")
            destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag")
            destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId")
            destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX")
            destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY")
            destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType")
            attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId")
            troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity")
            capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty")
            bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole")
            ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId")
            otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader")
            farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures")
            treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints")
            victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap")
            victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration")
            duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply")
            supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty")
            tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
            time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
            playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id")
            id: ReportId?) : this(
            sourceId,
            sourceName,
            sourcePlayerId,
            sourcePlayerName,
            sourceKingdomId,
            sourceKingdomTag,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            sourceTribeId,
            destName,
            destId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            destType,
            destPlayerId,
            destPlayerName,
            destKingdomId,
            destKingdomTag,
            destTribeId,
            destX,
            destY,
            attackType,
            troopId,
            capacity,
            bounty,
            ownRole,
            otherKingdomId,
            farmlistHeader,
            treasures,
            victoryPoints,
            victoryPointsCap,
            duration,
            supply,
            tributeBounty,
            time = time,
            playerId = playerId,
            _id = id
    )

    /**
     * Reads the same keys as the first constructor plus stolenGoods, which is forwarded as the
     * forty-first positional argument, right after tributeBounty. For JSON with stolenGoods 3, the
     * main constructor's forty-first parameter receives 3, while its forty-second keeps its
     * default. Because time, playerId and _id are passed by name, they reach the right parameters
     * whatever sits between tributeBounty and them in the main constructor. A null time or
     * playerId is rejected by Kotlin's runtime check on non-null parameters as soon as this
     * constructor is entered.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId")
            sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName")
            sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId")
            sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName")
            sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId")
            sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag")
            sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won")
            won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot")
            loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops")
            originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId")
            tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp")
            xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp")
            hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId")
            sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName")
            destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId")
            destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal")
            targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished")
            targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome")
            outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets")
            targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType")
            destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId")
            destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName")
            destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId")
            destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag")
            destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId")
            destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX")
            destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY")
            destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType")
            attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId")
            troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity")
            capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty")
            bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole")
            ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId")
            otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader")
            farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures")
            treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints")
            victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap")
            victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration")
            duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply")
            supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty")
            tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods")
            stolenGoods: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
            time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
            playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id")
            id: ReportId?) : this(
            sourceId,
            sourceName,
            sourcePlayerId,
            sourcePlayerName,
            sourceKingdomId,
            sourceKingdomTag,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            sourceTribeId,
            destName,
            destId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            destType,
            destPlayerId,
            destPlayerName,
            destKingdomId,
            destKingdomTag,
            destTribeId,
            destX,
            destY,
            attackType,
            troopId,
            capacity,
            bounty,
            ownRole,
            otherKingdomId,
            farmlistHeader,
            treasures,
            victoryPoints,
            victoryPointsCap,
            duration,
            supply,
            tributeBounty,
            stolenGoods,
            time = time,
            playerId = playerId,
            _id = id
    )

    /**
     * The widest variant adds peaceType as the forty-second positional argument, after
     * stolenGoods. For example, JSON with stolenGoods 3 and peaceType 1 fills the main
     * constructor's forty-first and forty-second parameters with 3 and 1. The annotation names
     * only link JSON keys to this constructor's parameters. The order of the forwarding list below
     * decides which main-constructor slot each value lands in, so a new key must be inserted at
     * the matching position in both lists. Main-constructor parameters that no argument here
     * reaches keep their defaults.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId")
            sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName")
            sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId")
            sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName")
            sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId")
            sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag")
            sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won")
            won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot")
            loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops")
            originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId")
            tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp")
            xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp")
            hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId")
            sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName")
            destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId")
            destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal")
            targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished")
            targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome")
            outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets")
            targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType")
            destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId")
            destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName")
            destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId")
            destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag")
            destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId")
            destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX")
            destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY")
            destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType")
            attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId")
            troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity")
            capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty")
            bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole")
            ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId")
            otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader")
            farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures")
            treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints")
            victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap")
            victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration")
            duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply")
            supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty")
            tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods")
            stolenGoods: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType")
            peaceType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time")
            time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
            playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id")
            id: ReportId?) : this(
            sourceId,
            sourceName,
            sourcePlayerId,
            sourcePlayerName,
            sourceKingdomId,
            sourceKingdomTag,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            sourceTribeId,
            destName,
            destId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            destType,
            destPlayerId,
            destPlayerName,
            destKingdomId,
            destKingdomTag,
            destTribeId,
            destX,
            destY,
            attackType,
            troopId,
            capacity,
            bounty,
            ownRole,
            otherKingdomId,
            farmlistHeader,
            treasures,
            victoryPoints,
            victoryPointsCap,
            duration,
            supply,
            tributeBounty,
            stolenGoods,
            peaceType,
            time = time,
            playerId = playerId,
            _id = id
    )

}
