/*
 * What a shop label shows: plain text, text next to a clock, or a countdown to a date next to a
 * running clock. Sealed, so a when over the three cases needs no else branch.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.telvinex.traviankingdoms.util.TravianDate

sealed interface LabelType {
    sealed interface WithClock : LabelType {
        data class WithCountdown(val date: TravianDate) : WithClock
        data class WithoutCountdown(val text: String) : WithClock
    }

    data class WithoutClock(val text: String) : LabelType
}
