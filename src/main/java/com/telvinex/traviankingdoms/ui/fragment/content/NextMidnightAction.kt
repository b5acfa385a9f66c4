/*
 * Turns the next-midnight value into a TravianDate and passes it to the view model's midnight
 * check.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.TravianDate

internal class NextMidnightAction(
    private val fragment: CardGameContentFragment,
    private val response: Int,
) {
    // The response is in seconds, TravianDate expects milliseconds
    suspend fun run() = with(fragment) {
        // The 1000L literal makes the multiplication Long, so values above about 2.1 million
        // seconds do not overflow Int.
        viewModel.checkMidnight(TravianDate(response * 1000L))
    }
}
