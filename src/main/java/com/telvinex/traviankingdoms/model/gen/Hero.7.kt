/*
 * Holds one hero's state as read from JSON: experience and level counts, home and destination
 * village and player, health and regeneration, fight and bonus points, daily item-use counters,
 * adventure points, and revive costs and durations. Jackson builds each instance through the
 * primary constructor, matching every JsonProperty name to the Kotlin parameter of the same
 * spelling. Only playerId, xp, xpThisLevel, xpNextLevel and level are non-nullable; every other
 * value may be null. The class extends CacheModel and implements Serializable, so a Hero can be
 * used wherever either type is expected.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * WRITE_ONLY means Jackson sets each property when reading JSON but leaves it out when writing
 * JSON, so serializing a Hero emits none of these constructor fields. Being a data class, equals,
 * hashCode, toString and copy are generated from all forty-odd constructor values, so two heroes
 * are equal only when every value matches, and nested values such as Resources, TravianDate,
 * DynamicVariable and the reviveCostReduction map are compared by their own equals. That map holds
 * boxed java.lang.Double values rather than Kotlin Double. Java serialization of a Hero succeeds
 * only if every non-null nested value's class is itself serializable.
 */
data class Hero(@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
                @JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY) val xp: Int,
                @JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY) val xpThisLevel: Int,
                @JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY) val xpNextLevel: Int,
                @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY) val level: Int,
                @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int?,
                @JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY) val destVillageId: Int?,
                @JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY) val destVillageName: String?,
                @JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY) val destPlayerId: Int?,
                @JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY) val destPlayerName: String?,
                @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) val status: HeroStatus?,
                @JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY) val health: Double?,
                @JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY) val lastHealthTime: TravianDate?,
                @JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY) val baseRegenerationRate: Int?,
                @JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY) val regenerationRate: Int?,
                @JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY) val fightStrength: Int?,
                @JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY) val fightStrengthPoints: Int?,
                @JsonProperty(value = "attBonusPoints", access = JsonProperty.Access.WRITE_ONLY) val attBonusPoints: Int?,
                @JsonProperty(value = "defBonusPoints", access = JsonProperty.Access.WRITE_ONLY) val defBonusPoints: Int?,
                @JsonProperty(value = "resBonusPoints", access = JsonProperty.Access.WRITE_ONLY) val resBonusPoints: Int?,
                @JsonProperty(value = "resBonusType", access = JsonProperty.Access.WRITE_ONLY) val resBonusType: Int?,
                @JsonProperty(value = "freePoints", access = JsonProperty.Access.WRITE_ONLY) val freePoints: Int?,
                @JsonProperty(value = "speed", access = JsonProperty.Access.WRITE_ONLY) val speed: Int?,
                @JsonProperty(value = "untilTime", access = JsonProperty.Access.WRITE_ONLY) val untilTime: TravianDate?,
                @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) val bonuses: DynamicVariable?,
                @JsonProperty(value = "maxScrollsPerDay", access = JsonProperty.Access.WRITE_ONLY) val maxScrollsPerDay: Int?,
                @JsonProperty(value = "scrollsUsedToday", access = JsonProperty.Access.WRITE_ONLY) val scrollsUsedToday: Int?,
                @JsonProperty(value = "waterbucketUsedToday", access = JsonProperty.Access.WRITE_ONLY) val waterbucketUsedToday: Int?,
                @JsonProperty(value = "ointmentsUsedToday", access = JsonProperty.Access.WRITE_ONLY) val ointmentsUsedToday: Int?,
                @JsonProperty(value = "adventurePointCardUsedToday", access = JsonProperty.Access.WRITE_ONLY) val adventurePointCardUsedToday: Int?,
                @JsonProperty(value = "resourceChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) val resourceChestsUsedToday: Int?,
                @JsonProperty(value = "cropChestsUsedToday", access = JsonProperty.Access.WRITE_ONLY) val cropChestsUsedToday: Int?,
                @JsonProperty(value = "artworkUsedToday", access = JsonProperty.Access.WRITE_ONLY) val artworkUsedToday: Int?,
                @JsonProperty(value = "isMoving", access = JsonProperty.Access.WRITE_ONLY) val isMoving: Boolean?,
                @JsonProperty(value = "adventurePoints", access = JsonProperty.Access.WRITE_ONLY) val adventurePoints: Int?,
                @JsonProperty(value = "adventurePointTime", access = JsonProperty.Access.WRITE_ONLY) val adventurePointTime: TravianDate?,
                @JsonProperty(value = "reviveCosts", access = JsonProperty.Access.WRITE_ONLY) val reviveCosts: Resources?,
                @JsonProperty(value = "reviveDuration", access = JsonProperty.Access.WRITE_ONLY) val reviveDuration: Int?,
                @JsonProperty(value = "reviveDurationReduction", access = JsonProperty.Access.WRITE_ONLY) val reviveDurationReduction: Float?,
                @JsonProperty(value = "reviveCostReduction", access = JsonProperty.Access.WRITE_ONLY) val reviveCostReduction: Map<Resources.ResourcesType, java.lang.Double>?,
                @JsonProperty(value = "reviveCostMinimal", access = JsonProperty.Access.WRITE_ONLY) val reviveCostMinimal: Resources?,
                @JsonProperty(value = "reviveDurationMinimal", access = JsonProperty.Access.WRITE_ONLY) val reviveDurationMinimal: Float?,
                @JsonProperty(value = "levelUp", access = JsonProperty.Access.WRITE_ONLY) val levelUp: Int?) : CacheModel(), Serializable
