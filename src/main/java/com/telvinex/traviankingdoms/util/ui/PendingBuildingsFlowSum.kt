/*
 * Suspending sum of two paired flow values; Int overflow wraps silently.
 */
package com.telvinex.traviankingdoms.util.ui

object PendingBuildingsFlowSum {
    suspend operator fun invoke(
        flow1Item: Int,
        flow2Item: Int
    ): Int {
        return flow1Item + flow2Item
    }
}
