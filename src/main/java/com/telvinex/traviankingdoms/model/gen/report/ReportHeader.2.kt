/*
 * Defines five ReportHeader constructors that build a header from flat, mostly nullable field
 * values. They form a ladder: the first takes 30 parameters, and each later one inserts one more
 * optional value just before displayType, in the order attackType, troopId, capacity, then bounty.
 * Each constructor hands everything to the constructor that this(...) resolves to, with leading
 * values by position and a fixed trailing block by name. Every parameter carries a @JsonProperty,
 * so Jackson can map JSON keys onto it. WRITE_ONLY means Jackson reads these keys from input but
 * leaves them out when it writes JSON.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

// Secondary constructors that accept the report's source, destination, loot and display fields
// and pass them on to the main constructor; the fields not taken here keep its default values.
class ReportHeader : CacheModel, Serializable {

    /**
     * This is the narrowest constructor, with 30 parameters. The 22 source and destination values,
     * from sourceId through destY, go to this(...) by position, so they must stay in that exact
     * order to reach the matching target parameters. The last 8 are passed by name, from
     * displayType through _id. Because they are named, any target parameters that sit between
     * destY and displayType are not given here and fall back to their defaults. The JSON key "_id"
     * binds to the local id, which is forwarded as _id. displayType, time, collection and bodyId
     * are non-null Kotlin types, so a null arriving from Jackson fails Kotlin's parameter null
     * check on entry.
     */
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, displayType = displayType, time = time, notificationType = notificationType, collection = collection, neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id)

    /**
     * This has the same parameters as the 30-argument constructor, plus attackType as the 23rd,
     * for 31 in all. attackType is nullable and is forwarded as the 23rd positional argument,
     * right after destY. That means it must line up with the target's 23rd parameter; reordering
     * it in either place would silently bind the value to a different field of the same Int? type.
     * The named block that follows is unchanged. So a JSON object that has "attackType" but no
     * "troopId" can be matched by this arity, and the remaining optional fields keep their
     * defaults.
     */
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, displayType = displayType, time = time, notificationType = notificationType, collection = collection, neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id)

    /**
     * This adds troopId after attackType, giving 32 parameters. Of those, 24 are passed by
     * position and 8 by name. Every optional parameter added so far is Int?. On the JVM each
     * becomes a boxed Integer, so these constructors differ only by parameter count and do not
     * clash. This also means the compiler cannot catch a swap between attackType and troopId. For
     * example, passing (…, destY=5, 7, 3, …) sets attackType 7 and troopId 3, and exchanging those
     * positions would reverse the two fields without any error.
     */
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) troopId: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, displayType = displayType, time = time, notificationType = notificationType, collection = collection, neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id)

    /**
     * This adds capacity after troopId, giving 33 parameters: 25 positional and the same 8 named
     * ones. notificationType, neededRights and dontDelete are non-null Int, so they compile to
     * primitive ints. These three can never be null here, unlike the Int? values before them. When
     * fields are added to or removed from the header, this constructor's positional list and the
     * target's leading parameter order must change together. Only the named trailing block stays
     * valid no matter where it sits in the target.
     */
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) troopId: Int?,
            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) capacity: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, displayType = displayType, time = time, notificationType = notificationType, collection = collection, neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id)

    /**
     * This is the widest constructor, with 34 parameters, adding bounty after capacity. Its count
     * is 26 positional plus 8 named: sourceId…destY make 22, then attackType, troopId, capacity
     * and bounty make 26. This leaves no optional value before displayType to its default, as far
     * as these four extras go. Any still-unset target parameters outside this list still take
     * their defaults. bodyId is required while id may be null, so a header can be built before it
     * has its own "_id" but never without a bodyId.
     */
    constructor(
            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY) sourceId: Int?,
            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY) sourceName: String?,
            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerId: Int?,
            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY) sourcePlayerName: String?,
            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomId: Int?,
            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY) sourceKingdomTag: String?,
            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY) won: Boolean?,
            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY) loot: List<Loot>?,
            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY) sourceTribeId: Int?,
            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY) destName: String?,
            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY) destId: Int?,
            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY) targetsTotal: Int?,
            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY) targetsFinished: Int?,
            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY) outcome: Int?,
            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY) destType: Int?,
            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) destPlayerId: Int?,
            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) destPlayerName: String?,
            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY) destKingdomId: Int?,
            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY) destKingdomTag: String?,
            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY) destTribeId: Int?,
            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY) destX: Int?,
            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY) destY: Int?,
            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY) attackType: Int?,
            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY) troopId: Int?,
            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY) capacity: Int?,
            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY) bounty: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, displayType = displayType, time = time, notificationType = notificationType, collection = collection, neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id)

}
