/*
 * Maps gameworld lifecycle states to the integers used in JSON. @JsonValue writes the number, and
 * fromValue reads it back.
 */
package com.telvinex.traviankingdoms.model.lobby.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class GameworldStatus(@JsonValue val status: Int) {
    SETUP(0),
    BETA(1),
    ACTIVE(2),
    CLOSED(3),
    FINISHED(4),
    ENDGAME_FINISHED(5),
    ARCHIVE(6);

    companion object {
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(status: Int): GameworldStatus =
                GameworldStatus.values().firstOrNull { it.status == status }
                ?: throw IllegalArgumentException("$status is not a valid value of GameworldStatus")

    }
}
