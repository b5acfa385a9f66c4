/*
 * Confirmation kinds are written to JSON as their string code and parsed back through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class ConfirmationType(@JsonValue val type: String) {
    ROBBERCAMPWITHDRAW("robberCampWithdraw");

    companion object {
        /**
         * Only "robberCampWithdraw" is accepted, and any other string throws
         * IllegalArgumentException.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        public fun fromValue(type: String): ConfirmationType = values().find { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of ConfirmationType")
    }
}
