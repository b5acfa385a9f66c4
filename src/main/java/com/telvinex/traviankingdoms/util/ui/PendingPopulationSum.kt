/*
 * Suspending addition of a running sum and one item; Int overflow wraps silently.
 */
package com.telvinex.traviankingdoms.util.ui

object PendingPopulationSum {
    suspend operator fun invoke(
        sum: Int,
        item: Int
    ): Int {
        return sum + item
    }
}
