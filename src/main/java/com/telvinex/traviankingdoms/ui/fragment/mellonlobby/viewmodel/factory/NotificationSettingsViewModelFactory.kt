package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.NotificationSettingsFragment.GameWorld
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.NotificationSettingsViewModel

/**
 * Creates NotificationSettingsViewModel instances that hold the game-world list given to this
 * factory. create accepts NotificationSettingsViewModel or any supertype of it and returns the new
 * instance through an unchecked cast. Any other requested class throws IllegalArgumentException.
 */
class NotificationSettingsViewModelFactory(
    private val gameWorlds: List<GameWorld>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NotificationSettingsViewModel::class.java)) {
            return NotificationSettingsViewModel(gameWorlds) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
