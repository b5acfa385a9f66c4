/*
 * Builds the embassy kingdom view model for the given current village, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.EmbassyKingdomViewModel

/**
 * currentVillageId is fixed at construction and passed to each view model this factory creates.
 */
class EmbassyKingdomViewModelFactory(
    private val currentVillageId: Int,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A request for the view model class or any of its supertypes is served.
        if (modelClass.isAssignableFrom(EmbassyKingdomViewModel::class.java)) {
            return EmbassyKingdomViewModel(currentVillageId) as T
        }
        // Any other class throws.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
