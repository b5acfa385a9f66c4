/*
 * Describes a hero's face as read from JSON. Jackson turns numeric gender codes and string
 * attribute keys into enum values through the fromValue factories, which it calls as delegating
 * creators. Gender, hair colour and the face map are nullable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class HeroFace (

    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @JsonProperty(value = "fetchedFromLobby", access = JsonProperty.Access.WRITE_ONLY) val fetchedFromLobby: Int,
    @JsonProperty(value = "gender", access = JsonProperty.Access.WRITE_ONLY) val gender: GenderType?,
    @JsonProperty(value = "hairColor", access = JsonProperty.Access.WRITE_ONLY) val hairColor: Int?,
    @JsonProperty(value = "face", access = JsonProperty.Access.WRITE_ONLY) val face: Map<Attribute, String>?
) : CacheModel(), Serializable {
    /**
     * Jackson writes a gender as its type number and reads that number back through fromValue, so
     * 1 becomes FEMALE.
     */
    enum class GenderType(@JsonValue val type: Int) {
        MALE(0),
        FEMALE(1);

        companion object {
            /**
             * Scans all constants in order, and any number other than 0 or 1 throws
             * IllegalArgumentException, so reading a HeroFace with such a gender fails.
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): GenderType = values().find { it.type == type }
                ?: throw IllegalArgumentException("$type is not a valid value of GenderType")
        }
    }

    /**
     * Attribute constants serve as keys of the face map and each is written as its lowercase
     * string.
     */
    enum class Attribute(@JsonValue val attribute: String) {
        GENDER("gender"),
        BEARD("beard"),
        COLOR("color"),
        COSMETIC("cosmetic"),
        EAR("ear"),
        EYE("eye"),
        EYEBROW("eyebrow"),
        HAIR("hair"),
        MOUTH("mouth"),
        NOSE("nose");

        companion object {
            /**
             * The match is exact and case-sensitive, so "Eye" or an unknown key throws
             * IllegalArgumentException instead of being skipped.
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(attribute: String): Attribute = values().find { it.attribute == attribute }
                ?: throw IllegalArgumentException("$attribute is not a valid value of Attribute")
        }
    }
}
