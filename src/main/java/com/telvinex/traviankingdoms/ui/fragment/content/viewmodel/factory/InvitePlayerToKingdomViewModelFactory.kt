/*
 * Builds the invite-player view model for the given kingdom, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.InvitePlayerToKingdomViewModel

/**
 * The same kingdom object is passed to every view model this factory builds; the factory neither
 * copies nor checks it.
 */
class InvitePlayerToKingdomViewModelFactory(
    private val kingdom: Kingdom,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for InvitePlayerToKingdomViewModel and for each of its supertypes, including
        // ViewModel.
        if (modelClass.isAssignableFrom(InvitePlayerToKingdomViewModel::class.java)) {
            return InvitePlayerToKingdomViewModel(kingdom) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
