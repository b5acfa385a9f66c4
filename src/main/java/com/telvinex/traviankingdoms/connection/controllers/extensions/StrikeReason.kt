/*
 * Ties each strike reason to the integer code held in reason.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

enum class StrikeReason(val reason: Int) {
    HARASSMENT_INSULT(8),
    SPAM(11),
    ADVERTISING(12)
}
