package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Field Marker by a player
 */
data class FieldMarker (
        /** Unique Field Marker ID */
        @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
        val id: Int,
        @JsonProperty(value = "regionId", access = JsonProperty.Access.WRITE_ONLY)
        val regionId: Int,
        @JsonProperty(value = "cellId", access = JsonProperty.Access.WRITE_ONLY)
        val cellId: Int,
        /** ID of the creator Player */
        @JsonProperty(value = "creatorPlayerId", access = JsonProperty.Access.WRITE_ONLY)
        val creatorPlayerId: Int,
        /** TRUE if marker is global */
        @JsonProperty(value = "isGlobal", access = JsonProperty.Access.WRITE_ONLY)
        val isGlobal: Int,
        /** ID of the Player marker is to be displayed for */
        @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        val playerId: Int,
        /** ID of the Kingdom marker is to be displayed for */
        @JsonProperty(value = "kingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val kingdomId: Int,
        /** ID of the Society marker is to be displayed for */
        @JsonProperty(value = "societyId", access = JsonProperty.Access.WRITE_ONLY)
        val societyId: Int,
        /** Content of the FieldMarker */
        @JsonProperty(value = "text", access = JsonProperty.Access.WRITE_ONLY)
        val text: String,
        /** Timestamp at which the marker was last updated */
        @JsonProperty(value = "timestamp", access = JsonProperty.Access.WRITE_ONLY)
        val timestamp: TravianDate,
        /** Duration the marker is to be displayed */
        @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY)
        val duration: Int,
        /** Minimized state of map marker */
        @JsonProperty(value = "minimizedState", access = JsonProperty.Access.WRITE_ONLY)
        val minimizedState: Int,
        /** true If the marker's duration is over */
        @JsonProperty(value = "isClosed", access = JsonProperty.Access.WRITE_ONLY)
        val isClosed: BooleanOrInteger
) : CacheModel(), Serializable {

    // Codes are sparse (1, 2, 4, 5, with nothing for 3), so the ordinal cannot stand in for the
    // code. @JsonValue makes Jackson write the int code rather than the constant name.
    enum class FieldMarkerType(@JsonValue val type: Int){
        /** All players can see the marker */
        GLOBAL(1),
        /** All members of the creator's kingdom can see the marker */
        KINGDOM(2),
        /** All members of the creator's society can see the marker */
        SOCIETY(4),
        /** Only the targeted player can see the marker */
        PLAYER(5);

        companion object {
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(type: Int): FieldMarkerType {
                // This is a linear scan over the four constants. values() returns a new array on
                // every call.
                for (value in FieldMarkerType.values()) {
                    if (value.type == type) {
                        return value;
                    }
                }
                // An unknown code such as 3 ends up here. Jackson then fails deserialization of
                // the enclosing object instead of giving null.
                throw IllegalArgumentException("$type is not a valid value of FieldMarkerType")
            }
        }
    }
}
