/*
 * Holds the body of a report that is read from JSON and kept in a cache. Eight overloaded
 * constructors form a ladder: each takes the same ten leading values (the source ids, names and
 * kingdom tag, won, loot, originalTroops and tribeId). Each later overload adds one more value in
 * a fixed order: xp, hp, sourceTribeId, destName, destId, targetsTotal and then targetsFinished.
 * All of them end with time, playerId and id. Every overload hands its values by position to one
 * longer constructor call, so the argument order in each call is the only thing that ties a JSON
 * name to its slot.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Implements CacheModel and Serializable, and every constructor shown is secondary and delegates
 * with this(...), so none of them assigns a field itself. Only time and playerId have non-null
 * types. For time, Kotlin checks the parameter on entry to the public constructor and throws
 * NullPointerException when Jackson or Java code passes null. playerId compiles to a primitive
 * int, so it can never hold null. Every other value, including id, accepts null. A caller holding
 * just the ten leading values plus time, playerId and id gets the first overload, which takes
 * thirteen parameters.
 */
class ReportBody : CacheModel, Serializable {

    // Each constructor below fills the leading report fields it takes, plus time, playerId and id;
    // every other field is passed as null.
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    /**
     * Adds hp after xp, giving fifteen parameters. The call fills slots eleven and twelve with xp
     * and hp and passes null from slot thirteen up to time. For example, JSON with xp 40 and hp 75
     * reaches the long call as ..., tribeId, 40, 75, null, ..., time, playerId, null, id. An hp of
     * 0 is forwarded as 0, not as null, so only an absent value arrives as null.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    /**
     * Adds sourceTribeId, giving sixteen parameters. It sits after xp and hp rather than beside
     * the other source values at the front, and in the call it fills slot thirteen. Both tribeId
     * (slot ten) and sourceTribeId (slot thirteen) are Int?, so the compiler would accept the two
     * in each other's positions. Only the written order keeps the player's tribe and the source's
     * tribe apart, and the same holds for the other same-typed neighbours such as sourceId and
     * sourcePlayerId.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    /**
     * Adds destName, the first destination value, at slot fourteen, giving seventeen parameters.
     * Overload choice follows the parameter count: time, playerId and id always come last, so each
     * step up the ladder adds exactly one parameter (13, 14, 15, 16 and now 17). Because destName
     * is a String? and the values on either side of it are Int?, putting it in the wrong place
     * would fail to compile. That holds only while its neighbours keep their current types.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    /**
     * Adds destId at slot fifteen, giving eighteen parameters. On the destination side the id
     * follows the name (destName, then destId), while on the source side sourceId comes before
     * sourceName. Anyone building these calls by hand must follow each side's own order rather
     * than mirror one onto the other. Since destId and the targets values after it are all Int?, a
     * slip between them would still compile.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    /**
     * Adds targetsTotal at slot sixteen, giving nineteen parameters. A report that carries a total
     * but no finished count uses this overload, and its targetsFinished slot receives null, not 0.
     * Code reading the result therefore has to treat a null count as unknown rather than as none.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)

    /**
     * The longest overload, with twenty parameters. It passes all seventeen leading values in
     * slots one to seventeen before the shorter run of nulls and the closing time, playerId, null,
     * id. Nothing here checks that targetsFinished is at most targetsTotal, or that either one is
     * non-negative. Both are forwarded exactly as given: targetsTotal 5 and targetsFinished 3
     * arrive unchanged as the sixteenth and seventeenth arguments, and so would 3 and 5.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: MutableList<Loot>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: MutableMap<Int, Int>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, time, playerId, null, id)
}
