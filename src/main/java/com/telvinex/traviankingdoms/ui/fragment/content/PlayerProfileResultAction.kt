package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.PlayerProfile

/**
 * Action that handles player profile result.
 */
class PlayerProfileResultAction(
    private val fragment: PlayerInfoContentFragment,
    private val data: List<PlayerProfile>
) {
    
    /**
     * Execute the action to handle player profile result.
     */
    suspend operator fun invoke() {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one profile.
        val profile = data.first()
        with(fragment) {
            viewModel.onPlayerProfileLoaded(profile)
        }
    }
}
