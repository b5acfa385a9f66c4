/*
 * Maps sitter relationship kinds to their JSON integers, which start at 1 rather than 0.
 */
package com.telvinex.traviankingdoms.model.lobby.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class SitterType(@JsonValue val type: Int) {
    SITTER(1),
    DUAL(2),
    SITTED(3),
    OWNER(4);

    companion object {
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(type: Int): SitterType =
                SitterType.values().firstOrNull { it.type == type }
                        ?: throw IllegalArgumentException("$type is not a valid value of SitterType")

    }
}
