package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

// Optional fields default to null; @JvmOverloads generates the shorter constructors.
class Hero @JvmOverloads constructor(
	@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
	private val playerId: Int,
	@JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY)
	private val xp: Int,
	@JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY)
	private val xpThisLevel: Int,
	@JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY)
	private val xpNextLevel: Int,
	@JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY)
	private val level: Int,
	@JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY)
	private val villageId: Int? = null,
	@JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY)
	private val destVillageId: Int? = null,
	@JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY)
	private val destVillageName: kotlin.String? = null,
	@JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
	private val destPlayerId: Int? = null,
	@JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
	private val destPlayerName: kotlin.String? = null,
	@JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY)
	private val status: HeroStatus? = null,
	@JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY)
	private val health: kotlin.Double? = null,
	@JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY)
	private val lastHealthTime: TravianDate? = null,
	@JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY)
	private val baseRegenerationRate: Int? = null,
	@JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY)
	private val regenerationRate: Int? = null,
	@JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY)
	private val fightStrength: Int? = null,
	@JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY)
	private val fightStrengthPoints: Int? = null,
	private val attBonusPoints: Int? = null,
	private val defBonusPoints: Int? = null,
	private val resBonusPoints: Int? = null,
	private val resBonusType: Int? = null,
	private val freePoints: Int? = null,
	private val speed: Int? = null,
	private val untilTime: TravianDate? = null,
	private val bonuses: DynamicVariable? = null,
	private val maxScrollsPerDay: Int? = null,
	private val scrollsUsedToday: Int? = null,
	private val waterbucketUsedToday: Int? = null,
	private val ointmentsUsedToday: Int? = null,
	private val adventurePointCardUsedToday: Int? = null,
	private val resourceChestsUsedToday: Int? = null,
	private val cropChestsUsedToday: Int? = null,
	private val artworkUsedToday: Int? = null,
	private val isMoving: Boolean? = null,
	private val adventurePoints: Int? = null,
	private val adventurePointTime: TravianDate? = null,
	private val reviveCosts: Resources? = null,
	private val reviveDuration: Int? = null,
	private val reviveDurationReduction: kotlin.Float? = null,
	private val reviveCostReduction: MutableMap<Resources.ResourcesType, kotlin.Double>? = null,
	private val reviveCostMinimal: Resources? = null,
	private val reviveDurationMinimal: kotlin.Float? = null,
	private val levelUp: Int? = null
) : CacheModel(), Serializable
