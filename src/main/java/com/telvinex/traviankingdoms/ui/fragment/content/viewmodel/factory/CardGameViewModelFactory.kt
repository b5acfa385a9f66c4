/*
 * Builds the card game view model, passing it the global tick, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.CardGameViewModel
import com.telvinex.traviankingdoms.util.GlobalTick

/**
 * The same globalTick instance is handed to every view model this factory creates.
 */
class CardGameViewModelFactory(
    private val globalTick: GlobalTick,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom lets a request for CardGameViewModel or any supertype of it succeed.
        if (modelClass.isAssignableFrom(CardGameViewModel::class.java)) {
            return CardGameViewModel(globalTick) as T
        }
        // Any unrelated class fails here instead of passing through the unchecked cast.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
