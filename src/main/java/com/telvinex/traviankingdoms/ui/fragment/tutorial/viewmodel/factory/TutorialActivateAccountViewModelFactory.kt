/*
 * Supplies TutorialActivateAccountViewModel with the email given to this factory, since the
 * default provider cannot pass constructor arguments.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialActivateAccountViewModel

class TutorialActivateAccountViewModelFactory(
    private val email: String
) : ViewModelProvider.Factory {

    /**
     * Any requested class the view model is assignable to gets a new instance holding email; other
     * classes throw IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        if (modelClass.isAssignableFrom(TutorialActivateAccountViewModel::class.java)) {
            return TutorialActivateAccountViewModel(email) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
