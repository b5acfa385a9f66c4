/*
 * Builds the public chat overview view model for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatOverviewPublicViewModel

class ChatOverviewPublicViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only the view model class or a supertype of it, and throws for any other
        // requested class.
        if (modelClass.isAssignableFrom(ChatOverviewPublicViewModel::class.java)) {
            return ChatOverviewPublicViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
