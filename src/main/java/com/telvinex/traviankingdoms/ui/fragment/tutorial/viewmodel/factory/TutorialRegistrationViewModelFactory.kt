/*
 * Creates TutorialRegistrationViewModel through the provider factory interface; it needs no
 * arguments, so the factory holds no state.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialRegistrationViewModel

class TutorialRegistrationViewModelFactory : ViewModelProvider.Factory {

    /**
     * isAssignableFrom also accepts supertypes such as ViewModel; anything else throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(TutorialRegistrationViewModel::class.java)) {
            return TutorialRegistrationViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
