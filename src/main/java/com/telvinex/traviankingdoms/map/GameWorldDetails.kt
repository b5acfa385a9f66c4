/*
 * Holds a game world's session, URL, event flags, tutorial state and radius; the secondary
 * constructor reads the session and world settings from global state.
 */
package com.telvinex.traviankingdoms.map

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager

data class GameWorldDetails(
        val sessionId: String,
        val gameWorldUrl: String,
        val isHalloween: Boolean,
        val isBirthday: Boolean,
        val isInTutorial: Boolean,
        val hasNightMode: Boolean,
        val radius: Int
) {
    /**
     * Throws NullPointerException when no session id is set; a missing special-rule config makes
     * both event flags false.
     */
    constructor(gameWorldUrl: String, isInTutorial: Boolean) : this(
            SessionManager.getSessionId()!!,
            gameWorldUrl,
            TravianConstants.specialRuleConfig?.isHalloweenActive() ?: false,
            TravianConstants.specialRuleConfig?.isBirthdayActive() ?: false,
            isInTutorial,
            TravianConstants.hasSpecialEvent(),
            TravianConstants.worldRadius.toInt()
    )
}
