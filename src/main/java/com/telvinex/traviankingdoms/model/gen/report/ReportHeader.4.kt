/*
 * Maps a report header from JSON through four secondary constructors that take the same fields
 * except three optional ones: the JSON keys weekStartDate, globalPrestige and stars. The widest
 * constructor takes all three. One takes stars and globalPrestige, one takes only stars, and one
 * takes none. Their parameter counts are 42, 41, 40 and 39, which keeps their JVM signatures
 * distinct. Each constructor forwards its arguments unchanged, with no checks or conversion. Every
 * parameter is marked WRITE_ONLY, so the annotated names apply when Jackson reads a header from
 * JSON, not when it writes one.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Secondary constructors take the report's JSON-mapped fields and delegate to the
 * primary constructor; fields they don't take keep the primary constructor's defaults.
 */
class ReportHeader : CacheModel, Serializable {

    /**
     * Widest form, and the only one that reads weekStartDate, which arrives as the parameter date.
     * The JSON key _id arrives as id and is handed on as _id. The first 35 arguments bind by
     * position, so their order must match the primary constructor's parameter order:
     * globalPrestige is the 33rd positional value, displayType the 34th and date the 35th. The
     * last seven go by name, so their order here doesn't matter. displayType, time,
     * notificationType, collection, neededRights, dontDelete and bodyId are non-null Kotlin types,
     * so a null for any of them is rejected when the constructor is called.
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
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: LevelAndStars?,
            @JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY) globalPrestige: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "weekStartDate", access = JsonProperty.Access.WRITE_ONLY) date: TravianDate?,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot, sourceTribeId, destName, destId,
            targetsTotal, targetsFinished, outcome, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige, stars, globalPrestige,
            displayType, date, time = time, notificationType = notificationType, collection = collection, neededRights = neededRights,
            dontDelete = dontDelete, bodyId = bodyId, _id = id
    )

    /**
     * Variant without globalPrestige and weekStartDate. It passes 32 values by position, ending
     * with stars, and then names displayType. Naming it lets Kotlin skip the primary parameters
     * between stars and displayType, which the widest form fills with globalPrestige. The slot
     * after displayType, which the widest form fills with date, is not passed either. If
     * displayType were passed by position instead, it would land in the 33rd slot, where the
     * widest form puts globalPrestige. The remaining seven named arguments, the _id-to-id mapping
     * and the non-null parameters match the widest form.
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
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: LevelAndStars?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag,
            won, loot, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome, destType,
            destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY, attackType, troopId, capacity, bounty, ownRole,
            otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige, stars, displayType = displayType,
            time = time, notificationType = notificationType, collection = collection, neededRights = neededRights,
            dontDelete = dontDelete, bodyId = bodyId, _id = id
    )

    /**
     * Variant with globalPrestige but without weekStartDate. Its 34 positional values run through
     * displayType exactly as in the widest form, and the first named argument is time. That leaves
     * the 35th slot, which the widest form fills with date, at its default. A JSON header that
     * carries globalPrestige but no weekStartDate therefore keeps globalPrestige and gets no week
     * start date through this constructor. As in the other forms, _id is read into id and
     * forwarded as _id, and bodyId must be non-null.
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
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "stars", access = JsonProperty.Access.WRITE_ONLY) stars: LevelAndStars?,
            @JsonProperty(value = "globalPrestige", access = JsonProperty.Access.WRITE_ONLY) globalPrestige: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige, stars,
            globalPrestige, displayType, time = time, notificationType = notificationType, collection = collection,
            neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id
    )

    /**
     * Narrowest variant, without stars, globalPrestige or weekStartDate, and the only one that
     * doesn't read stars. It passes 31 values by position, ending with currentWeekPrestige, and
     * then names displayType. This skips every slot the widest form fills with stars,
     * globalPrestige and date. With 39 parameters it is the shortest overload. Adding a parameter
     * to it, or removing one from another variant, can give two constructors the same parameter
     * count, and two constructors with identical types in identical order cannot both be declared.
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
            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY) ownRole: IntegerOrString?,
            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY) otherKingdomId: Int?,
            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY) farmlistHeader: String?,
            @JsonProperty(value = "peaceType", access = JsonProperty.Access.WRITE_ONLY) peaceType: Int?,
            @JsonProperty(value = "currentWeekPrestige", access = JsonProperty.Access.WRITE_ONLY) currentWeekPrestige: Int?,
            @JsonProperty(value = "displayType", access = JsonProperty.Access.WRITE_ONLY) displayType: DisplayType,
            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY) time: TravianDate,
            @JsonProperty(value = "notificationType", access = JsonProperty.Access.WRITE_ONLY) notificationType: Int,
            @JsonProperty(value = "collection", access = JsonProperty.Access.WRITE_ONLY) collection: CollectionType,
            @JsonProperty(value = "neededRights", access = JsonProperty.Access.WRITE_ONLY) neededRights: Int,
            @JsonProperty(value = "dontDelete", access = JsonProperty.Access.WRITE_ONLY) dontDelete: Int,
            @JsonProperty(value = "bodyId", access = JsonProperty.Access.WRITE_ONLY) bodyId: ReportId,
            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY) id: ReportId?
    ) : this(
            sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
            sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
            destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
            attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, peaceType, currentWeekPrestige,
            displayType = displayType, time = time, notificationType = notificationType, collection = collection,
            neededRights = neededRights, dontDelete = dontDelete, bodyId = bodyId, _id = id
    )
}
