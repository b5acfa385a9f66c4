/*
 * Suspending action that passes the stored checkbox state to the view model's confirmDistribute.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class ConfirmDistributeAction(
    private val fragment: FireFireworksContentFragment,
    private val checkboxTicked: Boolean
) {
    suspend operator fun invoke() {
        fragment.viewModel.onFireworksDistributionConfirmed(checkboxTicked)
    }
}
