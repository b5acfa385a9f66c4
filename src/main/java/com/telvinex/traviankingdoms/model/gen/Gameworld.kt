/*
 * Holds gameworld-wide state that Jackson reads from JSON into a cacheable, Serializable value.
 * Every property is WRITE_ONLY, so it is filled when reading JSON but left out when writing it.
 * The two status fields go through GameworldStatus: its @JsonValue integer is the JSON form, and
 * its delegating creator turns each incoming integer back into a constant.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Multi-purpose data for the gameworld
 */
data class Gameworld (
        /** Current gameworld status */
        @JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY)
        val status: GameworldStatus,
        /** Current ACPine status */
        @JsonProperty(value = "acpineStatus", access = JsonProperty.Access.WRITE_ONLY)
        val acpineStatus: GameworldStatus,
        @JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY)
        val data: DynamicVariable,
        /** Title of Message */
        @JsonProperty(value = "messageTitle", access = JsonProperty.Access.WRITE_ONLY)
        val messageTitle: String,
        /** content of Message */
        @JsonProperty(value = "messageText", access = JsonProperty.Access.WRITE_ONLY)
        val messageText: String,
        /** Timestamp for the start of the gameworld */
        @JsonProperty(value = "startTime", access = JsonProperty.Access.WRITE_ONLY)
        val startTime: TravianDate,
        /** Timestamp for the time the WorldWonder got activated */
        @JsonProperty(value = "worldWonderActivated", access = JsonProperty.Access.WRITE_ONLY)
        val worldWonderActivated: TravianDate,
        /** TRUE if gameworld is under maintenance */
        @JsonProperty(value = "maintenance", access = JsonProperty.Access.WRITE_ONLY)
        val maintenance: Boolean,
        /** Kingdom Change denied until this time */
        @JsonProperty(value = "kingdomChangeDenied", access = JsonProperty.Access.WRITE_ONLY)
        val kingdomChangeDenied: Int
) :  CacheModel(),  Serializable {

    enum class GameworldStatus(@JsonValue val status: Int){
        /**
         * The codes are not contiguous: -1 is AUTOMATIC, and no constant has code 5.
         */
        AUTOMATIC(-1), OPEN(0), CLOSED(1), ENDED(2), SETUP(3), BETA(4), FINISHED(6);

        /**
         * Jackson calls fromValue with the raw JSON integer because the creator is in DELEGATING
         * mode.
         */
        companion object {
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(status: Int): GameworldStatus {
                // This is a linear scan over the seven constants that returns the first one whose
                // code matches. For example, 6 gives FINISHED and -1 gives AUTOMATIC.
                for (value in GameworldStatus.values()) {
                    if (value.status == status) {
                        return value;
                    }
                }
                // Any unlisted code, such as 5 or 7, reaches this line, so reading a Gameworld
                // with that status or acpineStatus fails.
                throw IllegalArgumentException("$status is not a valid value of GameworldStatus")
            }
        }
    }
}
