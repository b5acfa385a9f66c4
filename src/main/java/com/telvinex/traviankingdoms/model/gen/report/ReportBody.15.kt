/*
 * Builds a report body, which is cacheable and Java-serializable, from JSON through four
 * constructors that each accept a longer leading run of the same report fields. Every parameter is
 * bound to a JSON key by @JsonProperty with WRITE_ONLY access, so these names are used when JSON
 * is read into the object and not when the object is written out. Each form fills the fields it
 * does not take with null and forwards everything by position to the class's full constructor,
 * together with time, playerId and the "_id" value. The forms nest: the 33-parameter form stops at
 * capacity, the 34-parameter form adds bounty, the 42-parameter form adds ownRole through supply,
 * and the 46-parameter form adds tributeBounty through currentWeekPrestige.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Every data parameter in every form is nullable except time and playerId, so Kotlin's parameter
 * null check rejects a null time with an exception before any delegation runs, whichever form is
 * chosen. Because the class is Serializable, the values it is given, such as Resources,
 * TravianDate, IntegerOrString and the list elements, must themselves be serializable for Java
 * serialization of an instance to succeed. For originalTroops, JSON object keys arrive as text and
 * Jackson converts them to Int, so a key that is not a number makes reading fail.
 */
class ReportBody : CacheModel, Serializable {

    // Shorter forms for JSON creation; the fields they leave out are passed on as null.
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") tributeBounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods") stolenGoods: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType") peaceType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
            victoryPointsCap, duration, supply, tributeBounty, stolenGoods, peaceType, currentWeekPrestige,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null,
            time, playerId, null, id)

    /**
     * The 42-parameter form takes every field through supply and leaves tributeBounty,
     * stolenGoods, peaceType and currentWeekPrestige to null, along with the 18 further slots that
     * the longest form also leaves empty. The count works out as 39 passed values plus 22 nulls,
     * which fills the same 61 leading slots as the other forms before time, playerId, the extra
     * null and id. Delegation is purely positional, so inserting or reordering a field in the full
     * constructor means adjusting the null run here as well, or values land in the wrong slots
     * without any compile error whenever the types still match.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole") ownRole: IntegerOrString?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures") treasures: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration") duration: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply") supply: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
            victoryPointsCap, duration, supply,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null,
            time, playerId, null, id)

    /**
     * The 34-parameter form stops at bounty, so ownRole through currentWeekPrestige and the
     * trailing extra slots all become null. Worked count: 31 passed values plus three rows of ten
     * nulls gives 30 nulls, covering the 8 fields from ownRole to supply, the 4 from tributeBounty
     * to currentWeekPrestige and the same 18 slots the longest form leaves empty, so it again
     * fills 61 slots before time. The four forms differ in arity and are distinct overloads in
     * Kotlin, so each delegation names its target by argument count alone.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty") bounty: Resources?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            time, playerId, null, id)

    /**
     * The 33-parameter form is the shortest, ending at capacity, so even bounty is passed as null.
     * The count here is 30 passed values plus 31 nulls: the single null on its own row stands for
     * the bounty slot, and the three rows of ten cover the same 30 slots that the 34-parameter
     * form leaves empty, keeping the total at 61 before time. As in every form, the slot between
     * playerId and id is always null, so no JSON creation path through these constructors can set
     * it. Likewise, the 18 slots after currentWeekPrestige are always null, so none of these
     * constructors can set them either.
     */
    constructor(
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId") sourceId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName") sourceName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won") won: Boolean?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot") loot: List<Loot>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops: Map<Int, Int>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") tribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp") xp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp") hp: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName") destName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId") destId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome") outcome: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets") targets: List<Targets>?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType") destType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag: String?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId") destTribeId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX") destX: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY") destY: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType") attackType: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") troopId: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") capacity: Int?,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
            @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null,
            null,
            time, playerId, null, id)
}
