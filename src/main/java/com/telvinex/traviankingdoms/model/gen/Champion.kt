/*
 * Holds one champion's status as read from JSON by Jackson. Each constructor parameter binds to
 * its JSON name, and WRITE_ONLY access lets the value be read in but leaves it out of serialized
 * output. The type and villageSlot fields arrive as integer codes, which Jackson turns into enum
 * constants through each enum's delegating fromValue creator. @JsonValue on the code field writes
 * the same integer back out. An unknown code makes fromValue throw IllegalArgumentException, so
 * the whole champion fails to deserialize.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Champion parameter group Provides all informations about a specific champions status
 * @param bonus The champion's bonus
 * @param deployTime Point in time the champion was deployed
 * @param id The id of the champion, provided as number
 * @param level current champion level.
 * @param playerId The id of the player, to which the champion belongs.
 * @param villageId The id of the village, in which the champion is positioned
 * @param villageSlot The slot in which the champion is deployed.
 */
data class Champion(
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "id") val id: Int,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "playerId") val playerId: Int,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "type") val type: com.telvinex.traviankingdoms.model.gen.Champion.Type,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "level") val level: Int,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "villageId") val villageId: Int,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "villageSlot") val villageSlot: com.telvinex.traviankingdoms.model.gen.Champion.VillageSlot,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "deployTime") val deployTime: TravianDate,
        @param:JsonProperty(access = Access.WRITE_ONLY, value = "bonus") val bonus: Int
) : CacheModel(), Serializable {

    /**
     * @description type of champion
     */
    enum class Type(@field:JsonValue(value = true) val type: Int) {
        /**
         * The integer given to each constant is its code in JSON, not its ordinal, so reordering
         * the constants keeps the mapping, but changing a number changes which JSON value maps
         * here.
         */
        CAESAR(0),

        CLEOPATRA(1),

        VERCINGETORIX(2),

        EDITHE(3),

        INCITATUS(4),

        ARLENO(5),

        GALEN(6),

        TEUTOBOD(7),;

        companion object {
            /**
             * Scans values() in order for a constant with a matching code; for example 3 yields
             * EDITHE, while 8 matches nothing and throws IllegalArgumentException.
             */
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(type: Int): Type =
                    values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of Type")
        }
    }

    /**
     * @description level of rarity of the champion
     */
    enum class Rarity(@field:JsonValue(value = true) val rarity: Int) {
        /**
         * Codes run from 0 for STARTER up to 3 for LEGEND, and fromValue accepts only these four.
         */
        STARTER(0),

        RARE(1),

        EPIC(2),

        LEGEND(3),;

        companion object {
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(rarity: Int): Rarity =
                    values().find { it.rarity == rarity } ?: throw IllegalArgumentException("$rarity is not a valid value of Rarity")
        }
    }

    /**
     * @description slot where the champion is deployed.
     */
    enum class VillageSlot(@field:JsonValue(value = true) val slot: Int) {
        /**
         * NONE has code 0, so a champion whose JSON slot is 0 deserializes to NONE, not to null.
         */
        NONE(0),

        VILLAGE(1),

        CITY(2),;

        companion object {
            /**
             * Works like Type.fromValue: 2 yields CITY, and any code outside 0..2 throws.
             */
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(slot: Int): VillageSlot =
                    values().find { it.slot == slot } ?: throw IllegalArgumentException("$slot is not a valid value of VillageSlot")
        }
    }
}
