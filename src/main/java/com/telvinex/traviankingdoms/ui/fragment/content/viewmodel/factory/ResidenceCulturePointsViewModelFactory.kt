/*
 * Builds the culture points view model; it needs no arguments, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.ResidenceCulturePointsViewModel

/**
 * The factory holds no state, so one instance can serve any number of create calls, each of which
 * builds a new view model.
 */
class ResidenceCulturePointsViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for ResidenceCulturePointsViewModel and its supertypes.
        if (modelClass.isAssignableFrom(ResidenceCulturePointsViewModel::class.java)) {
            return ResidenceCulturePointsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
