/*
 * Builds the community challenges view model; it needs no arguments, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.CommunityChallengesViewModel

/**
 * Holds no arguments, so each create call builds a fresh view model with the no-argument
 * constructor.
 */
class CommunityChallengesViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches the view model class or any supertype of it.
        if (modelClass.isAssignableFrom(CommunityChallengesViewModel::class.java)) {
            return CommunityChallengesViewModel() as T
        }
        // Other classes are rejected before the unchecked cast.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
