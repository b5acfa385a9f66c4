/*
 * Builds the kingdom fealty view model, passing it the global tick, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomFealtyViewModel
import com.telvinex.traviankingdoms.util.GlobalTick

/**
 * globalTick is passed on as given, so the view model uses the caller's GlobalTick instance.
 */
class KingdomFealtyViewModelFactory(
    private val globalTick: GlobalTick,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for KingdomFealtyViewModel and for each of its supertypes, including ViewModel.
        if (modelClass.isAssignableFrom(KingdomFealtyViewModel::class.java)) {
            return KingdomFealtyViewModel(globalTick) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
