/*
 * Holds the body of a game report as a cached, Java-serializable model that is filled from JSON.
 * Each numbered constructor is a Jackson creator. It binds JSON keys to parameters with write-only
 * access, so those keys are read when an object is built from JSON but are not written back out.
 * The constructors form a ladder. Each repeats the previous parameter list and adds one key after
 * "treasures": first "victoryPoints", then "victoryPointsCap", then "duration". Every constructor
 * ends with "time", "playerId" and "_id", and passes all its values on to another this(...) call
 * of the class.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Implements CacheModel and Serializable, so the values set through these constructors are what
 * the cache and Java serialization carry. Almost every report key is nullable, so a key missing
 * from the JSON arrives as null rather than failing. "time" and "playerId" are the exceptions
 * because they are non-null. The JSON key "_id" binds to the id parameter, not to a parameter
 * named "_id". For "originalTroops", Jackson turns the JSON object's string keys into Int keys, so
 * {"1": 50} becomes a map from 1 to 50. A key such as "a" that is not numeric cannot be converted
 * and stops deserialization.
 */
class ReportBody : CacheModel, Serializable {

	// Deserialization constructors for report bodies up to "treasures"; later fields keep their defaults.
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
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
	) : this(
		sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
		originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
		targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
		attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, null,
		time = time, playerId = playerId, id = id
	)

	/**
	 * Reads the same keys as the constructor above, plus "victoryPoints", which sits directly
	 * after "treasures". The this(...) call passes values by position in the same order as the
	 * parameters, then passes time, playerId and id by name. Because of this, parameter order is
	 * part of the contract. Both "treasures" and "victoryPoints" are Int?, so swapping them in
	 * either list would still compile but would store each value in the other's slot. For example,
	 * treasures 3 and victoryPoints 40 would be stored as 40 and 3.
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
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
	) : this(
		sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
		originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
		targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
		attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
		null,
		time = time, playerId = playerId, id = id
	)

	/**
	 * Extends the previous key list with "victoryPointsCap" after "victoryPoints" and forwards it
	 * as the next positional argument. For JSON holding "victoryPoints": 120 and
	 * "victoryPointsCap": 500, the 36th and 37th positional arguments carry 120 and 500. time,
	 * playerId and id follow by name, so adding a positional argument here does not shift them.
	 * Every earlier key keeps the position it has in the constructors above. A new key is only
	 * safe to add the same way, at the end of the positional part.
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
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
	) : this(
		sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
		originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
		targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
		attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
		victoryPointsCap, null,
		time = time, playerId = playerId, id = id
	)

	/**
	 * Covers the widest key set, adding "duration" after "victoryPointsCap" as the last positional
	 * argument. When this constructor is used, any of the 38 nullable keys that is absent arrives
	 * as null. "time" is a non-null TravianDate, so if Jackson passes null for a missing "time",
	 * Kotlin's parameter check throws before the body runs. "playerId" is a non-null Int, which on
	 * the JVM is a primitive int. By default, Jackson supplies 0 for a missing primitive creator
	 * value, unless its mapper is configured to fail in that case.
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
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") time: TravianDate,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") playerId: Int,
		@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id") id: ReportId?
	) : this(
		sourceId, sourceName, sourcePlayerId, sourcePlayerName, sourceKingdomId, sourceKingdomTag, won, loot,
		originalTroops, tribeId, xp, hp, sourceTribeId, destName, destId, targetsTotal, targetsFinished, outcome,
		targets, destType, destPlayerId, destPlayerName, destKingdomId, destKingdomTag, destTribeId, destX, destY,
		attackType, troopId, capacity, bounty, ownRole, otherKingdomId, farmlistHeader, treasures, victoryPoints,
		victoryPointsCap, duration,
		time = time, playerId = playerId, _id = id
	)

}
