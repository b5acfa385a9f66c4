/*
 * Builds the send-troops-back view model for the given troops, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.RallyPointSendTroopsBackViewModel

/**
 * troops is non-null, and the same object is passed to every view model this factory builds.
 */
class RallyPointSendTroopsBackViewModelFactory(
    private val troops: Troops,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for RallyPointSendTroopsBackViewModel and for each of its supertypes, including
        // ViewModel.
        if (modelClass.isAssignableFrom(RallyPointSendTroopsBackViewModel::class.java)) {
            return RallyPointSendTroopsBackViewModel(troops) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
