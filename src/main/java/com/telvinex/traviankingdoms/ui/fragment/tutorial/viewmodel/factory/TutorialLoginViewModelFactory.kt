/*
 * Hands the email fixed at construction to each TutorialLoginViewModel the lifecycle provider asks
 * it to create.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialLoginViewModel

class TutorialLoginViewModelFactory(
    private val email: String
) : ViewModelProvider.Factory {

    /**
     * Classes the login view model is not assignable to end in IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(TutorialLoginViewModel::class.java)) {
            return TutorialLoginViewModel(email) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
