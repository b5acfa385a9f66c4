/*
 * Builds a report body from a JSON object by binding its keys to constructor parameters through
 * Jackson's JsonProperty annotations. Each annotation is marked WRITE_ONLY, so the key names apply
 * when JSON is read into the object and not when it is written out. Four constructors share one
 * layout: the same twenty-nine optional report fields come first, and time, playerId and id come
 * last. Each later constructor accepts the previous one's keys plus more: first capacity, bounty
 * and ownRole, then otherKingdomId, then farmlistHeader. Every constructor passes its arguments on
 * unchanged through this(...), naming the last three, so no value is checked, converted or
 * defaulted here.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * With no primary constructor, an instance can only be made through one of the four secondary
 * constructors. Each of those delegates through this(...), and each constructor body is empty. The
 * class body declares no properties of its own, so in the code here the parameters are used only
 * as arguments to those delegation calls. The JSON key often differs from the Kotlin parameter
 * name: sourceKingdomTag feeds attackerKingdomName, troopId feeds tribeType, and _id feeds id.
 * Searching by parameter name will therefore not find the key used in the JSON.
 */
class ReportBody : CacheModel, Serializable {

    /**
     * Takes the base key set: twenty-nine nullable report fields, then the required time and
     * playerId, then the nullable id. Keys that start with source feed attacker parameters, and
     * keys that start with dest feed defender parameters. For example, {"sourceId": 7, "destX":
     * 12, "destY": -3} gives attackerId 7, defenderX 12 and defenderY -3. The three tribe keys
     * stay separate: tribeId feeds tribeId, sourceTribeId feeds attackerTribeId, and destTribeId
     * feeds defenderTribeId. Because time is a non-null TravianDate, Kotlin's generated parameter
     * check throws if null reaches it. Because playerId is a non-null Int compiled to a primitive,
     * it can never arrive as null.
     */
    constructor(

            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY)
            attackerId: Int?,

            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY)
            attackerName: String?,

            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerid: Int?,

            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerName: String?,

            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomId: Int?,

            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomName: String?,

            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY)
            won: Boolean?,

            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY)
            loot: List<Loot>?,

            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY)
            originalTroops: Map<Int, Int>?,

            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
            tribeId: Int?,

            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY)
            xp: Int?,

            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY)
            hp: Int?,

            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY)
            attackerTribeId: Int?,

            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY)
            defenderName: String?,

            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY)
            defenderId: Int?,

            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY)
            targetsTotal: Int?,

            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY)
            targetsFinished: Int?,

            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY)
            outcome: Int?,

            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY)
            targets: List<Targets>?,

            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY)
            defenderType: Int?,

            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerId: Int?,

            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerName: String?,

            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomId: Int?,

            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomName: String?,

            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY)
            defenderTribeId: Int?,

            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY)
            defenderX: Int?,

            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY)
            defenderY: Int?,

            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY)
            attackType: Int?,

            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
            tribeType: Int?,

            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
            time: TravianDate,

            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            playerId: Int,

            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY)
            id: ReportId?

    ) : this(
            attackerId,
            attackerName,
            attackerPlayerid,
            attackerPlayerName,
            attackerKingdomId,
            attackerKingdomName,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            attackerTribeId,
            defenderName,
            defenderId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            defenderType,
            defenderPlayerId,
            defenderPlayerName,
            defenderKingdomId,
            defenderKingdomName,
            defenderTribeId,
            defenderX,
            defenderY,
            attackType,
            tribeType,
            time = time,
            playerId = playerId,
            _id = id
    ) {
    }

    /**
     * Accepts the base keys plus capacity, bounty and ownRole. These sit after troopId and before
     * time, so the required trailing three stay last in every constructor. The call to this(...)
     * lists the arguments in exactly the order they are declared, with time, playerId and _id
     * passed by name. If a parameter is inserted or moved here, the positional part of that call
     * must be changed to match. Otherwise the many same-typed Int? values would be accepted
     * silently in the wrong slots. The bounty (a Resources) and ownRole (an IntegerOrString) are
     * passed through exactly as received.
     */
    constructor(

            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY)
            attackerId: Int?,

            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY)
            attackerName: String?,

            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerid: Int?,

            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerName: String?,

            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomId: Int?,

            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomName: String?,

            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY)
            won: Boolean?,

            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY)
            loot: List<Loot>?,

            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY)
            originalTroops: Map<Int, Int>?,

            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
            tribeId: Int?,

            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY)
            xp: Int?,

            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY)
            hp: Int?,

            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY)
            attackerTribeId: Int?,

            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY)
            defenderName: String?,

            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY)
            defenderId: Int?,

            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY)
            targetsTotal: Int?,

            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY)
            targetsFinished: Int?,

            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY)
            outcome: Int?,

            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY)
            targets: List<Targets>?,

            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY)
            defenderType: Int?,

            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerId: Int?,

            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerName: String?,

            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomId: Int?,

            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomName: String?,

            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY)
            defenderTribeId: Int?,

            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY)
            defenderX: Int?,

            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY)
            defenderY: Int?,

            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY)
            attackType: Int?,

            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
            tribeType: Int?,

            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY)
            capacity: Int?,

            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY)
            bounty: Resources?,

            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY)
            ownRole: IntegerOrString?,

            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
            time: TravianDate,

            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            playerId: Int,

            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY)
            id: ReportId?

    ) : this(
            attackerId,
            attackerName,
            attackerPlayerid,
            attackerPlayerName,
            attackerKingdomId,
            attackerKingdomName,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            attackerTribeId,
            defenderName,
            defenderId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            defenderType,
            defenderPlayerId,
            defenderPlayerName,
            defenderKingdomId,
            defenderKingdomName,
            defenderTribeId,
            defenderX,
            defenderY,
            attackType,
            tribeType,
            capacity,
            bounty,
            ownRole,
            time = time,
            playerId = playerId,
            _id = id
    ) {
    }

    /**
     * Extends the previous key set with one optional key, otherKingdomId, read as an Int, placed
     * after ownRole and forwarded in the same slot. Kotlin tells overloads apart by parameter
     * types, not names, so each step in this ladder has to add at least one parameter. Here, that
     * extra Int? is what separates this signature from the one above on the JVM. As with the other
     * nullable keys, an absent otherKingdomId arrives as null and is passed on as null. It is
     * never turned into 0, so a real 0 and a missing key stay distinct.
     */
    constructor(

            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY)
            attackerId: Int?,

            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY)
            attackerName: String?,

            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerid: Int?,

            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerName: String?,

            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomId: Int?,

            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomName: String?,

            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY)
            won: Boolean?,

            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY)
            loot: List<Loot>?,

            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY)
            originalTroops: Map<Int, Int>?,

            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
            tribeId: Int?,

            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY)
            xp: Int?,

            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY)
            hp: Int?,

            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY)
            attackerTribeId: Int?,

            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY)
            defenderName: String?,

            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY)
            defenderId: Int?,

            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY)
            targetsTotal: Int?,

            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY)
            targetsFinished: Int?,

            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY)
            outcome: Int?,

            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY)
            targets: List<Targets>?,

            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY)
            defenderType: Int?,

            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerId: Int?,

            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerName: String?,

            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomId: Int?,

            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomName: String?,

            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY)
            defenderTribeId: Int?,

            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY)
            defenderX: Int?,

            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY)
            defenderY: Int?,

            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY)
            attackType: Int?,

            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
            tribeType: Int?,

            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY)
            capacity: Int?,

            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY)
            bounty: Resources?,

            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY)
            ownRole: IntegerOrString?,

            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            otherKingdomId: Int?,

            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
            time: TravianDate,

            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            playerId: Int,

            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY)
            id: ReportId?

    ) : this(
            attackerId,
            attackerName,
            attackerPlayerid,
            attackerPlayerName,
            attackerKingdomId,
            attackerKingdomName,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            attackerTribeId,
            defenderName,
            defenderId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            defenderType,
            defenderPlayerId,
            defenderPlayerName,
            defenderKingdomId,
            defenderKingdomName,
            defenderTribeId,
            defenderX,
            defenderY,
            attackType,
            tribeType,
            capacity,
            bounty,
            ownRole,
            otherKingdomId,
            time = time,
            playerId = playerId,
            _id = id
    ) {
    }

    /**
     * Accepts the widest key set: farmlistHeader is added as an optional String after
     * otherKingdomId, for thirty-seven parameters in all. To add another report key, follow the
     * same steps. Declare it before time with its JsonProperty name and WRITE_ONLY access. Then
     * add it to the positional part of the this(...) call at the same position, and keep time,
     * playerId and _id named at the end. Every parameter from sourceId to farmlistHeader, and also
     * id, is nullable. So only time and playerId are sure to hold values when this constructor
     * runs, and everything else may be forwarded as null.
     */
    constructor(

            @JsonProperty(value = "sourceId", access = JsonProperty.Access.WRITE_ONLY)
            attackerId: Int?,

            @JsonProperty(value = "sourceName", access = JsonProperty.Access.WRITE_ONLY)
            attackerName: String?,

            @JsonProperty(value = "sourcePlayerId", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerid: Int?,

            @JsonProperty(value = "sourcePlayerName", access = JsonProperty.Access.WRITE_ONLY)
            attackerPlayerName: String?,

            @JsonProperty(value = "sourceKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomId: Int?,

            @JsonProperty(value = "sourceKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            attackerKingdomName: String?,

            @JsonProperty(value = "won", access = JsonProperty.Access.WRITE_ONLY)
            won: Boolean?,

            @JsonProperty(value = "loot", access = JsonProperty.Access.WRITE_ONLY)
            loot: List<Loot>?,

            @JsonProperty(value = "originalTroops", access = JsonProperty.Access.WRITE_ONLY)
            originalTroops: Map<Int, Int>?,

            @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY)
            tribeId: Int?,

            @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY)
            xp: Int?,

            @JsonProperty(value = "hp", access = JsonProperty.Access.WRITE_ONLY)
            hp: Int?,

            @JsonProperty(value = "sourceTribeId", access = JsonProperty.Access.WRITE_ONLY)
            attackerTribeId: Int?,

            @JsonProperty(value = "destName", access = JsonProperty.Access.WRITE_ONLY)
            defenderName: String?,

            @JsonProperty(value = "destId", access = JsonProperty.Access.WRITE_ONLY)
            defenderId: Int?,

            @JsonProperty(value = "targetsTotal", access = JsonProperty.Access.WRITE_ONLY)
            targetsTotal: Int?,

            @JsonProperty(value = "targetsFinished", access = JsonProperty.Access.WRITE_ONLY)
            targetsFinished: Int?,

            @JsonProperty(value = "outcome", access = JsonProperty.Access.WRITE_ONLY)
            outcome: Int?,

            @JsonProperty(value = "targets", access = JsonProperty.Access.WRITE_ONLY)
            targets: List<Targets>?,

            @JsonProperty(value = "destType", access = JsonProperty.Access.WRITE_ONLY)
            defenderType: Int?,

            @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerId: Int?,

            @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
            defenderPlayerName: String?,

            @JsonProperty(value = "destKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomId: Int?,

            @JsonProperty(value = "destKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
            defenderKingdomName: String?,

            @JsonProperty(value = "destTribeId", access = JsonProperty.Access.WRITE_ONLY)
            defenderTribeId: Int?,

            @JsonProperty(value = "destX", access = JsonProperty.Access.WRITE_ONLY)
            defenderX: Int?,

            @JsonProperty(value = "destY", access = JsonProperty.Access.WRITE_ONLY)
            defenderY: Int?,

            @JsonProperty(value = "attackType", access = JsonProperty.Access.WRITE_ONLY)
            attackType: Int?,

            @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
            tribeType: Int?,

            @JsonProperty(value = "capacity", access = JsonProperty.Access.WRITE_ONLY)
            capacity: Int?,

            @JsonProperty(value = "bounty", access = JsonProperty.Access.WRITE_ONLY)
            bounty: Resources?,

            @JsonProperty(value = "ownRole", access = JsonProperty.Access.WRITE_ONLY)
            ownRole: IntegerOrString?,

            @JsonProperty(value = "otherKingdomId", access = JsonProperty.Access.WRITE_ONLY)
            otherKingdomId: Int?,

            @JsonProperty(value = "farmlistHeader", access = JsonProperty.Access.WRITE_ONLY)
            farmlistHeader: String?,

            @JsonProperty(value = "time", access = JsonProperty.Access.WRITE_ONLY)
            time: TravianDate,

            @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
            playerId: Int,

            @JsonProperty(value = "_id", access = JsonProperty.Access.WRITE_ONLY)
            id: ReportId?

    ) : this(
            attackerId,
            attackerName,
            attackerPlayerid,
            attackerPlayerName,
            attackerKingdomId,
            attackerKingdomName,
            won,
            loot,
            originalTroops,
            tribeId,
            xp,
            hp,
            attackerTribeId,
            defenderName,
            defenderId,
            targetsTotal,
            targetsFinished,
            outcome,
            targets,
            defenderType,
            defenderPlayerId,
            defenderPlayerName,
            defenderKingdomId,
            defenderKingdomName,
            defenderTribeId,
            defenderX,
            defenderY,
            attackType,
            tribeType,
            capacity,
            bounty,
            ownRole,
            otherKingdomId,
            farmlistHeader,
            time = time,
            playerId = playerId,
            _id = id
    ) {
    }

}
