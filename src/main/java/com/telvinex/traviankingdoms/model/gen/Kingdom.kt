/*
 * Models a kingdom as read from JSON by Jackson. The constructor parameters bind the incoming
 * fields, and WRITE_ONLY access keeps them out of any JSON the mapper writes. The nested Diplomacy
 * groups the treaty lists. The three enums map integer codes to constants both ways: @JsonValue
 * writes the code, and each companion fromValue, used as a delegating creator, parses it.
 * Instances extend CacheModel and are Java-serializable, so the nested Diplomacy is Serializable
 * too.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Of the Kingdom properties, only tag is declared nullable.
 */
data class Kingdom (
    @param:JsonProperty(value = "groupId", access = JsonProperty.Access.WRITE_ONLY) val groupId: Int,
    @param:JsonProperty(value = "members", access = JsonProperty.Access.WRITE_ONLY) val members: List<KingdomMember>,
    @param:JsonProperty(value = "tag", access = JsonProperty.Access.WRITE_ONLY) val tag: String?,
    @param:JsonProperty(value = "creationTime", access = JsonProperty.Access.WRITE_ONLY) val creationTime: TravianDate,
    @param:JsonProperty(value = "kingdomType", access = JsonProperty.Access.WRITE_ONLY) val kingdomType: KingdomType,
    @param:JsonProperty(value = "description", access = JsonProperty.Access.WRITE_ONLY) val description: KingdomProfile,
    @param:JsonProperty(value = "diplomacy", access = JsonProperty.Access.WRITE_ONLY) val diplomacy: Diplomacy
) : CacheModel(), Serializable {

    data class Diplomacy @JvmOverloads constructor (
        @param:JsonProperty(value = "treaties", access = JsonProperty.Access.WRITE_ONLY) val treaties: List<KingdomTreaty>,
        @param:JsonProperty(value = "ownOffers", access = JsonProperty.Access.WRITE_ONLY) val ownOffers: List<KingdomTreaty>,
        @param:JsonProperty(value = "foreignOffers", access = JsonProperty.Access.WRITE_ONLY) val foreignOffers: List<KingdomTreaty>,
        @param:JsonProperty(value = "cooldown", access = JsonProperty.Access.WRITE_ONLY) val cooldown: TravianDate? = null
    ) : Serializable

    enum class FealtyBonus(@field:JsonValue val bonus: Int) {
        COMBAT_VS_WILD_OASES(0),
        HERO_XP(1),
        COMBAT_VS_ROBBERS(2),
        HERO_REVIVE_COSTS(3),
        HERO_REVIVE_TIME(4),
        TROOP_CARRYING_CAPACITY(5),
        CULTURE_POINTS_PER_DAY(6),
        WORKSHOP_TRAINING_COSTS(7),
        CAVALRY_TRAINING_COSTS(8),
        INFANTRY_TRAINING_COSTS(9),
        BUILDING_TIME(10),
        BUILDING_COSTS(11),
        HEALING_TENT_HEALING_COSTS(12),
        HEALING_TENT_HEALING_TIME(13),
        INFANTRY_TRAINING_TIME(14),
        CAVALRY_TRAINING_TIME(15),
        ATTACK(16),
        DEFENSE(17),
        MERCHANT_SPEED_KINGDOM(18),
        CROP_CONSUMPTION(19);

        companion object {
            /**
             * Scans the constants in declaration order and returns the one whose code matches, so
             * 5 gives TROOP_CARRYING_CAPACITY. Any code outside 0..19 throws
             * IllegalArgumentException, which aborts the JSON read.
             */
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(bonus: Int): FealtyBonus = values().firstOrNull { it.bonus == bonus }
                ?: throw IllegalArgumentException("$bonus is not a valid value of FealtyBonus")
        }
    }

    enum class KingdomRole(@field:JsonValue val role: Int) {
        GOVERNOR(0),
        /**
         * NONE shares code 0 with GOVERNOR, and FOUNDER shares 1 with KING. Both still write those
         * codes, but fromValue returns the first match, so reading 0 gives GOVERNOR and 1 gives
         * KING, never NONE or FOUNDER.
         */
        NONE(0),
        KING(1),
        FOUNDER(1),
        DUKE(2),
        VICEKING(3);

        companion object {
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(role: Int): KingdomRole = values().firstOrNull { it.role == role }
                ?: throw IllegalArgumentException("$role is not a valid value of KingdomRole")
        }
    }

    enum class KingdomType(@field:JsonValue val type: Int) {
        NORMAL(0),
        UNITED(1);

        companion object {
            /**
             * Same lookup as the other enums: 0 is NORMAL, 1 is UNITED, and any other code throws.
             */
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(type: Int): KingdomType = values().firstOrNull { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of KingdomType")
        }
    }
}
