/*
 * Immutable record of one rally participant's flags; overflow defaults to zero when omitted.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

data class RobberCampRallyParticipant(
    val isFilled: Boolean,
    val isEnough: Boolean,
    val isSelf: Boolean,
    val overflow: Int = 0
)
