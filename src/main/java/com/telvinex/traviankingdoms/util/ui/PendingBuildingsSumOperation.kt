/*
 * Adds a running sum and one item as the reduce step in PendingBuildingsPopulation.
 */
package com.telvinex.traviankingdoms.util.ui

object PendingBuildingsSumOperation {
    operator fun invoke(
        sum: Int,
        item: Int
    ): Int {
        return sum + item
    }
}
