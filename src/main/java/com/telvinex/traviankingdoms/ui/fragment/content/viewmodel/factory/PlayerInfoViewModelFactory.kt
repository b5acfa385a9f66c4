/*
 * Builds the player info view model for the given player, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.PlayerInfoViewModel

/**
 * playerId is passed on unchanged; the factory does not check its value.
 */
class PlayerInfoViewModelFactory(
    private val playerId: Int,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for PlayerInfoViewModel and for each of its supertypes, including ViewModel.
        if (modelClass.isAssignableFrom(PlayerInfoViewModel::class.java)) {
            return PlayerInfoViewModel(playerId) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
