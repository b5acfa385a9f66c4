/*
 * A closed set of visibility choices, each giving a string resource id for its label plus any data
 * that case needs.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import com.telvinex.traviankingdoms.R

sealed class VisibilityOption(val textId: Int) {

    object Me: VisibilityOption(R.string.visibility_option_me)

    data class Player(val playerName: String?): VisibilityOption(R.string.visibility_option_player)

    data class Kingdom(val duration: Duration): VisibilityOption(R.string.visibility_option_kingdom)

    data class SecretSociety(val societyId: Int, val duration: Duration, val societies: List<Society>): VisibilityOption(R.string.visibility_option_secret_society) {
        /**
         * A plain class, not a data class, so SecretSociety equality compares these entries by
         * reference, not by id and name.
         */
        class Society(val societyId: Int, val name: String)
    }
}
