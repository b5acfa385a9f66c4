/*
 * Builds the kingdom chat overview view model for a ViewModelProvider, passing it the kingdom id
 * given to the factory.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatOverviewKingdomViewModel

class ChatOverviewKingdomViewModelFactory(
    private val kingdomId: Int?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only the view model class or a supertype of it, and throws for any other
        // requested class.
        if (modelClass.isAssignableFrom(ChatOverviewKingdomViewModel::class.java)) {
            return ChatOverviewKingdomViewModel(kingdomId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
