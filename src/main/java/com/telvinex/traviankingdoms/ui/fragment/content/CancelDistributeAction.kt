/*
 * Suspending action that passes the stored checkbox state to the view model's cancelDistribute.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class CancelDistributeAction(
    private val fragment: FireFireworksContentFragment,
    private val checkboxTicked: Boolean
) {
    suspend operator fun invoke() {
        fragment.viewModel.onFireworksDistributionCancelled(checkboxTicked)
    }
}
