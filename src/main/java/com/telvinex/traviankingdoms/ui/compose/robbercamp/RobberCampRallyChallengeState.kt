/*
 * Outcome of a rally challenge, which selects the card's texts and layout.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

enum class RobberCampRallyChallengeState {
    ONGOING, VICTORY, DEFEAT
}
