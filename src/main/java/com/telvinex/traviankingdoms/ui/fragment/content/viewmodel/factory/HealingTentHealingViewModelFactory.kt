/*
 * Builds the healing tent view model for the given village and building location, for a
 * ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel

class HealingTentHealingViewModelFactory(
    private val villageId: Int,
    private val locationId: Int,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(HealingTentHealingViewModel::class.java)) {
            return HealingTentHealingViewModel(villageId, locationId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
