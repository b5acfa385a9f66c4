package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Action that asks the view model to refresh player data.
 */
class RefreshPlayerAction(private val fragment: PlayerInfoContentFragment) {
    
    /**
     * Execute the action to refresh player data.
     */
    suspend operator fun invoke() {
        // Runs in the caller's coroutine; this action adds no dispatching or error handling.
        with(fragment) {
            viewModel.refreshPlayer()
        }
    }
}
