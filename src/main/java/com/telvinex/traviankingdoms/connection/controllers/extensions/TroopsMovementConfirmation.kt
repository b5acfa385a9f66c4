/*
 * Ties each troop-movement confirmation to its wire string. fromValue maps a string back to its
 * constant.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

enum class TroopsMovementConfirmation(val confirmation: String) {
    ROBBER_CAMP_WITHDRAW("robberCampWithdraw");

    companion object {
        /**
         * Matching is exact and case-sensitive, and an unknown string throws
         * IllegalArgumentException instead of returning null.
         */
        fun fromValue(confirmation: String): TroopsMovementConfirmation = entries
            .firstOrNull {it.confirmation == confirmation }
            ?: throw IllegalArgumentException("$confirmation is not a valid value of TroopsMovementConfirmation")
    }
}
