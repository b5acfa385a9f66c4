/*
 * Builds the healing tent capacity view model for the building at the given location, for a
 * ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentCapacityViewModel

class HealingTentCapacityViewModelFactory(
    private val locationId: Int,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HealingTentCapacityViewModel::class.java)) {
            return HealingTentCapacityViewModel(locationId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
