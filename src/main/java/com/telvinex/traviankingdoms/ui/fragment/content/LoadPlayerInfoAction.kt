package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Action that asks the view model to load the player information.
 */
class LoadPlayerInfoAction(private val fragment: PlayerInfoContentFragment) {
    
    /**
     * Execute the action to load player info.
     */
    suspend operator fun invoke() {
        // Runs in the caller's coroutine; cancellation and errors propagate straight back to the
        // caller.
        with(fragment) {
            viewModel.loadPlayerInfo()
        }
    }
}
