/*
 * Builds the world wonder statistics view model; it needs no arguments, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.StatisticsWorldWonderViewModel

class StatisticsWorldWonderViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StatisticsWorldWonderViewModel::class.java)) {
            return StatisticsWorldWonderViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
