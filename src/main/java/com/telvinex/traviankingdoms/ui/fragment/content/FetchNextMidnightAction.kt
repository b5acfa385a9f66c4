/*
 * Passes the midnight time from a response to the view model for checking.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.TravianDate

class FetchNextMidnightAction(
    private val fragment: CardGameContentFragment,
    private val response: Int
) {
    suspend fun run() {
        // Multiplying by 1000L widens to Long first, so 3000000 gives 3000000000 without Int
        // overflow.
        fragment.viewModel.checkMidnight(TravianDate(response * 1000L))
    }
}
