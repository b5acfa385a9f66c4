/*
 * Builds the upgrade building view model for the given building, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.UpgradeBuildingViewModel

/**
 * initialBuilding is fixed when the factory is built, so every view model this factory creates
 * starts from that same building object.
 */
class UpgradeBuildingViewModelFactory(
    private val initialBuilding: Building,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for UpgradeBuildingViewModel and for each of its supertypes, including ViewModel.
        if (modelClass.isAssignableFrom(UpgradeBuildingViewModel::class.java)) {
            return UpgradeBuildingViewModel(initialBuilding) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
