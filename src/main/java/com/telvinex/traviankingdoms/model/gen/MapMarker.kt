/*
 * Describes a map marker that is read from JSON and kept as a cacheable, Java-serializable value.
 * Every property is WRITE_ONLY, so Jackson sets it while reading and leaves it out when writing.
 * Each nested enum carries an integer code. @JsonValue makes Jackson write that integer, and the
 * delegating fromValue creator turns an incoming integer back into its constant, rejecting any
 * code that is not listed. Owner, marker type and color are decoded through these enums, and
 * EditType follows the same pattern.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access.WRITE_ONLY
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class MapMarker(
        @JsonProperty(access = WRITE_ONLY, value = "id")
        val id: Int,
        @JsonProperty(access = WRITE_ONLY, value = "owner")
        val owner: OwnerType,
        @JsonProperty(access = WRITE_ONLY, value = "ownerId")
        val ownerId: Int,
        @JsonProperty(access = WRITE_ONLY, value = "creatorPlayerId")
        val creatorPlayerId: Int,
        @JsonProperty(access = WRITE_ONLY, value = "type")
        val type: MapMarkerType,
        @JsonProperty(access = WRITE_ONLY, value = "targetId")
        val targetId: Int,
        @JsonProperty(access = WRITE_ONLY, value = "color")
        val color: ColorType,
        @JsonProperty(access = WRITE_ONLY, value = "targetName")
        val targetName: String?) : CacheModel(), Serializable {

    /**
     * The codes are not contiguous: 4 and 9 have no constant, so fromValue(4) or fromValue(9)
     * throws, while fromValue(5) returns TEAL.
     */
    enum class ColorType(@JsonValue
                         val type: Int) {

        BLUE(1),
        YELLOW(2),
        BROWN(3),
        TEAL(5),
        DARK_GREEN(6),
        LIGHT_GREEN(7),
        DARK_BLUE(8),
        PURPLE(10),
        PINK(11),
        RED(12);

        companion object {

            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): ColorType {
                // Scans every constant on each call. When nothing matches, the
                // IllegalArgumentException makes Jackson fail to read the whole enclosing
                // MapMarker.
                return values().find { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of ColorType")
            }
        }
    }

    enum class EditType(@JsonValue
                        val type: Int) {

        EDIT(1),
        DELETE(2),
        CREATE(3);

        companion object {

            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): EditType {
                return values().find { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of EditType")
            }
        }
    }

    enum class MapMarkerType(@JsonValue
                             val type: Int) {

        PLAYER(1),
        KINGDOM(2),
        COORDINATES(3);

        companion object {

            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): MapMarkerType {
                return values().find { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of MapMarkerType")
            }
        }
    }

    /**
     * OwnerType and MapMarkerType share codes 1 for PLAYER and 2 for KINGDOM, but each is decoded
     * only by its own fromValue. So 3 is accepted as a marker type and rejected as an owner.
     */
    enum class OwnerType(@JsonValue
                         val type: Int) {

        PLAYER(1),
        KINGDOM(2);

        companion object {

            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic
            fun fromValue(type: Int): OwnerType {
                return values().find { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of OwnerType")
            }
        }
    }
}
