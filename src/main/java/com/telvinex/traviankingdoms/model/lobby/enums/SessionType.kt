/*
 * Maps session kinds to their JSON integers, written through @JsonValue and read back through
 * fromValue.
 */
package com.telvinex.traviankingdoms.model.lobby.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SessionType(@JsonValue val type: Int) {
    PLAYER(0),
    DUAL(1),
    SITTER(2),
    ACPINE(3);

    companion object {
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): SessionType =
                SessionType.values().firstOrNull { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of SessionType")
    }
}
