package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

// Optional fields default to null; @JvmOverloads generates the shorter constructors.
class Hero @JvmOverloads constructor(
	@JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
	val playerId: Int,
	@JsonProperty(value = "xp", access = JsonProperty.Access.WRITE_ONLY)
	val xp: Int,
	@JsonProperty(value = "xpThisLevel", access = JsonProperty.Access.WRITE_ONLY)
	val xpThisLevel: Int,
	@JsonProperty(value = "xpNextLevel", access = JsonProperty.Access.WRITE_ONLY)
	val xpNextLevel: Int,
	@JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY)
	val level: Int,
	@JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY)
	val villageId: Int? = null,
	@JsonProperty(value = "destVillageId", access = JsonProperty.Access.WRITE_ONLY)
	val destVillageId: Int? = null,
	@JsonProperty(value = "destVillageName", access = JsonProperty.Access.WRITE_ONLY)
	val destVillageName: kotlin.String? = null,
	@JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
	val destPlayerId: Int? = null,
	@JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
	val destPlayerName: kotlin.String? = null,
	@JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY)
	val status: HeroStatus? = null,
	@JsonProperty(value = "health", access = JsonProperty.Access.WRITE_ONLY)
	val health: kotlin.Double? = null,
	@JsonProperty(value = "lastHealthTime", access = JsonProperty.Access.WRITE_ONLY)
	val lastHealthTime: TravianDate? = null,
	@JsonProperty(value = "baseRegenerationRate", access = JsonProperty.Access.WRITE_ONLY)
	val baseRegenerationRate: Int? = null,
	@JsonProperty(value = "regenerationRate", access = JsonProperty.Access.WRITE_ONLY)
	val regenerationRate: Int? = null,
	@JsonProperty(value = "fightStrength", access = JsonProperty.Access.WRITE_ONLY)
	val fightStrength: Int? = null,
	@JsonProperty(value = "fightStrengthPoints", access = JsonProperty.Access.WRITE_ONLY)
	val fightStrengthPoints: Int? = null,
	val attBonusPoints: Int? = null,
	val defBonusPoints: Int? = null,
	val resBonusPoints: Int? = null,
	val resBonusType: Int? = null,
	val freePoints: Int? = null,
	val speed: Int? = null,
	val untilTime: TravianDate? = null,
	val bonuses: DynamicVariable? = null,
	val maxScrollsPerDay: Int? = null,
	val scrollsUsedToday: Int? = null,
	val waterbucketUsedToday: Int? = null,
	val ointmentsUsedToday: Int? = null,
	val adventurePointCardUsedToday: Int? = null,
	val resourceChestsUsedToday: Int? = null,
	val cropChestsUsedToday: Int? = null,
	val artworkUsedToday: Int? = null,
	val isMoving: Boolean? = null,
	val adventurePoints: Int? = null,
	val adventurePointTime: TravianDate? = null,
	val reviveCosts: Resources? = null,
	val reviveDuration: Int? = null,
	val reviveDurationReduction: kotlin.Float? = null,
	val reviveCostReduction: MutableMap<Resources.ResourcesType, kotlin.Double>? = null,
	val reviveCostMinimal: Resources? = null,
	val reviveDurationMinimal: kotlin.Float? = null,
	val levelUp: Int? = null
) : CacheModel(), Serializable {

    // @JsonValue on the field makes serialization write the integer code, not the constant name,
    // so writing and reading use the same numbers. For example, DEAD is written as 7, and 7 reads
    // back as DEAD.
    enum class HeroStatus constructor(@field:JsonValue val status: Int) {
        IDLE(0),
        RETURNING(1),
        TO_VILLAGE(2),
        TO_OASIS(3),
        TO_ADVENTURE(4),
        SUPPORTING(5),
        TRAPPED(6),
        DEAD(7),
        REVIVING(8);

        companion object {

            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(status: Int): HeroStatus {
                // Codes are matched by value, not by ordinal, so constants can be reordered as
                // long as each code stays unique. With a duplicate code, the earlier constant
                // would always win. An unknown code throws, so reading a payload with a status
                // this enum lacks fails rather than yielding null.
                return values().firstOrNull { value -> value.status == status }
                        ?: throw IllegalArgumentException("$status is not a valid value of HeroStatus")
            }
        }
    }
}
