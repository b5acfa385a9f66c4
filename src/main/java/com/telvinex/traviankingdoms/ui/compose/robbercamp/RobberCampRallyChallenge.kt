package com.telvinex.traviankingdoms.ui.compose.robbercamp

/**
 * Data class representing a rally challenge in the Robber Camp
 */
data class RobberCampRallyChallenge(
    val challengeValue: Int,
    val totalContribution: Int,
    val ownContribution: Int
)
