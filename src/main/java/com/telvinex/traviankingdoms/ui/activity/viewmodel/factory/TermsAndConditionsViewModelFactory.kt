/*
 * Creates the terms view model for a ViewModelProvider. Any requested class that
 * TermsAndConditionsViewModel can be assigned to gets a new argument-free instance; any other
 * class throws IllegalArgumentException.
 */
package com.telvinex.traviankingdoms.ui.activity.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.activity.viewmodel.TermsAndConditionsViewModel

class TermsAndConditionsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TermsAndConditionsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TermsAndConditionsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
