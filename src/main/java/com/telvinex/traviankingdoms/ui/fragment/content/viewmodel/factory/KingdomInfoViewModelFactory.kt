/*
 * Builds the kingdom info view model for the given kingdom, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomInfoViewModel

/**
 * kingdomId is passed on unchanged; the factory does not check its value.
 */
class KingdomInfoViewModelFactory(
    private val kingdomId: Int,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for KingdomInfoViewModel and for each of its supertypes, including ViewModel.
        if (modelClass.isAssignableFrom(KingdomInfoViewModel::class.java)) {
            return KingdomInfoViewModel(kingdomId) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
