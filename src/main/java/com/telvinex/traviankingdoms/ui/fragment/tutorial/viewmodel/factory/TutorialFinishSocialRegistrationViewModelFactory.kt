/*
 * Builds TutorialFinishSocialRegistrationViewModel around a FinishRegistration fixed when the
 * factory is made, so the view model starts with the social sign-in token.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialFinishSocialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration

class TutorialFinishSocialRegistrationViewModelFactory(
    private val registration: FinishRegistration
) : ViewModelProvider.Factory {

    /**
     * Returns a new view model for that class or any supertype of it, such as ViewModel itself;
     * every other request throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(TutorialFinishSocialRegistrationViewModel::class.java)) {
            return TutorialFinishSocialRegistrationViewModel(registration) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
