package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.GameWorldsPagerListFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.GameWorldsPagerListViewModel

/**
 * Creates GameWorldsPagerListViewModel instances that carry the fragment Type passed to this
 * factory. create accepts GameWorldsPagerListViewModel or any supertype of it and returns the new
 * instance through an unchecked cast. Any other requested class throws IllegalArgumentException.
 */
class GameWorldsPagerListViewModelFactory(
    private val type: GameWorldsPagerListFragment.Type,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(GameWorldsPagerListViewModel::class.java)) {
            return GameWorldsPagerListViewModel(type) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
