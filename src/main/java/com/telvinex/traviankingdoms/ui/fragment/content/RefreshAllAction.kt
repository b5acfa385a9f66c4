package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Action that asks the view model to refresh all data.
 */
class RefreshAllAction(private val fragment: PlayerInfoContentFragment) {
    
    /**
     * Execute the action to refresh all data.
     */
    suspend operator fun invoke() {
        // The view model is read from the fragment when invoked, not when constructed.
        with(fragment) {
            viewModel.refreshAll()
        }
    }
}
