/*
 * Unpacks each CheckTarget into its first and second components and passes both, in that order, to
 * the fragment's showCheckTarget, without any binding check.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CheckTarget

import kotlinx.coroutines.flow.FlowCollector

class CheckTargetCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<CheckTarget> {
    override suspend fun emit(value: CheckTarget) {
        applyCheckTarget(value)
    }

    private suspend fun applyCheckTarget(target: CheckTarget) {
        fragment.showCheckTarget(target.first, target.second)
    }
}
