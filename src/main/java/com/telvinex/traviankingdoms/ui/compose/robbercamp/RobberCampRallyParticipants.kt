/*
 * Immutable record holding a participant count and list with minimum, maximum and an isEnough
 * flag.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

data class RobberCampRallyParticipants(
    val count: Int,
    val participants: List<RobberCampRallyParticipant>,
    val minParticipants: Int,
    val maxParticipants: Int,
    val isEnough: Boolean
)
