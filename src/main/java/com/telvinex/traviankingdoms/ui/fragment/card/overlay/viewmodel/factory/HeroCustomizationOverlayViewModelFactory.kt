/*
 * Creates the hero customization overlay view model for ViewModelProvider; that view model takes
 * no constructor arguments, so this factory holds no state.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.HeroCustomizationOverlayViewModel

@Suppress("UNCHECKED_CAST")
class HeroCustomizationOverlayViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches HeroCustomizationOverlayViewModel or any supertype such as ViewModel; any other
        // class throws IllegalArgumentException.
        return if (modelClass.isAssignableFrom(HeroCustomizationOverlayViewModel::class.java)) {
            HeroCustomizationOverlayViewModel() as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
