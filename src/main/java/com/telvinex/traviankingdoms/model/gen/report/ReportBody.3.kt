/*
 * Builds ReportBody objects from JSON report data through a ladder of constructors. Every overload
 * takes the same leading run of report fields, adds exactly one field more than the previous one,
 * and ends with time, playerId and _id. Each forwards all values by position to the class's
 * 65-argument constructor and fills every slot it does not accept with null, so an object built
 * through a short overload holds null for every later field. The overloads share no state and need
 * no call order. They differ only in arity, from 21 to 26 parameters, and that is how both Kotlin
 * callers and the JSON layer tell them apart.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

class ReportBody : CacheModel, Serializable {

    // Overloads taking a growing prefix of the report fields plus time, playerId and _id; the other fields are passed as null.
    constructor(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,

        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,

        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: MutableList<Loot>?,

        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: MutableMap<Int, Int>?,

        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,

        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,

        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,

        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,

        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,

        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,

        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null,
        time, playerId, null, id
    )

    /**
     * The second rung of the ladder adds the targets list as slot 19, right after outcome, and
     * passes 42 nulls for slots 20 through 61. Worked count: 19 supplied report fields plus 42
     * nulls plus the four trailing arguments time, playerId, null and id give 65, the same total
     * as the first overload. With 22 parameters it is one longer than the first overload, and it
     * is the shortest one that can carry a non-null targets list. When a longer rung is added, its
     * null run must shrink by exactly one so the trailing four arguments keep slots 62 to 65.
     */
    constructor(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,

        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,

        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: MutableList<Loot>?,

        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: MutableMap<Int, Int>?,

        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,

        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,

        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,

        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,

        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,

        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,

        @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: MutableList<Targets>?,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,

        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
        targets,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null,
        time, playerId, null, id
    )

    /**
     * The third rung adds destType as slot 20 and passes 41 nulls for slots 21 through 61. Worked
     * count: 20 supplied fields plus 41 nulls plus 4 trailing arguments equals 65. It has 23
     * parameters in total. A caller that knows destType but not targets can pass null for targets
     * here, because each slot's value goes through unchanged, and a null stored this way cannot be
     * told apart from one filled in by a shorter overload.
     */
    constructor(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,

        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,

        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: MutableList<Loot>?,

        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: MutableMap<Int, Int>?,

        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,

        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,

        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,

        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,

        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,

        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,

        @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: MutableList<Targets>?,

        @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,

        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
        targets, destType,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null,
        time, playerId, null, id
    )

    /**
     * The fourth rung adds destPlayerId as slot 21 and passes 40 nulls for slots 22 through 61.
     * Worked count: 21 supplied fields plus 40 nulls plus 4 trailing arguments equals 65. It takes
     * 24 parameters. Because destPlayerId, destType and destId are all Int?, a misordered argument
     * in this call or in the delegation list would not be caught by the compiler, so the order
     * shown here must match the full constructor's slot order exactly.
     */
    constructor(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,

        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,

        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: MutableList<Loot>?,

        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: MutableMap<Int, Int>?,

        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,

        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,

        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,

        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,

        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,

        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,

        @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: MutableList<Targets>?,

        @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,

        @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,

        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
        targets, destType, destPlayerId,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        time, playerId, null, id
    )

    /**
     * The fifth rung adds destPlayerName as slot 22, a String? placed after the Int? destPlayerId,
     * and passes 39 nulls for slots 23 through 61. Worked count: 22 supplied fields plus 39 nulls
     * plus 4 trailing arguments equals 65. Its final null row holds nine entries instead of ten,
     * and that is what keeps time at slot 62. It has 25 parameters.
     */
    constructor(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,

        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,

        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: MutableList<Loot>?,

        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: MutableMap<Int, Int>?,

        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,

        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,

        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,

        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,

        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,

        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,

        @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: MutableList<Targets>?,

        @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,

        @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,

        @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,

        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
        targets, destType, destPlayerId, destPlayerName,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null,
        time, playerId, null, id
    )

    /**
     * The sixth and longest rung adds destKingdomId as slot 23 and passes 38 nulls for slots 24
     * through 61. Worked count: 23 supplied fields plus 38 nulls plus 4 trailing arguments equals
     * 65. At 26 parameters it sets the most fields of any constructor here. Slots 24 to 61 and
     * slot 64 still receive null from every overload in this class, so those fields are only ever
     * set when the full constructor is called directly.
     */
    constructor(
        @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,

        @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,

        @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,

        @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,

        @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,

        @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,

        @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,

        @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: MutableList<Loot>?,

        @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY) originalTroops: MutableMap<Int, Int>?,

        @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) tribeId: Int?,

        @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) xp: Int?,

        @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY) hp: Int?,

        @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,

        @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,

        @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,

        @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,

        @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,

        @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,

        @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY) targets: MutableList<Targets>?,

        @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,

        @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,

        @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,

        @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,

        @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,

        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) playerId: Int,

        @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
        sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
        originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
        targets, destType, destPlayerId, destPlayerName, destKingdomId,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null,
        time, playerId, null, id
    )
}
